/*
 * Builds the paper difficulty and discrimination table from template data. The first item's
 * template titles become the headings. Each item's template values fill one row of a [item][title]
 * array, which is handed to transformColumnArray. When showAllRows is false, getMaxRows() limits
 * the number of items. setStyle then applies the "--" empty format and fixes the first column.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;

import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForExamDifficulty;

import java.util.List;

/**
 * 试卷难度区分度表格。
 *
 */
public class ExamDifficultyTable extends BaseReportForm {

    public ExamDifficultyTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    /**
     * 设置样式。
     *
     * @param columnInfoList 列对象。
     */
    private void setStyle(List<com.bin.david.form.data.column.Column<String>> columnInfoList) {
        // Both showAllRows branches fix only column 0, so the first column is fixed in either mode
        // and every column gets the same "--" format.
        int columnIndex = 0;
        for (com.bin.david.form.data.column.Column<String> columnInfo : columnInfoList) {
            columnInfo.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                @Override
                public String format(String o) {
                    return (o == null || o.isEmpty()) ? "--" : o;
                }
            });
            columnInfo.o0(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75), 1);
            if (showAllRows) {
                if (columnIndex == 0) {
                    columnInfo.setFixed(true);
                }
            } else {
                if (columnIndex == 0) {
                    columnInfo.setFixed(true);
                }
            }
            columnIndex++;
        }
    }

    /**
     * 构造报表内容。
     *
     * @param items 数据。
     * @return 表格对象。
     */
    @Override
    public com.bin.david.form.data.table.TableData buildTable(List items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // Headings come only from the first item. Every item's getTemplateColumnList must hold at
        // least as many entries as there are headings, or get(rowIndex) throws
        // IndexOutOfBoundsException. Extra entries are ignored.
        List<String> templateColumnTitleList = ((TForExamDifficulty) items.get(0)).getTemplateColumnTitle();
        int dataColumnCount = items.size();
        int dataRowCount = templateColumnTitleList.size();
        if (!showAllRows) {
            // dataColumnCount holds the item count, so this cap limits how many items are shown.
            // For example, 50 items with a limit of 20 builds 20 entries.
            dataColumnCount = Math.min(dataColumnCount, BaseReportForm.getMaxRows());
        }

        String[] titleData = new String[dataRowCount];
        String[][] data = new String[dataColumnCount][dataRowCount];
        for (int rowIndex = 0; rowIndex < dataRowCount; rowIndex++) {
            titleData[rowIndex] = templateColumnTitleList.get(rowIndex);
        }
        for (int colIndex = 0; colIndex < dataColumnCount; colIndex++) {
            for (int rowIndex = 0; rowIndex < dataRowCount; rowIndex++) {
                data[colIndex][rowIndex] = ((TForExamDifficulty) items.get(colIndex)).getTemplateColumnList().get(rowIndex);
            }
        }
        com.bin.david.form.data.table.ArrayTableData table = com.bin.david.form.data.table.ArrayTableData.create("试卷难度与区分度", titleData,
                (String[][]) com.bin.david.form.data.table.ArrayTableData.transformColumnArray(data), null);
        // The columns exist only once create has returned, so styling must follow it.
        setStyle(table.getArrayColumns());
        return table;
    }

}
