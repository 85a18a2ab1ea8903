// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): Column.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A table column: its title, the field (a dotted path) its cells are read from, or the values
 * given to it, how they are formatted and drawn, its width, and the child columns of a group.
 */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private List<Column<T>> children;
    private List<T> datas = new ArrayList<>();
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat = new TextDrawFormat<>();
    private boolean fixed;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private int minWidth;
    private int width;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public Column(String columnName, List<Column<T>> children) {
        this(columnName, (String) null);
        this.children = children;
    }

    /** The cells' values, read by fieldName from each row object. */
    @SuppressWarnings("unchecked")
    public void fillData(List<?> rows) {
        datas = new ArrayList<>();
        for (Object row : rows) {
            datas.add((T) readField(row));
        }
    }

    protected Object readField(Object row) {
        Object value = row;
        for (String name : fieldName.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = fieldValue(value, name);
        }
        return value;
    }

    private static Object fieldValue(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + target.getClass());
    }

    public String format(int position) {
        T value = datas.get(position);
        if (format != null) {
            return format.format(value);
        }
        return value == null ? "" : String.valueOf(value);
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<Column<T>> getChildren() {
        return children;
    }

    public boolean isParent() {
        return children != null && !children.isEmpty();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public IFormat<T> getFormat() {
        return format;
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * The SmartTable stub never reads this flag. SmartTable keeps a fixed column in view while
     * scrolling.
     */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getWidth() {
        return width;
    }

    /** A fixed width: the cells are not measured. */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The forked library's width setter: mode 1 makes the width the column's least width (it
     * grows with longer text), mode 2 fixes it.
     */
    public void o0(int width, int mode) {
        if (mode == 2) {
            this.width = width;
        } else {
            this.minWidth = width;
        }
    }
}
