/*
 * Turns the raw list of class comparison rows into display rows. formatData rewrites each row's
 * five band rates with ScoreFormatter.formatDecimalOrPercent and its max/min scores with
 * formatPlain, then appends those same row objects to formatData. DataBean adds nothing to
 * TForExamClassCompare360 and serves only as the element type of the raw data.
 */
package com.valdarex.jk.education.beans.report.v360;

import com.valdarex.jk.education.beans.report.TemplateBase;
import com.valdarex.jk.education.beans.report.template.v360.TForExamClassCompare360;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级考试对比容器
 */

public class TForExamClassCompareContainer360 extends TemplateBase<List<TForExamClassCompareContainer360.DataBean>, List<TForExamClassCompare360>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) return;
        // formatData is created once and never cleared here, so each call appends the rows again
        // rather than replacing them.
        if (formatData == null) {
            formatData = new ArrayList<>();
        }
        List<DataBean> data = getData();
        for (DataBean dataBean : data) {


            // The raw values are overwritten in place. After this loop, getData() also yields the
            // formatted text, and the original rates cannot be recovered.
            dataBean.setExcellentRate(ScoreFormatter.formatDecimalOrPercent(dataBean.getExcellentRate(), true));
            dataBean.setFailRate(ScoreFormatter.formatDecimalOrPercent(dataBean.getFailRate(), true));
            dataBean.setGoodRate(ScoreFormatter.formatDecimalOrPercent(dataBean.getGoodRate(), true));
            dataBean.setLowRate(ScoreFormatter.formatDecimalOrPercent(dataBean.getLowRate(), true));
            dataBean.setPassRate(ScoreFormatter.formatDecimalOrPercent(dataBean.getPassRate(), true));

            dataBean.setMaxScore(ScoreFormatter.formatPlain(dataBean.getMaxScore()));
            dataBean.setMinScore(ScoreFormatter.formatPlain(dataBean.getMinScore()));
        }
        // addAll copies references, so formatData and getData() share the same DataBean objects.
        formatData.addAll(data);
    }

    public static class DataBean extends TForExamClassCompare360 {

    }
}
