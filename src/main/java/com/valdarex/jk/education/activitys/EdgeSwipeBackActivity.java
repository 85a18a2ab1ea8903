/*
 * Wraps each subclass layout in a swipe-back container: a RelativeLayout holding a black shadow at
 * alpha 0x7F (127 of 255), with an EdgeSwipeBackLayout on top that takes the inflated layout. As
 * the swipe layout reports its position, the shadow fades with fractionScreen.
 */
package com.valdarex.jk.education.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdarex.jk.education.views.EdgeSwipeBackLayout;

public class EdgeSwipeBackActivity extends BaseActivity implements EdgeSwipeBackLayout.SwipeBackListener {
    private EdgeSwipeBackLayout swipeLayout;
    private ImageView shadowView;


    private View createSwipeContainer() {
        RelativeLayout root = new RelativeLayout(this);
        swipeLayout = new EdgeSwipeBackLayout(this);
        swipeLayout.setOnSwipeBackListener(this);

        shadowView = new ImageView(this);
        shadowView.setBackgroundColor(0x7F000000);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        root.addView(shadowView, params);
        root.addView(swipeLayout);
        return root;
    }


    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        // At fractionScreen 0.25 the alpha is 0.75, and at 1 the shadow is invisible.
        shadowView.setAlpha(1 - fractionScreen);
    }


    /**
     * Only the layout-id overload is wrapped; the View overloads go straight to BaseActivity.
     * Passing the container to super fires onContentViewAttached with the container, not
     * onLayoutInflated, before the real layout is added. Inflating with a null parent drops the
     * layout root's own layout params.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(createSwipeContainer());

        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        swipeLayout.addView(view);
    }
}
