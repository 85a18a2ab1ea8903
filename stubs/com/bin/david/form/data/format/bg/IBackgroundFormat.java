// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): IBackgroundFormat.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Paints the background of a cell (the column titles' background in this app). */
public interface IBackgroundFormat {
    void drawBackground(Canvas c, Rect rect, Paint paint);
}
