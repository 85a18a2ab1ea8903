/*
 * Builds a column-oriented table of grading-band statistics per class. The first class's band list
 * fixes the layout. Column 0 holds class names, and each band adds a column titled with its code
 * and cut-off score. Each band column carries three sub-columns: count in band, cumulative pass
 * rate and critical count. A second pass appends one value per class to every column and
 * sub-column, so row r in every column belongs to class r.
 */
package com.valdarex.jk.education.beans.report;

import android.text.TextUtils;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.report.template.TForDistributionOfScoreLevel;
import com.valdarex.jk.education.grade.table.BaseReportForm;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：成绩报告 成绩档次 数据结构
 */
public class TForDistributionOfScoreLevelContainer extends TemplateBase<List<TForDistributionOfScoreLevelContainer.DataBean>
        , List<TForDistributionOfScoreLevel>> {

    /**
     * Turns a purely numeric band code into BaseReportForm.toChineseNumber's text followed by 档.
     * Empty input gives "". A code that is not all digits, such as "A", is returned as it is. A
     * digit code is kept unchanged unless StringUtils.toInt gives a positive number.
     */
    private String getGradingCodeFormat(String gradingCode) {
        String code = "";
        if (TextUtils.isEmpty(gradingCode)) {
            return code;
        }

        code = gradingCode;

        if (TextUtils.isDigitsOnly(code)) {
            //纯数字档次转换为带"档"的文字
            int index = StringUtils.toInt(code);
            if (index > 0) {
                code = StringUtils.concat(BaseReportForm.toChineseNumber(index), "档");
            }
        }

        return code;
    }

    @Override
    public void formatData() {
        // An empty result returns before the clear, leaving any earlier table in formatData.
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }
        formatData.clear();

        List<DataBean> tempData = getData();

        // Only the first class decides how many band columns exist and what they are called. Every
        // other class is expected to list its bands in the same order.
        DataBean temp = tempData.get(0);

        List<DataBean.ClzssGradingDistributionListBean> clzssGradingDistributionList = temp.getClzssGradingDistributionList();

        // There is one class-name column plus one column per band: three bands give four columns,
        // and a null band list gives only the class column.
        int columnCounts = 1;
        if (clzssGradingDistributionList != null) {
            columnCounts = clzssGradingDistributionList.size() + 1;
        }

        for (int i = 0; i < columnCounts; i++) {
            TForDistributionOfScoreLevel column = new TForDistributionOfScoreLevel();
            if (i == 0) {
                column.setColTitle("班级");
            } else {
                DataBean.ClzssGradingDistributionListBean t
                        = clzssGradingDistributionList.get(i - 1);

                String gradingCode = getGradingCodeFormat(t.getGradingCode());
                String score = t.getScore();
                // Scores with a decimal point are rounded to whole numbers by %.0f, which rounds
                // half up: "100.0" becomes "100" and "99.5" becomes "100". A dotted value that is
                // not a number makes Double.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(score) && score.contains(".")) {
                    score = String.format(Locale.CHINESE, "%.0f", Double.valueOf(t.getScore()));
                }

                // The title is the code, a space, then the score in parentheses with 分. For
                // example, code "A" and score "100.0" give "A (100分)".
                column.setColTitle(StringUtils.concat(gradingCode, " (", score, "分)"));

                List<TForDistributionOfScoreLevel> subColumnList = column.getSubColList();

                TForDistributionOfScoreLevel subColumn1 = new TForDistributionOfScoreLevel();
                subColumn1.setColTitle("档内人数");
                // The description uses the band's column index, so all three sub-columns of the
                // first band read 第1列.
                subColumn1.setColDescription(String.format(Locale.CHINESE, "第%d列", i));
                subColumnList.add(subColumn1);

                TForDistributionOfScoreLevel subColumn2 = new TForDistributionOfScoreLevel();
                subColumn2.setColTitle("累计上线率");
                subColumn2.setColDescription(String.format(Locale.CHINESE, "第%d列", i));
                subColumnList.add(subColumn2);

                TForDistributionOfScoreLevel subColumn3 = new TForDistributionOfScoreLevel();
                subColumn3.setColTitle("临界生人数");
                subColumn3.setColDescription(String.format(Locale.CHINESE, "第%d列", i));
                subColumnList.add(subColumn3);
            }

            formatData.add(column);
        }

        // Each class appends exactly one value to each column and sub-column, which keeps the rows
        // of all columns aligned.
        for (DataBean d : tempData) {
            List<DataBean.ClzssGradingDistributionListBean> cList
                    = d.getClzssGradingDistributionList();

            TForDistributionOfScoreLevel column;

            for (int i = 0; i < columnCounts; i++) {
                column = formatData.get(i);
                if (i == 0) {
                    List<String> dataSource = column.getColTextList();
                    dataSource.add(d.getClzssName());
                } else {
                    // Band i-1 is read by position, so a class whose band list is shorter than the
                    // first class's, or null, throws here.
                    DataBean.ClzssGradingDistributionListBean c = cList.get(i - 1);
                    List<TForDistributionOfScoreLevel> subColumnList = column.getSubColList();

                    // Sub-column indexes 0, 1 and 2 follow the order in which they were created
                    // above: count, pass rate, critical count.
                    subColumnList.get(0).getColTextList().add(c.getCount());
                    // The pass rate uses formatDecimalOrPercent with flag true, while count and
                    // critical count are copied as strings.
                    subColumnList.get(1).getColTextList().add(ScoreFormatter.formatDecimalOrPercent(c.getPassRate(),
                            true));
                    subColumnList.get(2).getColTextList().add(c.getPassCriticalCount());
                }
            }
        }
    }

    /**
     * Per-class band data as received; formatData does not read clzssId.
     */
    public static class DataBean {

        /**
         * clzssId : 166c768b43f5461bb38f2282fb0db729
         * clzssName : 1班
         */

        private String clzssId;
        private String clzssName;
        private List<ClzssGradingDistributionListBean> clzssGradingDistributionList;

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

        public List<ClzssGradingDistributionListBean> getClzssGradingDistributionList() {
            return clzssGradingDistributionList;
        }

        public void setClzssGradingDistributionList(List<ClzssGradingDistributionListBean> clzssGradingDistributionList) {
            this.clzssGradingDistributionList = clzssGradingDistributionList;
        }

        /**
         * One band for one class; formatData does not read studentList.
         */
        public static class ClzssGradingDistributionListBean {
            /**
             * gradingCode : 1档
             * score : 100.0
             * count : 0
             * passRate : 0.0%
             * passCriticalCount : 0
             * studentList : null
             */

            private String gradingCode;
            private String score;
            private String count;
            private String passRate;
            private String passCriticalCount;
            private List<StudentListBean> studentList;

            public String getGradingCode() {
                return gradingCode;
            }

            public void setGradingCode(String gradingCode) {
                this.gradingCode = gradingCode;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getPassRate() {
                return passRate;
            }

            public void setPassRate(String passRate) {
                this.passRate = passRate;
            }

            public String getPassCriticalCount() {
                return passCriticalCount;
            }

            public void setPassCriticalCount(String passCriticalCount) {
                this.passCriticalCount = passCriticalCount;
            }

            public List<StudentListBean> getStudentList() {
                return studentList;
            }

            public void setStudentList(List<StudentListBean> studentList) {
                this.studentList = studentList;
            }

            public static class StudentListBean {

                private String studentName;
                private String score;

                public String getStudentName() {
                    return studentName;
                }

                public void setStudentName(String studentName) {
                    this.studentName = studentName;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }
    }
}
