package com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * The spinning-circle header of a {@link
 * com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView}: it holds the colours the
 * spinner cycles through.
 */
public class GoogleStyleHeader {

  private final Context context;
  private int[] colorScheme = new int[0];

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
