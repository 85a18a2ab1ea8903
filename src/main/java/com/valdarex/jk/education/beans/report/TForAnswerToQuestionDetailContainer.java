/*
 * Builds display text for each question's per-answer statistics. Each answer option yields a label
 * made of its choice and count. Correct options go into the right-answer list and a line-joined
 * summary. Wrong options go into the wrong-answer list together with two name strings built from
 * their students. Afterwards the question's score, rates, difficulty and discrimination are
 * rewritten in formatted form, and the beans are appended to formatData.
 */
package com.valdarex.jk.education.beans.report;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.report.template.TForAnswerToQuestionDetail;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：成绩报告 小题详情 数据结构
 */
public class TForAnswerToQuestionDetailContainer extends TemplateBase<List<TForAnswerToQuestionDetailContainer.DataBean>
        , List<TForAnswerToQuestionDetail>> {

    /**
     * The annotation marks this method to be skipped by fastjson in both serialization and
     * deserialization.
     */
    @JSONField(serialize = false, deserialize = false)
    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        List<DataBean> tempData = getData();
        for (DataBean d : tempData) {
            List<TForAnswerToQuestionDetail.AnswerDetailBean> as = d.getAnswerDetail();
            // A question without answer details skips the option loop and also the score and rate
            // formatting below, so it keeps its raw values.
            if (as == null) {
                continue;
            }
            for (TForAnswerToQuestionDetail.AnswerDetailBean a : as) {
                // The label is the choice, a full-width colon and the count, e.g. "A：12", or just
                // "12" when the choice is empty.
                StringBuilder sb = new StringBuilder();
                String leftText = a.getChooseAnswer();
                if (!TextUtils.isEmpty(leftText)) {
                    sb.append(leftText);
                    sb.append("：");
                }
                sb.append(a.getCount());

                //答对人
                if (a.isAnswerRight()) {
                    d.getAnswerRightDetail().add(new TForAnswerToQuestionDetail.AnswerRightDetailBean(sb.toString()));

                    // Right-answer lines accumulate on the question, joined by CR LF: options A
                    // and C give "A：12", then "C：3" on the next line.
                    StringBuilder mergeForAnswerRightDetailText = new StringBuilder();
                    String tempMergeForAnswerRightDetailText = d.getAnswerRightDetailText();
                    if (!TextUtils.isEmpty(tempMergeForAnswerRightDetailText)) {
                        mergeForAnswerRightDetailText.append(tempMergeForAnswerRightDetailText);
                        mergeForAnswerRightDetailText.append("\r\n");
                    }

                    //生成简洁版答对人数
                    mergeForAnswerRightDetailText.append(sb.toString());

                    d.setAnswerRightDetailText(mergeForAnswerRightDetailText.toString());

                    // Students of correct options are never listed.
                    continue;
                }

                //如果是答错人
                StringBuilder names = new StringBuilder();
                StringBuilder mergeForAnswerWrongDetailText = new StringBuilder();
                List<TForAnswerToQuestionDetail.AnswerDetailBean.StudentListBean> l = a.getStudentList();
                if (l != null) {
                    for (TForAnswerToQuestionDetail.AnswerDetailBean.StudentListBean s : l) {
                        names.append(s.getStudentName());

                        //生成简洁版答错人
                        mergeForAnswerWrongDetailText.append(s.getStudentName());

                        String sScore = s.getScore();
                        // A score counts as nonzero when something remains after removing every 0
                        // and dot. "0.0" leaves "" and is skipped, while "2.5" leaves "25" and is
                        // shown.
                        if (!TextUtils.isEmpty(sScore) && !TextUtils.isEmpty(sScore.replace("0", "").replace(".", ""))) {
                            names.append("（");
                            names.append(sScore);
                            names.append("分）");
                        }

                        String sScoreRate = s.getScoreRateFormat();
                        if (sScoreRate != null && sScoreRate.length() > 0) {
                            // The concise text shows the score rate instead of the score, under
                            // the same nonzero-score test.
                            if (!TextUtils.isEmpty(sScore) && !TextUtils.isEmpty(sScore.replace("0", "").replace(".", ""))) {
                                mergeForAnswerWrongDetailText.append("（");
                                mergeForAnswerWrongDetailText.append(sScoreRate);
                                mergeForAnswerWrongDetailText.append("）");
                            }
                        }

                        // Each name is followed by one 、, and the trim after the loop removes the
                        // last one, so "X、Y、" becomes "X、Y".
                        names.append("、");

                        mergeForAnswerWrongDetailText.append("、");
                    }

                    //去掉最后的、
                    if (names.length() > 0) {
                        names.setLength(names.length() - 1);
                    }

                    if (mergeForAnswerWrongDetailText.length() > 0) {
                        mergeForAnswerWrongDetailText.setLength(mergeForAnswerWrongDetailText.length() - 1);
                    }
                }

                // With a null student list both name strings are empty, but the option still gets
                // a wrong-answer entry.
                d.getAnswerWrongDetail().add(new TForAnswerToQuestionDetail
                        .AnswerWrongDetailBean(sb.toString(), names.toString(), mergeForAnswerWrongDetailText.toString()));
            }

            // These values are overwritten in place with their formatted forms.
            d.setQuestionScore(ScoreFormatter.formatPlain(d.getQuestionScore()));
            d.setClzssRate(ScoreFormatter.toPercent(d.getClzssRate()));
            d.setGradeRate(ScoreFormatter.toPercent(d.getGradeRate()));
            d.setDifficultLevel(ScoreFormatter.formatDecimal(d.getDifficultLevel()));
            d.setDiscriminativePower(ScoreFormatter.formatDecimal(d.getDiscriminativePower()));

        }

        formatData.addAll(tempData);
    }

    public static class DataBean extends TForAnswerToQuestionDetail {

    }
}
