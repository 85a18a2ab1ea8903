// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): FontStyle.
package com.bin.david.form.data.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/** A text size (given in sp) and colour that fill a paint. */
public class FontStyle {
    private final float textSize;
    private final int textColor;

    public FontStyle(Context context, int sp, int textColor) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics());
        this.textColor = textColor;
    }

    public FontStyle() {
        this(null, 13, Color.DKGRAY);
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
    }
}
