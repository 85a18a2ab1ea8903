/*
 * Formats V2 question details in place. Each score entry of each bean gets its question and
 * student scores formatted by ScoreFormatter.formatPlain, a full-score flag from comparing them,
 * and its parent's attendance status. All beans are then appended to formatData.
 */
package com.valdarex.jk.education.beans.report;

import android.text.TextUtils;

import com.valdarex.jk.education.beans.report.template.TForAnswerDetailV2;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：成绩报告 小题详情 数据结构
 */
public class TForAnswerDetailContainerV2 extends TemplateBase<List<TForAnswerDetailContainerV2.DataBean>
        , List<TForAnswerDetailV2>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        List<DataBean> tempData = getData();

        boolean flag;
        for (DataBean bean : tempData) {
            for (TForAnswerDetailV2.QuestionScoreInfosBean q : bean.getQuestionScoreInfos()) {
                String questionScore = ScoreFormatter.formatPlain(q.getQuestionScore());
                String studentScore = ScoreFormatter.formatPlain(q.getStudentScore());

                // TextUtils.equals is true for two nulls, so if formatPlain yields null for both
                // scores the entry is marked full score.
                flag = TextUtils.equals(questionScore, studentScore);
                q.setQuestionFullScore(flag);
                q.setQuestionScore(questionScore);
                q.setStudentScore(studentScore);
                q.setAttendStatus(bean.getAttendStatus());
            }
        }

        formatData.addAll(tempData);
    }

    public static class DataBean extends TForAnswerDetailV2 {

    }
}
