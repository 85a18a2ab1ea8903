package com.valdarex.baselibrary2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdarex.baselibrary2.R;

/**
 * Shows a page's loading, error, failure (no network) or empty state in place of its content.
 * Hidden until one of the show methods is called. A click in any state but loading is reported to
 * the {@link OnStatusClickListener} with the state shown, so the page can load again.
 */
public class StatusView extends LinearLayout {

  public enum StatusType {
    LOADING,
    ERROR,
    FAILURE,
    EMPTY
  }

  public interface OnStatusClickListener {
    void onStatusClick(View view, StatusType type);
  }

  private final ProgressBar progressView;
  private final ImageView imageView;
  private final TextView textView;

  /**
   * Null while hidden; clicks are then ignored.
   */
  private StatusType statusType;
  private OnStatusClickListener listener;

  public StatusView(Context context) {
    this(context, null);
  }

  public StatusView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    LayoutInflater.from(context).inflate(R.layout.base_status_view, this, true);
    progressView = findViewById(R.id.base_status_progress);
    imageView = findViewById(R.id.base_status_image);
    textView = findViewById(R.id.base_status_text);
    // Hidden until one of the show methods is called.
    setVisibility(GONE);
    setOnClickListener(v -> {
      // Clicks while loading are ignored, so the page is not asked to load twice.
      if (listener != null && statusType != null && statusType != StatusType.LOADING) {
        listener.onStatusClick(v, statusType);
      }
    });
  }

  public void setOnStatusClickListener(OnStatusClickListener listener) {
    this.listener = listener;
  }

  public void showLoading() {
    show(StatusType.LOADING, R.string.base_status_loading);
  }

  /**
   * Hides the view if it still shows loading; another state shown meanwhile stays.
   */
  public void hideLoading() {
    // For example, a request that showed an error before its loading ended keeps the error
    // visible.
    if (statusType == StatusType.LOADING) {
      hide();
    }
  }

  public void showError() {
    show(StatusType.ERROR, R.string.base_status_error);
  }

  public void showFailure() {
    show(StatusType.FAILURE, R.string.base_status_failure);
  }

  public void showEmpty() {
    show(StatusType.EMPTY, R.string.base_status_empty);
  }

  public void hide() {
    // Cleared so that clicks and hideLoading see no state.
    statusType = null;
    setVisibility(GONE);
  }

  private void show(StatusType type, @StringRes int text) {
    statusType = type;
    boolean loading = type == StatusType.LOADING;
    // The progress bar shows for loading and the image for every other state; only the text
    // differs between those, since the image is not changed here.
    progressView.setVisibility(loading ? VISIBLE : GONE);
    imageView.setVisibility(loading ? GONE : VISIBLE);
    textView.setText(text);
    setVisibility(VISIBLE);
  }
}
