// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): TableData.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleDrawFormat;

import java.util.ArrayList;
import java.util.List;

/** A table: its name, its rows and its columns (group columns hold their children). */
public class TableData<T> {
    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private TitleDrawFormat titleDrawFormat = new TitleDrawFormat();

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = columns;
        if (t != null) {
            for (Column column : getChildColumns()) {
                if (column.getFieldName() != null) {
                    column.fillData(t);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /** The columns that hold cells: each group's children in place of the group. */
    public List<Column> getChildColumns() {
        List<Column> leaves = new ArrayList<>();
        for (Column column : columns) {
            if (column.isParent()) {
                leaves.addAll(column.getChildren());
            } else {
                leaves.add(column);
            }
        }
        return leaves;
    }

    public int getLineSize() {
        List<Column> leaves = getChildColumns();
        return leaves.isEmpty() ? 0 : leaves.get(0).getDatas().size();
    }

    public TitleDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(TitleDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }
}
