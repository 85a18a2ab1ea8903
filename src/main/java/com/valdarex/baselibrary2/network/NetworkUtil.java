/*
 * Reports the connectivity type of an available network through ConnectivityManager, with separate
 * paths by API level. It returns -1 when the service is missing or no network is available.
 */
package com.valdarex.baselibrary2.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtil {

  private NetworkUtil() {

  }

  /**
   * 当前可用的网络类型
   *
   * @return 返回可用的网络类型，没有可用网络时返回 -1
   */
  public static int getActiveNetworkType(Context context) {

    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return -1;
    }

    // API 21 起遍历全部网络，之前按 wifi、mobile 依次检查
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Network[] allNetworks = cm.getAllNetworks();
      for (Network network : allNetworks) {
        NetworkInfo netInfo = cm.getNetworkInfo(network);
        if (netInfo != null && netInfo.isAvailable()) {

          // This returns the type of the first available network in the order getAllNetworks lists
          // them.
          return netInfo.getType();
        }
      }
    } else {

      // 1 and 0 are the values of TYPE_WIFI and TYPE_MOBILE. Wifi is tested first, so it wins when
      // both are available.
      NetworkInfo wifiNet = cm.getNetworkInfo(1);
      NetworkInfo mobileNet = cm.getNetworkInfo(0);

      if (wifiNet != null && wifiNet.isAvailable()) {
        return ConnectivityManager.TYPE_WIFI;

      } else if (mobileNet != null && mobileNet.isAvailable()) {

        return ConnectivityManager.TYPE_MOBILE;
      }

    }

    return -1;
  }
}
