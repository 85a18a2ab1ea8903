/*
 * A ViewPager whose paging can be switched off. When scrollble is false, interception is refused
 * so children still get touches, and its own touch events are consumed without moving pages.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以设置是否可以滚动的ViewPager
 */
public class ScrollableViewPager extends ViewPager {
    private boolean scrollble = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true when paging is off swallows the event instead of passing it up to
        // parents.
        return !scrollble || super.onTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean canScroll) {
        this.scrollble = canScroll;
    }
}
