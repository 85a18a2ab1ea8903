package com.valdarex.baselibrary2.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast 提示；context 为 null 或文字为空时不提示
 */
public class ToastUtils {

  private ToastUtils() {

  }

  public static void show(Context context, String text) {
    show(context, text, Toast.LENGTH_SHORT);
  }

  public static void show(Context context, @StringRes int resId) {
    show(context, resId, Toast.LENGTH_SHORT);
  }

  public static void show(Context context, @StringRes int resId, int duration) {
    // 0 is never a valid resource id.
    if (context == null || resId == 0) {
      return;
    }
    show(context, context.getString(resId), duration);
  }

  /**
   * @param duration {@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}
   */
  public static void show(Context context, String text, int duration) {
    // This must run on a thread with a Looper, normally the main thread, or makeText throws.
    if (context == null || TextUtils.isEmpty(text)) {
      return;
    }
    // The application context keeps a toast from holding on to a finishing activity.
    Toast.makeText(context.getApplicationContext(), text, duration).show();
  }
}
