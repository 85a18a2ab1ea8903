/*
 * Builds the score-level distribution table. Each item is either a single column or a group of
 * sub-columns under a shared heading. buildTable first scans all items to size the grid, then
 * fills a three-row heading array and a row-major data array column by column, and passes both to
 * ArrayTableData.T. setStyle then formats empty cells as "--" and fixes the first column. When
 * showAllRows is false, rows are capped at getMaxRows().
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;

import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForDistributionOfScoreLevel;

import java.util.List;

/**
 * 分档分布表
 *
 */
public class ScoreLevelDistributionTable extends BaseReportForm {

    public ScoreLevelDistributionTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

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
        // 计算行数。
        int dataRowCount = 0;
        // 计算列数。
        int dataColumnCount = 0;
        for (TForDistributionOfScoreLevel item : (List<TForDistributionOfScoreLevel>) items) {
            // The row count is the longest list seen. It counts the item's own texts and, for a
            // group, only its first sub-column's texts. A later sub-column longer than that can
            // therefore be cut by the rowIndex check in the fill loop. A group with isSubColEmpty
            // false but an empty sub-column list would make get(0) throw.
            int dataRowCountFinal = Math.max(dataRowCount, item.getColTextList().size());
            if (item.isSubColEmpty()) {
                dataColumnCount++;
            } else {
                dataColumnCount += item.getSubColList().size();
                List<String> subColTextList = item.getSubColList().get(0).getColTextList();
                dataRowCountFinal = Math.max(dataRowCountFinal, subColTextList.size());
            }
            dataRowCount = dataRowCountFinal;
        }
        if (!showAllRows) {
            dataRowCount = Math.min(dataRowCount, BaseReportForm.getMaxRows());
        }

        // The heading rows for each column are: row 0, the sub-column title (or the item's own
        // title); row 1, the parent title; row 2, the group's first column index as text. For
        // example, a plain item A plus group B with B1 and B2 gives {A,B1,B2}, {A,B,B} and
        // {"0","1","1"}.
        String[][] titleData = new String[3][dataColumnCount];
        // Cells that receive no text stay null and are shown as "--" by setStyle.
        String[][] data = new String[dataRowCount][dataColumnCount];

        // 处理数据。
        int columnIndex = 0;
        for (TForDistributionOfScoreLevel item : (List<TForDistributionOfScoreLevel>) items) {
            if (item.isSubColEmpty()) {
                titleData[0][columnIndex] = item.getColTitle();
                titleData[1][columnIndex] = item.getColTitle();
                titleData[2][columnIndex] = String.valueOf(columnIndex);

                int rowIndex = 0;
                for (String colText : item.getColTextList()) {
                    // This check is needed because dataRowCount may have been cut to getMaxRows(),
                    // or may be shorter than this list.
                    if (rowIndex >= dataRowCount) {
                        break;
                    }
                    data[rowIndex][columnIndex] = colText;
                    rowIndex++;
                }
                columnIndex++;
                continue;
            }
            // 同一父列下的子列共用父列的起始序号。
            int firstColumnIndex = columnIndex;
            for (TForDistributionOfScoreLevel subItem : item.getSubColList()) {
                titleData[0][columnIndex] = subItem.getColTitle();
                titleData[1][columnIndex] = item.getColTitle();
                titleData[2][columnIndex] = String.valueOf(firstColumnIndex);

                int rowIndex = 0;
                for (String colText : subItem.getColTextList()) {
                    // The same guard applies to sub-columns. A sub-column longer than the sized
                    // grid stops at dataRowCount.
                    if (rowIndex >= dataRowCount) {
                        break;
                    }
                    data[rowIndex][columnIndex] = colText;
                    rowIndex++;
                }
                columnIndex++;
            }
        }

        com.bin.david.form.data.table.ArrayTableData table = com.bin.david.form.data.table.ArrayTableData.T("分档分布", titleData,
                (String[][]) com.bin.david.form.data.table.ArrayTableData.transformColumnArray(data), null);
        setStyle(table.getArrayColumns());
        return table;
    }

}
