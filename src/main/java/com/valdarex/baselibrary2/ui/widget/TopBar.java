package com.valdarex.baselibrary2.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valdarex.baselibrary2.R;

/**
 * A screen's title bar: the title in the middle; on the left a back image and an optional text;
 * on the right an optional text and image. Clicks go to the {@link OnTopBarClickListener}, which is
 * the hosting activity when it implements the interface (BaseActivity does: left goes back) until
 * {@link #setOnTopBarListener} sets another.
 * <p>
 * Layout attributes: {@code topBarTitle}, {@code topBarLeftText}, {@code topBarLeftImage},
 * {@code topBarShowLeft} (default true), {@code topBarRightText}, {@code topBarRightImage}.
 * Sizes passed to the setters are in pixels.
 */
public class TopBar extends RelativeLayout {

  public interface OnTopBarClickListener {
    void onLeftClick(View leftView);

    void onRightClick(View rightView);

    void onTitleClick(View titleView);
  }

  private final View leftView;
  private final ImageView leftImageView;
  private final TextView leftTextView;
  private final TextView titleView;
  private final View rightView;
  private final TextView rightTextView;
  private final ImageView rightImageView;

  private OnTopBarClickListener listener;

  public TopBar(Context context) {
    this(context, null);
  }

  public TopBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Attached to this bar; each id below must exist in base_top_bar, or findViewById gives null
    // and the setters fail.
    LayoutInflater.from(context).inflate(R.layout.base_top_bar, this, true);
    leftView = findViewById(R.id.base_top_bar_left);
    leftImageView = findViewById(R.id.base_top_bar_left_image);
    leftTextView = findViewById(R.id.base_top_bar_left_text);
    titleView = findViewById(R.id.base_top_bar_title);
    rightView = findViewById(R.id.base_top_bar_right);
    rightTextView = findViewById(R.id.base_top_bar_right_text);
    rightImageView = findViewById(R.id.base_top_bar_right_image);

    // A background from the layout attributes, applied by the super constructor, takes precedence;
    // the default colour only fills in.
    if (getBackground() == null) {
      setBackgroundColor(ContextCompat.getColor(context, R.color.base_top_bar_background));
    }
    // A minimum only, so the bar may grow taller than this height.
    setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.base_top_bar_height));

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
    // getText gives null when the attribute is missing, which leaves the title empty.
    titleView.setText(array.getText(R.styleable.TopBar_topBarTitle));
    CharSequence leftText = array.getText(R.styleable.TopBar_topBarLeftText);
    // The left text is shown only when the attribute gives one.
    if (leftText != null) {
      setLeftText(leftText);
    }
    // Without the attribute the layout's back image stays; an attribute that gives no drawable
    // hides the image.
    if (array.hasValue(R.styleable.TopBar_topBarLeftImage)) {
      Drawable leftImage = array.getDrawable(R.styleable.TopBar_topBarLeftImage);
      leftImageView.setImageDrawable(leftImage);
      leftImageView.setVisibility(leftImage != null ? VISIBLE : GONE);
    }
    // Default true: the left part stays unless the layout hides it.
    if (!array.getBoolean(R.styleable.TopBar_topBarShowLeft, true)) {
      leftView.setVisibility(GONE);
    }
    CharSequence rightText = array.getText(R.styleable.TopBar_topBarRightText);
    if (rightText != null) {
      setRightText(rightText);
    }
    // The right image is shown only when the attribute gives a drawable.
    Drawable rightImage = array.getDrawable(R.styleable.TopBar_topBarRightImage);
    if (rightImage != null) {
      rightImageView.setImageDrawable(rightImage);
      rightImageView.setVisibility(VISIBLE);
    }
    // Every read is done above; the TypedArray must not be used after recycle.
    array.recycle();

    // Only when the view's own context is the listener; an inflation context that wraps the
    // activity leaves no listener until setOnTopBarListener is called.
    if (context instanceof OnTopBarClickListener) {
      listener = (OnTopBarClickListener) context;
    }
    // The listener is read at click time, so a later setOnTopBarListener takes effect and null
    // turns clicks off.
    leftView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onLeftClick(v);
      }
    });
    rightView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onRightClick(v);
      }
    });
    titleView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onTitleClick(v);
      }
    });
  }

  /**
   * Replaces the activity as listener; null disables all three clicks.
   */
  public void setOnTopBarListener(OnTopBarClickListener listener) {
    this.listener = listener;
  }

  /**
   * Sets the title.
   */
  public void setText(CharSequence text) {
    titleView.setText(text);
  }

  public void setLeftText(@StringRes int text) {
    setLeftText(getContext().getText(text));
  }

  /**
   * Any call shows the text view, even with empty text.
   */
  private void setLeftText(CharSequence text) {
    leftTextView.setText(text);
    leftTextView.setVisibility(VISIBLE);
  }

  public void setRightText(@StringRes int text) {
    setRightText(getContext().getText(text));
  }

  public void setRightText(CharSequence text) {
    rightTextView.setText(text);
    rightTextView.setVisibility(VISIBLE);
  }

  /**
   * Shows or hides the whole left part (image and text).
   */
  public void setLeftVisibility(int visibility) {
    // Hides the click area together with the image and text.
    leftView.setVisibility(visibility);
  }

  public void setLeftImageVisibility(int visibility) {
    leftImageView.setVisibility(visibility);
  }

  /**
   * Shows or hides the whole right part (text and image).
   */
  public void setRightVisibility(int visibility) {
    rightView.setVisibility(visibility);
  }

  public void setRightTextVisibility(int visibility) {
    rightTextView.setVisibility(visibility);
  }

  public void setRightImageResource(@DrawableRes int resId) {
    // Also makes the image visible.
    rightImageView.setImageResource(resId);
    rightImageView.setVisibility(VISIBLE);
  }

  public void setRightImageMinWidth(int minWidth) {
    // In pixels.
    rightImageView.setMinimumWidth(minWidth);
  }

  /**
   * Puts an image on the left of the right text.
   */
  public void setRightTextLeftDrawable(@DrawableRes int resId) {
    // Replaces the drawables on all four sides: top, right and bottom are cleared, and 0 clears
    // the left one too.
    rightTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
  }

  public void setRightTextLeftDrawablePadding(int padding) {
    // In pixels.
    rightTextView.setCompoundDrawablePadding(padding);
  }

  /**
   * Puts an image on the right of the left text.
   */
  public void setLeftTextRightDrawable(@DrawableRes int resId) {
    // Clears the other three sides as well; 0 removes the right one.
    leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
  }

  /**
   * The gap between the left text and its image.
   */
  public void setLeftTextLeftDrawablePadding(int padding) {
    // In pixels.
    leftTextView.setCompoundDrawablePadding(padding);
  }
}
