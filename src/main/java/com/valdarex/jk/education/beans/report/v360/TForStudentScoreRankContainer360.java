/*
 * Turns the raw list of rows into the formatted list unchanged: the data type and the formatted
 * type hold the same kind of row.
 */
package com.valdarex.jk.education.beans.report.v360;

import com.valdarex.jk.education.beans.report.TemplateBase;
import com.valdarex.jk.education.beans.report.template.v360.TForStudentScoreRank360;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生成绩排名汇总表容器
 */
public class TForStudentScoreRankContainer360 extends TemplateBase<List<TForStudentScoreRankContainer360.DataBean>, List<TForStudentScoreRank360>> {

    @Override
    public void formatData() {
        // When isDataEmpty reports empty, any formatData from an earlier call is left as it was.
        if (isDataEmpty()) return;
        if (formatData == null) {
            formatData = new ArrayList<>();
        }
        // Clearing first makes a repeated call replace the rows rather than append duplicates.
        formatData.clear();
        formatData.addAll(getData());
    }

    /**
     * Adds nothing, so each row already is a TForStudentScoreRank360 and is added to formatData as
     * is.
     */
    public static class DataBean extends TForStudentScoreRank360 {

    }
}
