package com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * The spinning-circle header of a {@link
 * com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView}: it holds the colours the
 * spinner cycles through.
 */
public class GoogleStyleHeader {

  private final Context context;
  /** Until colours are set, the spinner is black, as SwipeRefreshLayout's own. */
  private int[] colorScheme = {Color.BLACK};

  public GoogleStyleHeader(Context context) {
    this.context = context;
  }

  public void setColorSchemeResources(@ColorRes int... colorResIds) {
    colorScheme = new int[colorResIds.length];
    for (int i = 0; i < colorResIds.length; i++) {
      colorScheme[i] = ContextCompat.getColor(context, colorResIds[i]);
    }
  }

  public int[] getColorScheme() {
    return colorScheme;
  }
}
