/*
 * Shows a dimmed backdrop with a main button and two side buttons that fly out from behind it and
 * back. The constructor inflates the layout, reads sizes and icons from XML attributes, sizes the
 * views and wires clicks, and only then builds four animator sets, since they capture views and
 * offsets. inAnimator() fades the backdrop in, and its end listener starts the fly-out;
 * outAnimator() pulls the side buttons back, and its end listener starts the fade-out. Buttons are
 * disabled from the start of the opening until its fly-out ends, and again once the closing
 * pull-back ends.
 */
package com.valdarex.jk.education.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

public class HomeExpandableMenu
    extends RelativeLayout
    implements View.OnClickListener {

	/**
	 * Side button edge in pixels, from XML with a 200 default, later capped near a third of the
	 * screen width.
	 */
	private float mOhterButtonSize;

	private float mMainButtonSize;

	/**
	 * Step durations in milliseconds; the closing uses STEP1 for its pull-back and STEP2 for its
	 * fade.
	 */
	private final int ANIM_DURATION_STEP1 = 200;

	private final int ANIM_DURATION_STEP2 = 200;

	/**
	 * 左
	 */
	private ImageView mLeftButton;

	private ImageView mMainButton;

	private ImageView mRightButton;

	private LinearLayout mLeftContainer;

	private LinearLayout mRightContainer;

	/**
	 * Animation
	 */
	private AnimatorSet inAnimStep2;

	private AnimatorSet inAnimStep1;

	private AnimatorSet outAnimStep2;

	private AnimatorSet outAnimStep1;

	private TextView mLeftText;

	private TextView mRightText;

	private final int DEFAULT_PADDING = 10;

	/**
	 * 方向
	 */
	private float directX;

	/**
	 * Vertical lift of both side containers, always applied upward; directX above is their
	 * horizontal spread, negated for the left one.
	 */
	private float directY;

	private int screenWidth;

	/**
	 * Left container position read when the opening animation is built; building the closing
	 * animation puts both containers at it.
	 */
	private float X = 0, Y = 0;

	private View mDialogBg;

	/**
	 * Builds the opening's first step: a backdrop fade from 0 to 1 that hides both containers and
	 * locks the buttons as it starts, then reveals them and chains to inAnimStep2 when it ends, so
	 * inAnimStep2 must be built before this set runs.
	 */
	private AnimatorSet getAnimInStep1() {
		X = mLeftContainer.getX();
		Y = mLeftContainer.getY();

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(mDialogBg, "alpha", 0f, 1f));
		animSet.setDuration(ANIM_DURATION_STEP1);
		animSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(
			    Animator animation) {
				super.onAnimationEnd(animation);
				mLeftContainer.setVisibility(VISIBLE);
				mRightContainer.setVisibility(VISIBLE);
				mLeftButton.setVisibility(VISIBLE);
				mRightButton.setVisibility(VISIBLE);
				inAnimStep2.start();
			}

			@Override
			public void onAnimationStart(
			    Animator animation) {
				super.onAnimationStart(animation);
				mLeftContainer.setVisibility(GONE);
				mRightContainer.setVisibility(GONE);
				mLeftButton.setEnabled(false);
				mRightButton.setEnabled(false);
				mMainButton.setEnabled(false);
				if (inAnimatorListener != null) {
					inAnimatorListener.onStart();
				}
			}
		});
		return animSet;
	}

	/**
	 * Builds the fly-out: the left container moves to (-directX, -directY) and the right to
	 * (directX, -directY) while both grow from half to full size, overshooting slightly before
	 * settling.
	 */
	private AnimatorSet getAnimInStep2() {
		AnimatorSet animSet = new AnimatorSet();

		ObjectAnimator translationXLeft = ObjectAnimator.ofFloat(mLeftContainer, "translationX", 0f,
		        -directX);
		ObjectAnimator translationYLeft = ObjectAnimator.ofFloat(mLeftContainer, "translationY", 0f,
		        -directY);
		ObjectAnimator translationXRight = ObjectAnimator.ofFloat(mRightContainer, "translationX",
		        0f, directX);
		ObjectAnimator translationYRight = ObjectAnimator.ofFloat(mRightContainer, "translationY",
		        0f, -directY);

		translationXLeft.setInterpolator(new BackOutInterpolator(0));
		translationYLeft.setInterpolator(new BackOutInterpolator(0));
		translationXRight.setInterpolator(new BackOutInterpolator(0));
		translationYRight.setInterpolator(new BackOutInterpolator(0));
		animSet.playTogether(
		        translationXLeft,
		        translationYLeft,
		        ObjectAnimator.ofFloat(mLeftContainer, "scaleX", 0.5f, 1f),
		        ObjectAnimator.ofFloat(mLeftContainer, "scaleY", 0.5f, 1f),

		        translationXRight,
		        translationYRight,

		        ObjectAnimator.ofFloat(mRightContainer, "scaleX", 0.5f, 1f),
		        ObjectAnimator.ofFloat(mRightContainer, "scaleY", 0.5f, 1f)

		);
		animSet.setDuration(ANIM_DURATION_STEP2);
		animSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(
			    Animator animation) {
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(
			    Animator animation) {
				super.onAnimationEnd(animation);
				// Buttons are re-enabled only here, so clicks work once the fly-out has finished.
				mLeftButton.setEnabled(true);
				mRightButton.setEnabled(true);
				mMainButton.setEnabled(true);

				if (inAnimatorListener != null) {
					inAnimatorListener.onEnd();
				}
			}
		});
		return animSet;
	}

	/**
	 * Builds the pull-back; the position reset below runs now, while the set is built, not when
	 * the closing starts.
	 */
	private AnimatorSet getAnimOutStep1() {
		mLeftContainer.setX(X);
		mLeftContainer.setY(Y);
		mRightContainer.setX(X);
		mRightContainer.setY(Y);

		AnimatorSet animSet = new AnimatorSet();

		ObjectAnimator translationXLeft = ObjectAnimator.ofFloat(mLeftContainer, "translationX", 0f,
		        -directX);
		ObjectAnimator translationYLeft = ObjectAnimator.ofFloat(mLeftContainer, "translationY", 0f,
		        -directY);

		ObjectAnimator translationXRight = ObjectAnimator.ofFloat(mRightContainer, "translationX",
		        0f, directX);
		ObjectAnimator translationYRight = ObjectAnimator.ofFloat(mRightContainer, "translationY",
		        0f, -directY);

		// Mode 1 runs the same curves backwards, from the offset end value to 0, so the containers
		// return behind the main button while shrinking to half size.
		translationXLeft.setInterpolator(new BackOutInterpolator(1));
		translationYLeft.setInterpolator(new BackOutInterpolator(1));
		translationXRight.setInterpolator(new BackOutInterpolator(1));
		translationYRight.setInterpolator(new BackOutInterpolator(1));
		animSet.playTogether(
		        translationXLeft,
		        translationYLeft,
		        ObjectAnimator.ofFloat(mLeftContainer, "scaleX", 1f, 0.5f),
		        ObjectAnimator.ofFloat(mLeftContainer, "scaleY", 1f, 0.5f),

		        translationXRight,
		        translationYRight,

		        ObjectAnimator.ofFloat(mRightContainer, "scaleX", 1f, 0.5f),
		        ObjectAnimator.ofFloat(mRightContainer, "scaleY", 1f, 0.5f)

		);
		animSet.setDuration(ANIM_DURATION_STEP1);
		animSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(
			    Animator animation) {
				super.onAnimationStart(animation);
				if (outAnimatorListener != null) {
					outAnimatorListener.onStart();
				}
			}

			@Override
			public void onAnimationEnd(
			    Animator animation) {
				super.onAnimationEnd(animation);
				// Side buttons are hidden after closing; opening step one makes them visible
				// again for another opening.
				mLeftButton.setEnabled(false);
				mLeftButton.setVisibility(GONE);
				mRightButton.setEnabled(false);
				mRightButton.setVisibility(GONE);
				mMainButton.setEnabled(false);
				// The backdrop fades out only after the side buttons are gone.
				outAnimStep2.start();
			}
		});

		return animSet;
	}

	/**
	 * Builds the closing's second step, a backdrop fade from 1 to 0 whose end is the last event
	 * reported to outAnimatorListener.
	 */
	private AnimatorSet getAnimOutStep2() {
		AnimatorSet animSet = new AnimatorSet();

		animSet.playTogether(
		        ObjectAnimator.ofFloat(mDialogBg, "alpha", 1f, 0f)

		);
		animSet.setDuration(ANIM_DURATION_STEP2);
		animSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(
			    Animator animation) {
				super.onAnimationEnd(animation);
				if (outAnimatorListener != null) {
					outAnimatorListener.onEnd();
				}
			}
		});

		return animSet;
	}

	public void setOutAnimatorListener(
	    OutAnimatorListener outAnimatorListener) {
		this.outAnimatorListener = outAnimatorListener;
	}

	/**
	 * listener
	 */

	private OnMenuClickListener listener;

	private InAnimatorListener inAnimatorListener;

	private OnMenuCancleListener cancleListener;

	private OutAnimatorListener outAnimatorListener;

	public HomeExpandableMenu(
	    Context context) {
		this(context, null, 0);
	}

	public HomeExpandableMenu(
	    Context context,
	    AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeExpandableMenu(
	    Context context,
	    AttributeSet attrs,
	    int defStyle) {
		super(context, attrs, defStyle);
		// Order matters: views must exist before attributes touch them, and setViewLayoutParams
		// sets screenWidth and caps the side size before the animations read them.
		inflate();
		parseAttributes(attrs);
		setViewLayoutParams();
		setClickListener();
		calculateAnimationProportions();
	}

	private void calculateAnimationProportions() {
		// screenWidth 已在 setViewLayoutParams 中赋值
		int halfScreenWidth = screenWidth / 2;

		// Integer division gives a quarter of the screen: 1080 px wide yields 540 - 270 = 270.
		directX = screenWidth / 2 - halfScreenWidth / 2;
		// The lift clears the main button: sizes 200 and 200 give 100 + 200 = 300.
		directY = (float) (mMainButtonSize / 2 + mOhterButtonSize * 1.0);

		// Step 1 is built before step 2 but reads inAnimStep2 only when its animation ends, so the
		// field is set by then.
		inAnimStep1 = getAnimInStep1();
		inAnimStep2 = getAnimInStep2();

		outAnimStep1 = getAnimOutStep1();
		outAnimStep2 = getAnimOutStep2();
	}

	public void setInAnimatorListener(
	    InAnimatorListener inAnimatorListener) {
		this.inAnimatorListener = inAnimatorListener;
	}

	private void inflate() {
		LayoutInflater inflater = (LayoutInflater) getContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_expandable_menu, this, true);

		mDialogBg = (View) findViewById(R.id.dialog_bg);

		mMainButton = (ImageView) findViewById(R.id.ebm_menu_main_image);

		mLeftContainer = (LinearLayout) findViewById(R.id.ebm_menu_left_container);
		mLeftButton = (ImageView) findViewById(R.id.ebm_menu_left_image);
		mLeftText = (TextView) findViewById(R.id.ebm_menu_left_text);

		mRightContainer = (LinearLayout) findViewById(R.id.ebm_menu_right_container);
		mRightButton = (ImageView) findViewById(R.id.ebm_menu_right_image);
		mRightText = (TextView) findViewById(R.id.ebm_menu_right_text);
	}

	private void parseAttributes(
	    AttributeSet attrs) {
		// Without attributes both sizes stay 0 and no icons or texts are set.
		if (attrs == null) return;

		TypedArray typedArray = getContext()
		        .obtainStyledAttributes(attrs, R.styleable.HomeExpandableMenu, 0, 0);

		try {
			// Attributes are read by position in the HomeExpandableMenu styleable array; missing
			// sizes default to 200 px.
			mMainButtonSize = typedArray.getDimension(3, 200);
			mOhterButtonSize = typedArray.getDimension(6, 200);

			int mainButtonImageResource = typedArray.getResourceId(0, 0);
			mMainButton.setImageResource(mainButtonImageResource);

			int leftButtonImageResource = typedArray.getResourceId(1, 0);
			mLeftButton.setBackgroundResource(leftButtonImageResource);
			int rightButtonImageResource = typedArray.getResourceId(7, 0);
			mRightButton.setBackgroundResource(rightButtonImageResource);

			int left_text = typedArray.getResourceId(2, 0);
			// A missing text attribute comes back as resource id 0, which is skipped so the text
			// stays unset.
			if (left_text != 0) mLeftText.setText(left_text);
			int right_text = typedArray.getResourceId(8, 0);
			if (right_text != 0) mRightText.setText(right_text);

		} finally {
			typedArray.recycle();
		}

	}

	public void setOnMenuCancleListener(
	    OnMenuCancleListener cancleListener) {
		this.cancleListener = cancleListener;
	}

	public void setOnMenuClickListener(
	    OnMenuClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置view的属性
	 */
	private void setViewLayoutParams() {
		mMainButton.getLayoutParams().width = (int) mMainButtonSize;
		mMainButton.getLayoutParams().height = (int) mMainButtonSize;

		screenWidth = ScreenUtils.getScreenSize()[0];
		// The check is against a third of the width but the new size sits 20 below it: on a 1080
		// px screen, 400 becomes 340 while 350 stays.
		if (mOhterButtonSize > (screenWidth / 3)) {
			mOhterButtonSize = (int) (screenWidth / 3) - 20;
		}

		mLeftButton.getLayoutParams().height = (int) mOhterButtonSize;
		mLeftButton.getLayoutParams().width = (int) mOhterButtonSize;
		mRightButton.getLayoutParams().height = (int) mOhterButtonSize;
		mRightButton.getLayoutParams().width = (int) mOhterButtonSize;

		mLeftText.getLayoutParams().width = (int) mOhterButtonSize;
		mRightText.getLayoutParams().width = (int) mOhterButtonSize;

	}

	private void setClickListener() {
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		mMainButton.setOnClickListener(this);
	}

	/**
	 * Starts the opening; the rest of the sequence is chained from step one's end listener.
	 */
	public void inAnimator() {
		inAnimStep1.start();
	}

	@Override
	public void onClick(
	    View v) {
		// Clicks that ClickUtil judges too close together are dropped.
		if (ClickUtil.isFastClick()) {
			return;
		}
		// Both listeners must be set, or every click is ignored, including side clicks that only
		// use listener.
		if (listener == null || cancleListener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.ebm_menu_main_image:
				cancleListener.onCancleClick();
				break;
			case R.id.ebm_menu_left_image:
				listener.onLeftClick();
				break;
			case R.id.ebm_menu_right_image:
				listener.onRightClick();
				break;
			default:
				break;
		}
	}

	/**
	 * Starts the closing; its pull-back chains to the backdrop fade-out.
	 */
	public void outAnimator() {
		outAnimStep1.start();
	}

	/**
	 * Back-out easing with overshoot constant 1.70158: mode 0 goes from 0 to 1 and peaks above 1
	 * near the end, and mode 1 mirrors the input so the value goes from 1 to 0.
	 */
	private class BackOutInterpolator
	    implements Interpolator {

		private int mode;

		public BackOutInterpolator(
		    int mode) {
			this.mode = mode;

		}

		@Override
		public float getInterpolation(
		    float input) {
			float f;
			if (mode == 1) {
				f = 1 - input;
			} else {
				f = input;
			}
			// With t = f - 1 this is t²((s+1)t + s) + 1: f 0 gives 0, f 1 gives 1, and f 0.8 gives
			// about 1.046, the overshoot.
			return (f - 1) * (f - 1) * ((1 + 1.70158f) * (f - 1) + 1.70158f) + 1;
		}
	}

	/**
	 * Told when the opening begins its fade and when the fly-out ends.
	 */
	public interface InAnimatorListener {

		void onStart();

		void onEnd();
	}

	/**
	 * Told when the pull-back starts and when the backdrop fade-out ends.
	 */
	public interface OutAnimatorListener {

		void onStart();

		void onEnd();
	}

	public interface OnMenuCancleListener {

		void onCancleClick();
	}

	public interface OnMenuClickListener {

		void onLeftClick();

		/**
		 * Part of the contract, but this view's onClick does not call it.
		 */
		void onMiddleClick();

		void onRightClick();
	}
}
