/*
 * An overlay that darkens everything outside a centred square and outlines that square;
 * drawViewfinder only requests a redraw, which reruns onDraw.
 */
package com.valdarex.jk.education.modules.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a dimmed border around the square where the code is read.
 */
public final class ViewfinderView extends View {

    private final Paint mask = new Paint();
    private final Paint frame = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x60000000);
        frame.setColor(0xFF00C853);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is three quarters of the shorter edge. For example, 1080×1920 gives side 810,
        // left 135 and top 555.
        int side = Math.min(width, height) * 3 / 4;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // Four bands (above, left, right, below) cover the area outside the square without
        // overlapping, so no pixel is darkened twice.
        canvas.drawRect(0, 0, width, top, mask);
        canvas.drawRect(0, top, left, top + side, mask);
        canvas.drawRect(left + side, top, width, top + side, mask);
        canvas.drawRect(0, top + side, width, height, mask);
        // The frame paint strokes only the outline, leaving the inside of the square unmasked.
        canvas.drawRect(left, top, left + side, top + side, frame);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
