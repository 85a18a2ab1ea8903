/*
 * Keeps an image view at a set width-to-height ratio, 16:9 unless changed in XML or by
 * setAspectRatio, by deriving an exact height whenever the width is exact.
 */
package com.valdarex.baselibrary2.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valdarex.baselibrary2.R;

public class ScaleImageView extends AppCompatImageView {

    private int widthScale;

    private int heightScale;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        widthScale = mTypeArray.getInt(R.styleable.ScaleImageView_widthScale, 16);//默认16/9
        heightScale = mTypeArray.getInt(R.styleable.ScaleImageView_heightScale, 9);
        mTypeArray.recycle();
    }

    public void setAspectRatio(int widthScale, int heightScale) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        // Requests layout so onMeasure runs again with the new ratio.
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With wrap_content or an at-most width, the parent's specs pass through unchanged and no
        // ratio is applied.
        if (widthMode == MeasureSpec.EXACTLY){
            //高度根据使用者传入的尺寸比例来确定
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division truncates, e.g. 1080 × 9 / 16 = 607; a widthScale of 0 throws
            // ArithmeticException.
            int height = width * heightScale / widthScale;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
