/*
 * Opens the system page with this app's details.
 */
package com.valdarex.baselibrary2.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsUtils {

  private AppSettingsUtils() {

  }

  /**
   * 打开系统设置中本应用的详情页（权限等在此设置）
   */
  public static void openSettings(Activity activity) {
    // The package URI names the app whose page is shown.
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivity(intent);
  }
}
