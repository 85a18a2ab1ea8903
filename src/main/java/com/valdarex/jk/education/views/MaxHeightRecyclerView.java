/*
 * Caps a RecyclerView's height at a size from XML, so a long list stops growing and scrolls while
 * a short one still wraps its items.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.jk.education.R;

/**
 * 最大高度
 *
 */

public class MaxHeightRecyclerView
    extends RecyclerView {

	private int mMaxHeight;

	public MaxHeightRecyclerView(
	    Context context) {
		super(context);
		init(context, null);
	}

	public MaxHeightRecyclerView(
	    Context context, @Nullable
	    AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MaxHeightRecyclerView(
	    Context context, @Nullable
	    AttributeSet attrs,
	    int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(
	    Context context,
	    AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
		// A missing attribute, including the null attrs of the one-argument constructor, reads as
		// 0 and leaves the height unconstrained by this class.
		mMaxHeight = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}

	@Override protected void onMeasure(
	    int widthMeasureSpec,
	    int heightMeasureSpec) {
		// The parent's own height limit is ignored when the cap is positive: with a cap of 400 px,
		// even an EXACTLY 600 spec becomes AT_MOST 400.
		int scrollViewHeightMeasureSpec = mMaxHeight > 0 ? MeasureSpec
		        .makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, scrollViewHeightMeasureSpec);
	}
}
