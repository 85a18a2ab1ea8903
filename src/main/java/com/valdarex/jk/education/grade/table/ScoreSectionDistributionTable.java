/*
 * Builds the score-section distribution table. Each item becomes one column, with its title as the
 * heading and its text list as the cells, written into a row-major array for transformColumnArray.
 * Score mode 2 uses the title without the score. Rows are cut to getMaxRows() when showAllRows is
 * false. setStyle then formats empty cells as "--" and fixes the first column. A null or empty
 * list returns null.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;

import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForDistributionOfScoreSection;

import java.util.List;

/**
 * 分数段分布表
 *
 */
public class ScoreSectionDistributionTable extends BaseReportForm {

    public ScoreSectionDistributionTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    /**
     * Both showAllRows branches fix only column 0, so the first section column stays fixed in
     * either mode.
     */
    private void setStyle(List<com.bin.david.form.data.column.Column<String>> columnInfoList) {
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

    @Override
    public com.bin.david.form.data.table.TableData buildTable(List items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        int dataColumnCount = items.size();
        // The row count comes only from the first item. A later item with a shorter list leaves
        // its remaining cells empty.
        int dataRowCount = ((TForDistributionOfScoreSection) items.get(0)).getColTextList().size();
        if (!showAllRows) {
            dataRowCount = Math.min(dataRowCount, BaseReportForm.getMaxRows());
        }

        String[] titleData = new String[dataColumnCount];
        String[][] data = new String[dataRowCount][dataColumnCount];
        for (int colIndex = 0; colIndex < dataColumnCount; colIndex++) {
            TForDistributionOfScoreSection item = (TForDistributionOfScoreSection) items.get(colIndex);
            // In score mode 2 the heading comes from getColTitleWithoutScore; in any other mode it
            // comes from getColTitle.
            if (getScoreMode() == 2) {
                titleData[colIndex] = item.getColTitleWithoutScore();
            } else {
                titleData[colIndex] = item.getColTitle();
            }
            List<String> colTextList = item.getColTextList();
            // The bound is the smaller of the grid height and this list's length. A longer list,
            // or any list once rows are capped, is cut at dataRowCount without an index error.
            for (int rowIndex = 0; rowIndex < Math.min(dataRowCount, colTextList.size()); rowIndex++) {
                data[rowIndex][colIndex] = colTextList.get(rowIndex);
            }
        }
        com.bin.david.form.data.table.ArrayTableData table = com.bin.david.form.data.table.ArrayTableData.create("分数段分布", titleData,
                (String[][]) com.bin.david.form.data.table.ArrayTableData.transformColumnArray(data), null);
        setStyle(table.getArrayColumns());
        return table;
    }

}
