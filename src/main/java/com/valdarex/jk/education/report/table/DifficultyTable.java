/*
 * Builds the 试卷难度与区分度 table from TForExamDifficulty360 rows whose columns are not fixed in code.
 * The first row supplies the column titles, and each row supplies its cell strings in the same
 * order. The resulting row-major string grid is transposed into an ArrayTableData. styleColumns
 * then gives every column a "--" placeholder and a 75dp value, and fixes the first column.
 */
package com.valdarex.jk.education.report.table;

import android.app.Activity;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.v360.TForExamDifficulty360;
import com.valdarex.jk.education.grade.table.BaseReportForm;

import java.util.List;

/**
 * 难度与区分度
 */
public class DifficultyTable extends BaseReportForm {

    public DifficultyTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    @Override
    public TableData buildTable(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The column count is taken from the first row's titles. Every row's template column list
        // must hold at least that many entries, or get(j) throws IndexOutOfBoundsException.
        List<String> titles = ((TForExamDifficulty360) list.get(0)).getTemplateColumnTitle();
        int rowSize = list.size();
        int columnSize = titles.size();

        // Only the row count is capped here; the list itself is left intact, and rows at or past
        // rowSize are never read.
        if (!showAllRows) {
            rowSize = Math.min(rowSize, getMaxRows());
        }
        String[] title = new String[columnSize];
        String[][] is = new String[rowSize][columnSize];

        for (int i = 0; i < title.length; i++) {
            String s = titles.get(i);
            title[i] = s;
        }

        // is is filled row by row as is[row][column]; transformColumnArray regroups it by column
        // before create builds the table.
        for (int i = 0; i < is.length; i++) {
            TForExamDifficulty360 packageDetailBeans = (TForExamDifficulty360) list.get(i);
            List<String> tDatas = packageDetailBeans.getTemplateColumnList();
            for (int j = 0; j < columnSize; j++) {
                is[i][j] = tDatas.get(j);
            }
        }
        ArrayTableData table = ArrayTableData.create("试卷难度与区分度", title, ArrayTableData.transformColumnArray(is), null);
        List<Column<String>> columns = table.getArrayColumns();
        styleColumns(columns);
        return table;
    }

    private void styleColumns(List<Column<String>> columns) {
        int index = 0;
        for (Column column : columns) {
            // Null or empty values show "--", matching the placeholder used by the class
            // comparison table.
            column.setFormat(new IFormat<String>() {
                @Override
                public String format(String value) {
                    if (value == null || value.isEmpty()) {
                        value = "--";
                    }
                    return value;
                }

            });
            column.o0(DensityUtils.dp2px(activity, 75), 1);
            if (showAllRows) {
                if (index == 0) {
                    column.setFixed(true);
                }
            } else {
                if (index == 0) {
                    column.setFixed(true);
                }
            }
            index++;
        }
    }
}
