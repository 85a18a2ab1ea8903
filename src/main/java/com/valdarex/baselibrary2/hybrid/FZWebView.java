/*
 * A bridge-enabled WebView that passes every URL through an overridable rewrite hook before
 * loading it and logs the result. While page progress is below 100, it paints a thin strip in the
 * primary colour across the top of the visible area. Progress arrives through updateLoading, which
 * ProgressChromeClient calls. Long presses go to this view itself until an outside listener is
 * set.
 */
package com.valdarex.baselibrary2.hybrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.Map;

public class FZWebView extends BridgeWebView implements View.OnLongClickListener {

    private Paint mLoadingPaint;
    /**
     * Strip thickness in pixels, converted once in init from 2dp.
     */
    private int mLoadingHeight;
    private View.OnLongClickListener mLongClickListener;
    private static final String TAG = "FZWebView";

    /**
     * Stays 0 until updateLoading is first called. The strip is drawn only while this is under
     * 100.
     */
    private int mProgress;

    public FZWebView(Context context) {
        super(context);
        init(context,null);
    }
    public FZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }
    public FZWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    // 子类可在加载前修改url
    protected String addSpecialBurial(String url){
        return url;
    }

    @Override
    public void loadUrl(String url) {
        // Both loadUrl overloads run the hook first, so the logged URL is the rewritten one.
        url = addSpecialBurial(url);
        super.loadUrl(url);
        Logger2.info(TAG,"url = "+url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        url = addSpecialBurial(url);
        super.loadUrl(url, additionalHttpHeaders);
        Logger2.info(TAG,"url = "+url);
    }

    private void init(Context context, AttributeSet attrs){
        int color = context.getResources().getColor(R.color.color_primary);
        mLoadingPaint = new Paint();
        mLoadingPaint.setDither(true);
        mLoadingPaint.setAntiAlias(true);
        mLoadingPaint.setColor(color);
        mLoadingHeight = DensityUtil.dp2px(getContext(), 2.0F);
        // Calls super rather than the override, so mLongClickListener stays null and this view
        // answers long presses by default.
        super.setOnLongClickListener(this);
    }
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        this.mLongClickListener = l;
    }

    @Override
    public boolean onLongClick(View view) {
        if (mLongClickListener != null) {
            return mLongClickListener.onLongClick(view);
        }
        // 未设置监听时消费长按事件
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLoading(canvas);
    }

    private void drawLoading(Canvas canvas) {
        if (mProgress < 100) {
            // The multiplication runs before the division to keep integer precision. For example,
            // width 1080 at progress 45 gives 1080*45/100 = 486 px.
            int currentWidth = getWidth() * mProgress / 100;
            // The strip starts at getScrollY, so it stays at the top of the visible area when the
            // page scrolls.
            canvas.drawRect(0, getScrollY(), currentWidth, getScrollY() + mLoadingHeight, mLoadingPaint);
        }
    }
    public void updateLoading(int progress) {
        this.mProgress = progress;
        // Only the strip is invalidated. When progress reaches 100, that repaint skips
        // drawLoading's rect and clears it.
        postInvalidate(0, getScrollY(), getWidth(), mLoadingHeight + getScrollY());
    }

}
