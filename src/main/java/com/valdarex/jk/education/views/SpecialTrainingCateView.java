/*
 * Builds a centred vertical stack of an image, a title and a subtitle from XML attributes. init
 * only reads the attribute values into fields. Each getter creates its child on first call, styles
 * it from those fields and appends it. onFinishInflate calls the getters in order, so inflated
 * views get all three children. A view built in code gets children only as its getters are called.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.jk.education.R;

public class SpecialTrainingCateView extends LinearLayout {

    private TextView mTitleView;
    private ImageView mImageView;
    private TextView mSubTitleView;
    private Drawable mImageDrawable;
    private String mSubTitleString;
    private String mTitleString;
    private int mTitleSize;
    private int mTitleColor;
    private int mSubTitleSize;
    private int mSubTitleColor;

    public SpecialTrainingCateView(Context context) {
        super(context);
        init(context, null);
    }

    public SpecialTrainingCateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpecialTrainingCateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SpecialTrainingCateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // The one-argument constructor passes null attrs, and then the fallbacks below apply
        // unless the theme supplies values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpecialTrainingCateView);
        // Raw indexes into the styleable array; each must match that array's attribute order, or
        // the wrong value is read.
        mImageDrawable = typedArray.getDrawable(0);
        mTitleString = typedArray.getString(4);
        // getDimensionPixelSize returns pixels, so the fallback is converted too, and the getters
        // apply the size with COMPLEX_UNIT_PX.
        int titleSizeDef = DensityUtil.sp2px(context, 14f);
        mTitleSize = typedArray.getDimensionPixelSize(6, titleSizeDef);
        // Opaque fallback colours: the title is darker grey (0xff333333) and the subtitle lighter
        // grey (0xffbdbdbd).
        mTitleColor = typedArray.getColor(5, 0xff333333);
        mSubTitleString = typedArray.getString(1);
        int subTitleSizeDef = DensityUtil.sp2px(context, 12f);
        mSubTitleSize = typedArray.getDimensionPixelSize(3, subTitleSizeDef);
        mSubTitleColor = typedArray.getColor(2, 0xffbdbdbd);
        typedArray.recycle();
    }

    /**
     * The drawable is applied only when the image is first created; later changes to
     * mImageDrawable are not shown.
     */
    public ImageView getImage() {
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            mImageView.setImageDrawable(mImageDrawable);
            addView(mImageView);
        }
        return mImageView;
    }

    public TextView getSubTitle() {
        if (mSubTitleView == null) {
            // LinearLayout's own LayoutParams, so the top margin is honoured. It gives a 2 dp gap
            // above the subtitle, against 4 dp above the title.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil.dp2px(2f);
            mSubTitleView = new TextView(getContext());
            mSubTitleView.setText(mSubTitleString);
            // The size is already in pixels; using SP here would scale it a second time.
            mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubTitleSize);
            mSubTitleView.setTextColor(mSubTitleColor);
            mSubTitleView.setGravity(Gravity.CENTER);
            addView(mSubTitleView, layoutParams);
        }
        return mSubTitleView;
    }

    public TextView getTitle() {
        if (mTitleView == null) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil.dp2px(4f);
            mTitleView = new TextView(getContext());
            mTitleView.setText(mTitleString);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
            mTitleView.setTextColor(mTitleColor);
            mTitleView.setGravity(Gravity.CENTER);
            addView(mTitleView, layoutParams);
        }
        return mTitleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each addView appends, so the children stack image, title, subtitle below any children
        // inflated from XML.
        getImage();
        getTitle();
        getSubTitle();
    }
}
