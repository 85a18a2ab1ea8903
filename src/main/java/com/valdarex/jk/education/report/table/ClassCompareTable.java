/*
 * Builds the 班级综合对比 table from a list of TForExamClassCompare360 rows. buildTable trims the rows
 * to getMaxRows unless showAllRows is set. It then declares twenty columns bound to bean fields
 * and lets styleColumns fix the first column and give every column a "--" placeholder for empty
 * values. Finally it wraps the rows and columns in a TableData.
 */
package com.valdarex.jk.education.report.table;

import android.app.Activity;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.v360.TForExamClassCompare360;
import com.valdarex.jk.education.grade.table.BaseReportForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级综合对比
 */
public class ClassCompareTable extends BaseReportForm {

    public ClassCompareTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    @Override
    public TableData buildTable(List list) {
        // Returns null rather than an empty table for a null or empty list, so callers must handle
        // a null result.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Rows are cut from the front: 40 rows with getMaxRows() of 10 keep rows 0 to 9. subList
        // returns a view backed by the caller's list, not a copy.
        if (!showAllRows) {
            list = list.subList(0, Math.min(list.size(), getMaxRows()));
        }
        // The teacher column header comes only from the first row, so every row is shown under
        // that row's description. The cast requires every row to be a TForExamClassCompare360.
        String teacherTypeDes = ((TForExamClassCompare360) list.get(0)).getTeacherTypeDes();
        List<Column> columns = new ArrayList<>();
        // The second argument of each Column names the bean field read for that cell, so these
        // strings must match the fields of TForExamClassCompare360 exactly; renaming a field means
        // changing the string here.
        columns.add(new Column("班级", "clzssName"));
        columns.add(new Column(teacherTypeDes, "teachers"));
        columns.add(new Column("参考人数", "attendCount"));
        columns.add(new Column("缺考人数", "absentCount"));
        columns.add(new Column("总平均分", "avgScore"));

        columns.add(new Column("优秀人数", "excellentCount"));
        columns.add(new Column("优秀率", "excellentRate"));
        columns.add(new Column("良好人数", "goodCount"));
        columns.add(new Column("良好率", "goodRate"));

        columns.add(new Column("合格人数", "passCount"));
        columns.add(new Column("合格率", "passRate"));
        columns.add(new Column("不合格人数", "failCount"));
        columns.add(new Column("不合格率", "failRate"));
        columns.add(new Column("低分人数", "lowCount"));
        columns.add(new Column("低分率", "lowRate"));
        columns.add(new Column("最高分", "maxScore"));
        columns.add(new Column("最低分", "minScore"));
        columns.add(new Column("均分排名", "avgScoreRank"));
        columns.add(new Column("标准差", "standDevi"));
        columns.add(new Column("标准分(Z)", "standScore"));

        styleColumns(columns);
        TableData table = new TableData<TForExamClassCompare360>("班级综合对比", list, columns);
        return table;
    }

    private void styleColumns(List<Column> columns) {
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

            // Null or empty cell values display as "--"; any other value passes through unchanged.
            column.setFormat(new IFormat<String>() {
                @Override
                public String format(String value) {
                    if (value == null || value.isEmpty()) {
                        value = "--";
                    }
                    return value;
                }

            });
            // Every column gets the same 75dp value, converted to pixels for the current display.
            column.o0(DensityUtils.dp2px(activity, 75), 1);
            index++;
        }
    }
}
