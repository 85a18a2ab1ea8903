// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): ArrayColumn.
package com.bin.david.form.data.column;

import java.util.Collection;

/** A column whose field path may pass through a list: the cell shows the list's items joined. */
public class ArrayColumn<T> extends Column<T> {
    public ArrayColumn(String columnName, String fieldName) {
        super(columnName, fieldName);
    }

    @Override
    protected Object readField(Object row) {
        String[] path = getFieldName().split("\\.");
        return read(row, path, 0);
    }

    private Object read(Object value, String[] path, int index) {
        if (value instanceof Collection) {
            StringBuilder joined = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                Object part = read(item, path, index);
                if (part != null) {
                    joined.append(joined.length() == 0 ? "" : "、").append(part);
                }
            }
            // This gives one joined cell. SmartTable's ArrayColumn gives each item its own cell.
            return joined.toString();
        }
        if (value == null || index == path.length) {
            return value;
        }
        return read(new Column<>(null, path[index]).readField(value), path, index + 1);
    }
}
