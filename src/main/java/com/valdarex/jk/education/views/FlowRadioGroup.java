/*
 * Lays radio buttons out in rows that wrap once a child would pass the group's width, with fixed
 * gaps between items and between rows. onMeasure measures every child and sums row heights to set
 * the group height. onLayout then walks the children in the same order, placing each left to right
 * and wrapping where its right edge would overflow.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.valdarex.baselibrary2.util.DensityUtil;

public class FlowRadioGroup
    extends RadioGroup {

	private Context mContext;

	public FlowRadioGroup(
	    Context context) {
		this(context, null);
	}

	public FlowRadioGroup(
	    Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mItemMargin = DensityUtil.dp2px(20.0F);
		mLinePadding = DensityUtil.dp2px(10.0F);
	}

	@Override protected void onLayout(
	    boolean changed,
	    int l,
	    int t,
	    int r,
	    int b) {
		int mLeft = 0, mBottom = 0, mRight;
		int cCount = getChildCount();
		int lineNum = 0;

		int lastBottom = 0;
		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);
			int cWidth = childView.getMeasuredWidth();
			int cHeight = childView.getMeasuredHeight();
			mRight = mLeft + cWidth;

			// On the first row each child's bottom equals its own height, so every first-row child
			// is top-aligned at 0.
			if (lineNum == 0) {
				mBottom = cHeight;
			}

			if (mRight > getWidth()) {//越过一行的最大宽度 换行
				// Later rows are bottom-aligned: with lastBottom 100, a child 60 tall and padding
				// 20, the row bottom becomes 180.
				mBottom = lastBottom + cHeight + mLinePadding;
				lineNum++;
				mRight = cWidth;
			}
			childView.layout(mRight - cWidth, mBottom - cHeight, mRight, mBottom);
			mLeft = mRight + mItemMargin;
			lastBottom = mBottom;
		}
	}

	@Override protected void onMeasure(
	    int widthMeasureSpec,
	    int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		//测量所有的childview，这一步必须的，否则后面无法获取子view的宽高
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int lineWidth = 0;
		int lineHeight = 0;
		int lineNum = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			int cWidth = childView.getMeasuredWidth();
			lineWidth += cWidth + mItemMargin;

			if (lineNum == 0) {
				lineHeight = Math.max(lineHeight, childView.getMeasuredHeight()); //取最大高度作为该行的高度
			}
			// The trailing margin is dropped before testing: 120-wide children with margin 40 sum
			// to 320 but test as 280, so two fit in a width of 300.
			if (lineWidth - mItemMargin > widthSize) {
				lineWidth = cWidth + mItemMargin;
				lineHeight += childView.getMeasuredHeight() + mLinePadding;
				lineNum++;
			}
		}
		setMeasuredDimension(widthSize, lineHeight);
	}

	private int mItemMargin;//子view之间的边距

	private int mLinePadding;//行间距
}
