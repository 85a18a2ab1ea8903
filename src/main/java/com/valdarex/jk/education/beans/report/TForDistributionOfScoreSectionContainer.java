/*
 * Turns score-band records into the columns of a distribution table. formatData walks the bands in
 * order and calls getRowDataWithFormatted once per output column. Column 0 is an extra leading
 * column of class names, taken from the first band. Each band then becomes one column of per-class
 * student counts. The column index, checked against the total column count, decides whether a
 * band's interval closes with ")" or "]".
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.report.template.TForDistributionOfScoreSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 成绩分布表——分数段
 */

public class TForDistributionOfScoreSectionContainer extends TemplateBase<List<TForDistributionOfScoreSectionContainer.DataBean>, List<TForDistributionOfScoreSection>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        // Cleared so that a second call rebuilds the columns instead of appending to the previous
        // ones.
        formatData.clear();

        // col counts output columns, not bands: three bands produce columns 0, 1, 2 and 3.
        int col = 0;
        // One more than the band count because of the extra class-name column;
        // getRowDataWithFormatted compares col + 1 with this value to find the final column.
        int size = getData().size() + 1;
        for (DataBean dataBean : getData()) {
            // Only on the first band is the same bean used twice: first as column 0 to supply
            // class names, then as column 1 for its own counts.
            if (col == 0) {
                formatData.add(getRowDataWithFormatted(col, size, dataBean));
                col++;
            }

            formatData.add(getRowDataWithFormatted(col, size, dataBean));

            col++;
        }
    }

    private TForDistributionOfScoreSection getRowDataWithFormatted(int col, int size, DataBean dataBean) {
        TForDistributionOfScoreSection forDistributionOfScoreSection = new TForDistributionOfScoreSection();

        // Bands are half-open except the last. With size 4, columns 1 and 2 end in ")" while
        // column 3, where col + 1 equals size, ends in "]". Bounds are parsed with Float.valueOf,
        // so a null or non-numeric bound throws.
        forDistributionOfScoreSection.setColTitle(col == 0 ? "班级" : StringUtils.concat(
                "[",
                NumberFormatUtil.format(Float.valueOf(dataBean.getSectionStart()), 2, false),
                ", ",
                NumberFormatUtil.format(Float.valueOf(dataBean.getSectionEnd()), 2, false),
                col + 1 < size ? ")" : "]"));

        // The same interval as whole percentages: bounds "0.6" and "0.8" in a non-final column
        // become "[60%, 80%)" through %.0f.
        forDistributionOfScoreSection.setColTitleWithoutScore(col == 0 ? "班级" : StringUtils.concat(
                "[",
                String.format(Locale.CHINESE, "%.0f", Float.valueOf(dataBean.getSectionStart()) * 100),
                "%, ",
                String.format(Locale.CHINESE, "%.0f", Float.valueOf(dataBean.getSectionEnd()) * 100),
                col + 1 < size ? "%)" : "%]"));

        forDistributionOfScoreSection.setColDescription("col index = " + col);

        // Cells line up by position in the bean's class list, so every band needs its classes in
        // the same order. Column 0 shows the names and the other columns show the student counts
        // as given. A null list adds no cells.
        List<DataBean.ClzssInfoListBean> list = dataBean.getClzssInfoList();
        if (list != null) {
            for (DataBean.ClzssInfoListBean clzssInfoListBean : list) {
                if (col == 0) {
                    forDistributionOfScoreSection.getColTextList().add(clzssInfoListBean.getClzssName());
                } else {
                    forDistributionOfScoreSection.getColTextList().add(clzssInfoListBean.getStudentCount());
                }
            }
        }

        return forDistributionOfScoreSection;
    }

    public static class DataBean {

        private String sectionStart;
        private String sectionEnd;
        private List<ClzssInfoListBean> clzssInfoList;

        public String getSectionStart() {
            return sectionStart;
        }

        public void setSectionStart(String sectionStart) {
            this.sectionStart = sectionStart;
        }

        public String getSectionEnd() {
            return sectionEnd;
        }

        public void setSectionEnd(String sectionEnd) {
            this.sectionEnd = sectionEnd;
        }

        public List<ClzssInfoListBean> getClzssInfoList() {
            return clzssInfoList;
        }

        public void setClzssInfoList(List<ClzssInfoListBean> clzssInfoList) {
            this.clzssInfoList = clzssInfoList;
        }

        public static class ClzssInfoListBean {

            private String clzssId;
            private String clzssName;
            private String studentCount;

            public String getClzssId() {
                return clzssId;
            }

            public void setClzssId(String clzssId) {
                this.clzssId = clzssId;
            }

            public String getClzssName() {
                return clzssName;
            }

            public void setClzssName(String clzssName) {
                this.clzssName = clzssName;
            }

            public String getStudentCount() {
                return studentCount;
            }

            public void setStudentCount(String studentCount) {
                this.studentCount = studentCount;
            }
        }
    }
}
