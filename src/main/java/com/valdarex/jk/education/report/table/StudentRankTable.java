/*
 * Builds the 学生成绩排名汇总表 from TForStudentScoreRank360 rows as a string grid with a three-row header.
 * Four fixed columns (学号, 性别, 姓名, 班级) come first. They are followed by three columns for each
 * subject of the first row: score, class rank and grade rank. Cells are filled per student and
 * empty ones are replaced by "--". styleColumns then gives the name column a status icon and left
 * alignment, and sizes the remaining columns, with subject group parents sized by their child
 * count.
 */
package com.valdarex.jk.education.report.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.TextImageDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.v360.TForStudentScoreRank360;
import com.valdarex.jk.education.grade.table.BaseReportForm;

import java.util.List;

/**
 * 学生成绩排名汇总表
 */
public class StudentRankTable extends BaseReportForm {


    public StudentRankTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    @Override
    public TableData buildTable(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (!showAllRows) {
            list = list.subList(0, Math.min(list.size(), getMaxRows()));
        }
        int rowSize = list.size();

        // The subject layout comes from the first student only. A later student with more subjects
        // overflows columnSize and throws. One with fewer leaves null cells that become "--".
        // Subjects are placed by position, so all students are assumed to list them in the same
        // order.
        List<TForStudentScoreRank360.SubjectScoreDetailListBean> subjectDatas =
                ((TForStudentScoreRank360) list.get(0)).getSubjectScoreDetailList();
        // four fixed columns, then score / class rank / grade rank per subject
        int columnSize = subjectDatas.size() * 3 + 4;
        // Header grid: row 0 holds the column label. Row 1 repeats the label for the fixed columns
        // or holds the subject name. Row 2 holds a group index as a string.
        String[][] is = new String[3][columnSize];
        is[0][0] = "学号";
        is[1][0] = "学号";
        is[2][0] = "0";
        is[0][1] = "性别";
        is[1][1] = "性别";
        is[2][1] = "1";
        is[0][2] = "姓名";
        is[0][3] = "班级";
        is[1][3] = "班级";
        is[2][3] = "3";
        is[1][2] = "姓名";
        is[2][2] = "2";

        // Each subject writes three columns that share one group index in row 2, the position of
        // the group's first column. With two subjects, columns 4 to 6 get "4" and columns 7 to 9
        // get "7".
        int number = 4;
        for (TForStudentScoreRank360.SubjectScoreDetailListBean bean : subjectDatas) {
            String subjectName = bean.getExamSubjectName();
            is[0][number] = "分数";
            is[1][number] = subjectName;
            is[2][number] = String.valueOf(number);
            number++;
            is[0][number] = "班次";
            is[1][number] = subjectName;
            is[2][number] = String.valueOf(number - 1);
            number++;
            is[0][number] = "级次";
            is[1][number] = subjectName;
            is[2][number] = String.valueOf(number - 2);
            number++;
        }

        String[][] s = new String[rowSize][columnSize];
        for (int i = 0; i < s.length; i++) {
            TForStudentScoreRank360 packageDetailBeans = (TForStudentScoreRank360) list.get(i);
            s[i][0] = packageDetailBeans.getStudentNo();
            s[i][1] = packageDetailBeans.getStudentSex();
            // "<status>:<name>", the status prefix selects the icon of the name column
            s[i][2] = StringUtils.concat(packageDetailBeans.getInterimStatus(),
                    ":", padOrTruncate(packageDetailBeans.getStudentName(), 6, true));
            s[i][3] = packageDetailBeans.getClzssName();
            int index = 4;
            // Cells go score, class rank, grade rank, the same order as the header labels 分数, 班次,
            // 级次.
            for (TForStudentScoreRank360.SubjectScoreDetailListBean bean : packageDetailBeans.getSubjectScoreDetailList()) {
                s[i][index] = bean.getScore();
                index++;
                s[i][index] = bean.getClzssRank();
                index++;
                s[i][index] = bean.getGradeRank();
                index++;
            }
        }
        // Runs after every cell is set, so null and empty values alike are replaced by "--".
        for (int i = 0; i < s.length; i++) {
            for (int j = 0; j < columnSize; j++) {
                if (TextUtils.isEmpty(s[i][j])) {
                    s[i][j] = "--";
                }
            }
        }
        ArrayTableData table = ArrayTableData.T("学生成绩排名汇总表", is, ArrayTableData.transformColumnArray(s), null);
        List<Column<String>> columns = table.getArrayColumns();
        styleColumns(columns);
        return table;
    }

    private void styleColumns(List<Column<String>> columns) {
        int index = 0;
        for (Column column : columns) {
            if (showAllRows) {
                if (index == 0) {
                    column.setFixed(true);
                }
            } else {
                if (index == 0) {
                    column.setFixed(true);
                }
            }
            // Index counts entries of the top-level list returned by getArrayColumns; position 2
            // is the name column written as "<status>:<name>".
            if (index == 2) {
                column.setFormat(new IFormat<String>() {
                    @Override
                    public String format(String value) {
                        if (value == null || value.isEmpty()) {
                            value = "--";
                        } else {
                            // Drops the first two characters, the status and the colon, so
                            // "2:name" shows as "name". This relies on the status being exactly
                            // one character.
                            value = value.substring(2, value.length());
                        }
                        return value;
                    }
                });
                // The status icon is drawn 20dp by 20dp.
                int w = DensityUtils.dp2px(activity, 20);
                int h = DensityUtils.dp2px(activity, 20);

                column.setDrawFormat(new TextImageDrawFormat<String>(w, h, 2, 10) {
                    @Override
                    protected Context getContext() {
                        return activity;
                    }

                    @Override
                    protected int getResourceID(String content, String value, int index) {
                        // A first character of "2" picks report_interim_status; any other status,
                        // or null content, picks report_interim_status_no.
                        if (content != null && "2".equals(content.substring(0, 1))) {
                            return R.mipmap.report_interim_status;
                        } else {
                            return R.mipmap.report_interim_status_no;
                        }
                    }
                });
                column.setTextAlign(Paint.Align.LEFT);
                column.setWidth(DensityUtils.dp2px(activity, 100));
            } else {
                // 班级 and 性别 get an 80dp value. 性别 is at index 1, so only this name check reaches
                // it. 学号 at index 0 gets no value here unless it has children.
                if (column.getColumnName() != null && (TextUtils.equals(column.getColumnName(), "班级") || TextUtils.equals(column.getColumnName(), "性别"))) {
                    column.o0(DensityUtils.dp2px(activity, 80), 1);
                }

                List<Column> children = column.getChildren();
                if (children != null && !children.isEmpty()) {
                    // A group parent gets 50dp per child, so three rank columns give 150dp, and
                    // each non-null child gets 50dp. dp2px is applied to the product.
                    column.o0(DensityUtils.dp2px(activity, children.size() * 50), 1);
                    for (Column child : children) {
                        if (child != null) {
                            child.o0(DensityUtils.dp2px(activity, 50), 1);
                        }
                    }
                } else if (index > 2) {
                    // Childless columns past the name column, such as 班级, get the same 80dp value.
                    column.o0(DensityUtils.dp2px(activity, 80), 1);
                }
            }
            index++;
        }
    }
}
