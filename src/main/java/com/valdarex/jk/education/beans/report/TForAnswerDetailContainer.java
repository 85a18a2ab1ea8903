/*
 * Formats the raw question-detail list for display. Each question score and each student score go
 * through ScoreFormatter.formatPlain, and a student is marked full score when the two formatted
 * strings match. The same beans are then appended to formatData, which is not cleared first.
 */
package com.valdarex.jk.education.beans.report;

import android.text.TextUtils;

import com.valdarex.jk.education.beans.report.template.TForAnswerDetail;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：成绩报告 小题详情 数据结构
 */
public class TForAnswerDetailContainer extends TemplateBase<List<TForAnswerDetailContainer.DataBean>
        , List<TForAnswerDetail>> {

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
            String questionScore = ScoreFormatter.formatPlain(d.getQuestionScore());
            for (TForAnswerDetail.StudentListBean l : d.getStudentList()) {
                String studentScore = ScoreFormatter.formatPlain(l.getQuestionScore());
                // A missing score on either side leaves the student's full-score flag as it was,
                // rather than setting it to false.
                if (TextUtils.isEmpty(questionScore) || TextUtils.isEmpty(studentScore)) {
                    continue;
                }
                l.setQuestionFullScore(questionScore.equals(studentScore));
            }
            d.setQuestionScore(questionScore);
        }

        formatData.addAll(tempData);
    }

    public static class DataBean extends TForAnswerDetail {

    }
}
