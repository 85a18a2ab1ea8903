/*
 * Draws one dot per page of the ViewPager passed to setViewPager, in a row centred horizontally,
 * and colours the selected page's dot differently. It listens only for page selections; scroll
 * offsets are ignored, so the highlight jumps between dots rather than sliding.
 */
package com.valdarex.jk.education.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 引导页的页码指示：每页一个圆点，当前页的圆点为主题色
 */
public class ColorIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#3D88EA");
    private static final int NORMAL_COLOR = Color.parseColor("#D8D8D8");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int selected;

    public ColorIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the current item at once, because onPageSelected only reports later changes.
     */
    public void setViewPager(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        selected = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null
                ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Dots are as tall as the view and one diameter apart: with height 20 and 3 pages the
        // radius is 10 and the row is 3*20 + 2*20 = 100 wide, so in a 200-wide view the centres
        // are at 60, 100 and 140.
        float radius = getHeight() / 2f;
        float gap = radius * 2;
        float width = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - width) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x, radius, radius, paint);
            x += radius * 2 + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
