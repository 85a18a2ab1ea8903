/*
 * Builds the per-class distribution table with counts and rates for excellent, good, qualified,
 * unqualified and low scores. buildTable binds each column to an item property by name, so the
 * item type must expose "className", "excellentCount" and the other named fields. setStyle then
 * gives every column the same empty-value format and fixes the first column. A null or empty list
 * returns null instead of a table. When showAllRows is false, only the first
 * BaseReportForm.getMaxRows() items are kept.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;

import com.valdarex.jk.education.beans.ReportParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 优良分布表
 *
 */
public class ClassDistributionTable extends BaseReportForm {

    public ClassDistributionTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    /**
     * Every column gets the "--" fallback for null or empty values and a width of 75 (passed
     * through DensityUtils.dp2px with the activity). Only column 0 is flagged, since both branches do the same
     * thing.
     */
    private void setStyle(List<com.bin.david.form.data.column.Column> columnInfoList) {
        int columnIndex = 0;
        for (com.bin.david.form.data.column.Column columnInfo : columnInfoList) {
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
        if (!showAllRows) {
            // subList returns a view backed by the caller's list, not a copy, so the caller's list
            // must not change structurally while the table uses it. For example, 30 items with a
            // limit of 20 keeps items 0 to 19.
            items = items.subList(0, Math.min(items.size(), BaseReportForm.getMaxRows()));
        }

        List columnInfoList = new ArrayList<>();

        // The second argument is the property read from each item and must match a field of the
        // item type exactly.
        columnInfoList.add(new com.bin.david.form.data.column.Column("班级", "className"));

        columnInfoList.add(new com.bin.david.form.data.column.Column("优秀人数", "excellentCount"));
        columnInfoList.add(new com.bin.david.form.data.column.Column("优秀率", "excellentRate"));

        columnInfoList.add(new com.bin.david.form.data.column.Column("良好人数", "goodCount"));
        columnInfoList.add(new com.bin.david.form.data.column.Column("良好率", "goodRate"));

        columnInfoList.add(new com.bin.david.form.data.column.Column("合格人数", "qualifiedCount"));
        columnInfoList.add(new com.bin.david.form.data.column.Column("合格率", "qualifiedRate"));

        columnInfoList.add(new com.bin.david.form.data.column.Column("不合格人数", "unqualifiedCount"));
        columnInfoList.add(new com.bin.david.form.data.column.Column("不合格率", "unqualifiedRate"));

        columnInfoList.add(new com.bin.david.form.data.column.Column("低分人数", "lowCount"));
        columnInfoList.add(new com.bin.david.form.data.column.Column("低分率", "lowRate"));

        // Styling runs after every column is added, so the 班级 column is the one marked fixed and
        // each column gets the "--" format.
        setStyle(columnInfoList);
        return new com.bin.david.form.data.table.TableData<>("优良分布", items, columnInfoList);
    }

}
