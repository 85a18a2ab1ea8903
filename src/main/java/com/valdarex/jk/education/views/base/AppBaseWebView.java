/*
 * Wraps FZWebView with the three standard view constructors, each passing its arguments unchanged
 * to the matching super constructor, so it can be built in code or inflated from XML.
 */
package com.valdarex.jk.education.views.base;

import android.content.Context;
import android.util.AttributeSet;

import com.valdarex.baselibrary2.hybrid.FZWebView;

public class AppBaseWebView extends FZWebView {
    private static final String TAG = "TeacherWebView";

    public AppBaseWebView(Context context) {
        super(context);
    }

    public AppBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
