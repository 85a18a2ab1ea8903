/*
 * Builds a dial, contacts or browse intent and hands it to one private start method. That method
 * turns a null context or a missing handler app into false instead of an exception, so callers
 * only learn whether some activity was started.
 */
package com.valdarex.baselibrary2.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 打开系统的拨号、通讯录与浏览器；没有能处理的应用时返回 false
 */
public class IntentUtils {

  private IntentUtils() {

  }

  /**
   * 打开拨号界面并填好号码（不直接呼出，无需 CALL_PHONE 权限）
   */
  public static boolean dialPhone(Context context, String phoneNumber) {
    // The number is appended without escaping; a null number produces the text "tel:null".
    return start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
  }

  public static boolean openContacts(Context context) {
    return start(context, new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
  }

  /**
   * 用浏览器等外部应用打开 url
   */
  public static boolean openUrl(Context context, String url) {
    return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /**
   * A context that is not an Activity, such as the application context, has no task to start into.
   * Such a context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws; an Activity keeps the
   * new screen in its own task.
   */
  private static boolean start(Context context, Intent intent) {
    if (context == null) {
      return false;
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      return false;
    }
  }
}
