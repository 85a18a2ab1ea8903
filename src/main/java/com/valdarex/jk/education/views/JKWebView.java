/*
 * A WebView that draws a thin loading bar across the top of its visible area and can add a
 * "mobile" query parameter to each URL it loads. Callers feed page progress to updateLoading,
 * which repaints only the bar strip, and onDraw paints the bar over the page until progress
 * reaches 100. Both loadUrl overloads rewrite the URL through addBuriedParams before loading;
 * subclasses first get to change it via addSpecialBurial.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.log.Logger2;

import java.util.Map;

/**
 * 加载WebView时显示进度条<br/>
 * 加载URL时添加埋点参数
 */
public class JKWebView extends WebView {
    private static final String TAG = "JKWebView";
    /**
     * Decides whether addBuriedParams rewrites URLs; read from the first styleable attribute, true
     * by default, and changeable through setBuried.
     */
    private boolean isBuried;

    private int mProgress;
    private int mLoadingHeight;
    private Paint mLoadingPaint;

    public JKWebView(Context context) {
        super(context);

        init(context, null);
    }

    public JKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public JKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void drawLoading(Canvas canvas) {
        if (mProgress < 100) {
            // Bar width is proportional to progress, e.g. 40 on a 1080-pixel view gives 432;
            // drawing at scrollY keeps the bar at the top of the visible area while the page
            // scrolls.
            canvas.drawRect(0, getScrollY(), mProgress * getWidth() / 100, getScrollY() + mLoadingHeight, mLoadingPaint);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JKWebView);
        isBuried = typedArray.getBoolean(0, true);
        typedArray.recycle();

        int loadingColor = context.getResources().getColor(R.color.color_primary);

        mLoadingPaint = new Paint();
        mLoadingPaint.setDither(true);
        mLoadingPaint.setAntiAlias(true);
        mLoadingPaint.setColor(loadingColor);
        // The bar is 2 dp tall, converted to pixels once.
        mLoadingHeight = DensityUtil.dp2px(getContext(), 2.0f);
    }

    /**
     * Null, empty or unchanged (flag off) URLs are returned as they are; otherwise the subclass
     * hook runs first and "mobile" is appended after any query it leaves.
     */
    protected String addBuriedParams(String urlString) {
        if (!isBuried) {
            Log.i(TAG, "addBuriedParams: not need add buried");
        } else if (TextUtils.isEmpty(urlString)) {
            Log.i(TAG, "addBuriedParams: urlString is null");
        } else {
            UserManager userInfoManager = UserManager.getInstance();
            Uri uri = Uri.parse(addSpecialBurial(urlString));
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("mobile", userInfoManager.getPhone(getContext()));
            urlString = builder.build().toString();
        }

        return urlString;
    }

    /**
     * 每个继承本类的WebView可以继承此方法<br/>
     * 需要先调用，返回最终的urlString在做处理
     */
    protected String addSpecialBurial(String urlString) {
        return urlString;
    }

    @Override
    public void loadUrl(String url) {
        url = addBuriedParams(url);

        super.loadUrl(url);

        Logger2.log(TAG, "url = " + url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        url = addBuriedParams(url);

        super.loadUrl(url, additionalHttpHeaders);

        Logger2.log(TAG, "url = " + url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //包含loading
        drawLoading(canvas);
    }

    public void setBuried(boolean buried) {
        isBuried = buried;
    }

    /**
     * Only the bar strip is invalidated; postInvalidate also lets this be called from a non-UI
     * thread.
     */
    public void updateLoading(int progress) {
        mProgress = progress;
        postInvalidate(0, getScrollY(), getWidth(), getScrollY() + mLoadingHeight);
    }
}
