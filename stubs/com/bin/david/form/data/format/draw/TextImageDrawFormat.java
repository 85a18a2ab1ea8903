// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): TextImageDrawFormat.
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

/** Draws a cell's text with an image beside it; the image is the one getResourceID picks for the cell. */
public abstract class TextImageDrawFormat<T> extends TextDrawFormat<T> {
    public static final int LEFT = 0;
    /**
     * Only LEFT and RIGHT are defined here, and any other direction puts the image on the left,
     * while SmartTable also places it above (TOP) or below (BOTTOM) the text.
     */
    public static final int RIGHT = 2;
    private final int imageWidth;
    private final int imageHeight;
    private final int direction;
    private final int drawPadding;

    public TextImageDrawFormat(int imageWidth, int imageHeight, int direction, int drawPadding) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
        this.drawPadding = drawPadding;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(T t, String value, int position);

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return super.measureWidth(column, position, config) + imageWidth + drawPadding;
    }

    @Override
    public void draw(Canvas c, Rect rect, Column<T> column, int position, TableConfig config) {
        int id = getResourceID(column.getDatas().get(position), column.format(position), position);
        int top = rect.centerY() - imageHeight / 2;
        int left = direction == RIGHT ? rect.right - imageWidth : rect.left;
        Rect text = new Rect(rect);
        if (direction == RIGHT) {
            text.right = left - drawPadding;
        } else {
            text.left = left + imageWidth + drawPadding;
        }
        super.draw(c, text, column, position, config);
        Drawable image = id == 0 ? null : getContext().getResources().getDrawable(id, null);
        if (image != null) {
            image.setBounds(left, top, left + imageWidth, top + imageHeight);
            image.draw(c);
        }
    }
}
