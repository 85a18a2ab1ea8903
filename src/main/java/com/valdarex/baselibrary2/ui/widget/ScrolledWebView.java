/*
 * A WebView that reports every scroll-position change to at most one listener, after the base
 * class has handled it, passing the new and previous horizontal and vertical offsets.
 */
package com.valdarex.baselibrary2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrolledWebView  extends WebView{


    private OnScrollChangedListener scrollListener;


    public ScrolledWebView(Context context) {
        super(context);
    }

    public ScrolledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ScrolledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener starts as null, so scrolling before the setter is called, or after null is
        // passed to it, forwards nothing.
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }


    /**
     * Replaces any earlier listener, because only one is held.
     */
    public void setOnCustomScroolChangeListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }


    public interface OnScrollChangedListener {
        void onScrollChanged2(int offsetX, int offsetY, int oldX, int oldY);
    }
}
