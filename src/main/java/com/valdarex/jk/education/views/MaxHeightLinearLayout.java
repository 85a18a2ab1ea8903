/*
 * Caps a LinearLayout's height at a size read from XML while still letting it shrink to fit its
 * content.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valdarex.jk.education.R;

/**
 * 最大高度
 */

public class MaxHeightLinearLayout
    extends LinearLayout {

	private int mMaxHeight;

	public MaxHeightLinearLayout(
	    Context context) {
		super(context);
		init(context, null);
	}

	public MaxHeightLinearLayout(
	    Context context,
	    AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MaxHeightLinearLayout(
	    Context context,
	    AttributeSet attrs,
	    int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(
	    Context context,
	    AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
		// Index 0 of the styleable; a missing attribute, or the null attrs of the one-argument
		// constructor, gives 0, which turns the cap off.
		mMaxHeight = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}

	@Override protected void onMeasure(
	    int widthMeasureSpec,
	    int heightMeasureSpec) {
		// A positive cap replaces the parent's height spec outright with AT_MOST: a cap of 300 px
		// gives 200 for 200 px of content and 300 for 500.
		int scrollViewHeightMeasureSpec = mMaxHeight > 0 ? MeasureSpec
		        .makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, scrollViewHeightMeasureSpec);
	}
}
