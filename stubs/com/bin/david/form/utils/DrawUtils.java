// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): DrawUtils.
package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawUtils {
    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.descent - fm.ascent);
    }

    /** One line of text, centred vertically, placed by the paint's alignment. */
    public static void drawSingleText(Canvas c, Paint paint, Rect rect, String text) {
        if (text == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = rect.centerY() - (fm.descent + fm.ascent) / 2;
        float x;
        switch (paint.getTextAlign()) {
            case LEFT:
                x = rect.left;
                break;
            case RIGHT:
                x = rect.right;
                break;
            default:
                x = rect.centerX();
        }
        c.drawText(text, x, y, paint);
    }
}
