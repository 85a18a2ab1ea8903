/*
 * A WebView that reports each scroll change to one registered listener, after the framework has
 * handled it; with no listener set, scrolls are not forwarded.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可以把滚动移动通知接口知道
 */
public class ScrolledWebView extends WebView {

    private ScrollInterface web;

    public ScrolledWebView(Context context) {
        super(context);
    }

    public ScrolledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrolledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (web != null) {
            web.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnCustomScroolChangeListener(ScrollInterface t) {
        this.web = t;
    }

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);

    }
}
