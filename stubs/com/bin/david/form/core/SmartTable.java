// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): the table
// view. It draws the column titles (a group's title over its children) and the cells as plain
// text in a grid, through each column's draw format; setShowAllData is the forked library's.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;

import java.util.List;

/**
 * There is no touch handling here, so the table neither scrolls nor zooms, unlike the library's
 * SmartTable.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint gridPaint = new Paint();
    private TableData<T> tableData;
    private boolean showAllData;
    private int[] widths = new int[0];
    private int titleHeight;
    private int rowHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid is always drawn as light gray strokes, where the library takes its grid styles
        // from the table's config.
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
    }

    public boolean isShowAllData() {
        return showAllData;
    }

    /** All rows at their full height: the view grows to the table's size. */
    public void setShowAllData(boolean showAllData) {
        this.showAllData = showAllData;
        requestLayout();
    }

    private boolean hasGroups() {
        for (Column column : tableData.getColumns()) {
            if (column.isParent()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        List<Column> leaves = tableData.getChildColumns();
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        titleHeight = DrawUtils.getTextHeight(paint) + 2 * config.getColumnTitleVerticalPadding();
        int rows = tableData.getLineSize();
        int textHeight = 0;
        widths = new int[leaves.size()];
        for (int i = 0; i < leaves.size(); i++) {
            Column column = leaves.get(i);
            config.getColumnTitleStyle().fillPaint(paint);
            int width = (int) paint.measureText(String.valueOf(column.getColumnName()))
                    + 2 * config.getColumnTitleHorizontalPadding();
            for (int row = 0; row < rows; row++) {
                width = Math.max(width, column.getDrawFormat().measureWidth(column, row, config)
                        + 2 * config.getHorizontalPadding());
                textHeight = Math.max(textHeight, column.getDrawFormat().measureHeight(column, row, config));
            }
            widths[i] = column.getWidth() > 0 ? column.getWidth() : Math.max(width, column.getMinWidth());
        }
        // Every row gets this one height: the tallest cell in any column plus padding. The library
        // instead gives each row the height of its own tallest cell.
        rowHeight = textHeight + 2 * config.getVerticalPadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (tableData == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureTable();
        int width = 0;
        for (int w : widths) {
            width += w;
        }
        int height = titleHeight * (hasGroups() ? 2 : 1) + rowHeight * tableData.getLineSize();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                showAllData ? height : resolveSize(height, heightMeasureSpec));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        measureTable();
        boolean groups = hasGroups();
        Paint paint = config.getPaint();
        int x = 0;
        int leaf = 0;
        int headerHeight = titleHeight * (groups ? 2 : 1);
        for (Column column : tableData.getColumns()) {
            if (column.isParent()) {
                int start = x;
                for (Object child : column.getChildren()) {
                    drawTitle(canvas, new Rect(x, titleHeight, x + widths[leaf], headerHeight),
                            ((Column) child).getColumnName());
                    x += widths[leaf++];
                }
                drawTitle(canvas, new Rect(start, 0, x, titleHeight), column.getColumnName());
            } else {
                drawTitle(canvas, new Rect(x, 0, x + widths[leaf], headerHeight), column.getColumnName());
                x += widths[leaf++];
            }
        }
        x = 0;
        List<Column> leaves = tableData.getChildColumns();
        for (int i = 0; i < leaves.size(); i++) {
            Column column = leaves.get(i);
            for (int row = 0; row < tableData.getLineSize(); row++) {
                int top = headerHeight + row * rowHeight;
                Rect cell = new Rect(x, top, x + widths[i], top + rowHeight);
                canvas.drawRect(cell, gridPaint);
                cell.inset(config.getHorizontalPadding(), 0);
                column.getDrawFormat().draw(canvas, cell, column, row, config);
            }
            x += widths[i];
        }
    }

    private void drawTitle(Canvas canvas, Rect rect, String title) {
        Paint paint = config.getPaint();
        if (config.getColumnTitleBackground() != null) {
            config.getColumnTitleBackground().drawBackground(canvas, rect, paint);
        }
        canvas.drawRect(rect, gridPaint);
        config.getColumnTitleStyle().fillPaint(paint);
        paint.setTextAlign(Paint.Align.CENTER);
        DrawUtils.drawSingleText(canvas, paint, rect, title);
    }
}
