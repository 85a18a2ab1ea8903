/*
 * Shows one's own value beside a comparison value, colouring the value and a difference badge by
 * which is higher. The child views come from a layout inflated in onFinishInflate, so setData and
 * setTitle work only after the view has been inflated from XML. setData fills the texts, picks
 * colours and the arrow from the sign of the difference, and then sets the comparison text's
 * visibility from a permission check, the GONE_OTHER sentinel and an optional label.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.AuthorityHelper;

public class LearningStatusView
    extends LinearLayout {

	/**
	 * Pass as others to show only the own value: the comparison and badge are hidden and the value
	 * is grey; the check is exact float equality.
	 */
	public static final int GONE_OTHER = -512;
	TextView mTitleView;
	TextView mMineView;
	TextView mOthersView;
	private TextView mStatusView;

	public LearningStatusView(
	    Context context) {
		super(context);
		init();
	}

	public LearningStatusView(
	    Context context,
	    @Nullable
	        AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LearningStatusView(
	    Context context,
	    @Nullable
	        AttributeSet attrs,
	    int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.widget_leaning_status, this,
		        true);
		mTitleView = findViewById(R.id.title);
		mMineView = findViewById(R.id.mine);
		mOthersView = findViewById(R.id.others);
		mStatusView = findViewById(R.id.status);
	}

	public void setData(
	    float mine,
	    float others) {
		// With no label and displayRange false, the badge stays hidden and the comparison reads as
		// "/" plus the formatted value.
		setData(mine, others, "", false);
	}

	public void setTitle(
	    CharSequence label) {
		mTitleView.setText(label);
	}

	public void setData(
	    float mine,
	    float others,
	    String label,
	    boolean displayRange) {
		mMineView.setText(NumberFormatUtil.format(mine, 1, false));
		mOthersView.setText(StringUtils.concat("/", NumberFormatUtil.format(others, 1, false)));
		mStatusView.setVisibility(displayRange ? VISIBLE : GONE);
		// Badge sign and value: mine 70 and others 80 give -10, so the value turns red with a down
		// arrow and the badge shows the absolute difference, 10, once formatted.
		float selfMine = mine - others;

		// With the sentinel, no comparison is drawn and the badge is hidden, even when
		// displayRange is true.
		if (others == GONE_OTHER) {
			mMineView.setTextColor(getResources().getColor(R.color.text_color_home_grey));
			mOthersView.setVisibility(GONE);
			mStatusView.setVisibility(GONE);
		} else {
			if (selfMine > 0) {
				mMineView.setTextColor(getResources().getColor(R.color.text_color_home_green));
				mStatusView.setBackgroundResource(R.drawable.widget_leaning_status_green);
				Drawable path = getResources().getDrawable(R.mipmap.ic_arrow_small_up);
				mStatusView.setCompoundDrawablesWithIntrinsicBounds(path, null, null, null);
			} else if (selfMine < 0) {
				mMineView.setTextColor(getResources().getColor(R.color.text_color_home_red));
				mStatusView.setBackgroundResource(R.drawable.widget_leaning_status_red);
				Drawable path = getResources().getDrawable(R.mipmap.ic_arrow_small_down);
				mStatusView.setCompoundDrawablesWithIntrinsicBounds(path, null, null, null);
			} else {
				mMineView.setTextColor(getResources().getColor(R.color.text_color_home_grey));
				mStatusView.setVisibility(GONE);
			}
		}
		// The comparison text needs permission from AuthorityHelper, whatever the sign of the
		// difference.
		if (!AuthorityHelper.isShopSchoolAllowed(getContext())) {
			mOthersView.setVisibility(GONE);
		} else if (others == GONE_OTHER) {
			mOthersView.setVisibility(GONE);
		} else {
			mOthersView.setVisibility(VISIBLE);
		}
		mStatusView.setText(NumberFormatUtil.format(Math.abs(selfMine), 1, false));
		// A non-empty label replaces the comparison text and shows it even when the permission
		// check or the sentinel hid it.
		if (!TextUtils.isEmpty(label)) {
			mOthersView.setText(label);
			mOthersView.setVisibility(VISIBLE);
		}
	}
}
