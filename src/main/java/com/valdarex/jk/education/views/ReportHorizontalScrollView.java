/*
 * Mirrors this view's horizontal scrolling onto one other view. Each scroll change passes the new
 * offsets straight to the registered target, so both stay at the same position.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ReportHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = "SyncScrollView";

    private View mView;

    public ReportHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportHorizontalScrollView(Context context) {
        super(context);
    }

    //当ScrollView滚动时回调此方法
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //同步目标 View 的滚动位置
        if (mView != null) {
            // Both offsets are copied as they are, so the target needs content of the same width
            // for the two to line up.
            mView.scrollTo(l, t);
        }
    }

    /**
     * Passing null stops the mirroring, because onScrollChanged skips a null target.
     */
    public void setScrollView(View scrollView) {
        //传入需要同步滚动的 View
        mView = scrollView;
    }
}
