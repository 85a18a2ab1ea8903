/*
 * Holds the HTTP headers shared by NetServiceConfig and AppHttpInterceptor, and watches
 * connectivity. The static block runs once, on first class load, and sets the client type and
 * fixed version headers on both. setAuthToken adds the bearer header to both in the same way.
 * startMonitoring applies the stored access token, refreshes network state once, and then
 * registers a receiver so that each later connectivity broadcast refreshes it again.
 */
package com.valdarex.jk.education.logging;

import android.content.BroadcastReceiver;
import com.valdarex.jk.education.config.AppConstants;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.util.NetworkUtils;
import com.valdarex.jk.education.modules.init.activities.SplashActivity;
import com.valdarex.jk.education.utils.http.okhttp.interceptor.AppHttpInterceptor;

public class NetworkHeaderManager {
    private static volatile NetworkHeaderManager instance;
    // 监听网络状态变化的 BroadcastReceiver
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听网络状态变化时的回调
            String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkUtils.updateNetworkState();
            }
        }
    };

    static {
        // 设置请求头
        NetServiceConfig.setHeader(AppConstants.CLIENT_VALUE_HEADER, AppConstants.CLIENT_TYPE);
        NetServiceConfig.setHeader(AppConstants.VERSION_TYPE_HEADER, "release");
        NetServiceConfig.setHeader(AppConstants.VERSION_CODE_HEADER, String.valueOf(2022041420));
        NetServiceConfig.setHeader(AppConstants.VERSION_NAME_HEADER, "4.16.8");

        // The same four values are set on AppHttpInterceptor as well, so requests through either
        // path carry matching headers. Any new header must be added in both places.
        AppHttpInterceptor.setHeader(AppConstants.CLIENT_VALUE_HEADER, AppConstants.CLIENT_TYPE);
        AppHttpInterceptor.setHeader(AppConstants.VERSION_TYPE_HEADER, "release");
        AppHttpInterceptor.setHeader(AppConstants.VERSION_CODE_HEADER, String.valueOf(2022041420));
        AppHttpInterceptor.setHeader(AppConstants.VERSION_NAME_HEADER, "4.16.8");
    }

    private NetworkHeaderManager() {
    }

    public static NetworkHeaderManager getInstance() {
        if (instance == null) {
            synchronized (NetworkHeaderManager.class) {
                if (instance == null) {
                    instance = new NetworkHeaderManager();
                }
            }
        }
        return instance;
    }

    public static String getSessionToken() {
        return "";
    }

    /**
     * <b>Authorization</b>
     */
    public static void setAuthToken(final String accessToken) {
        // A null or empty token returns early and leaves any Authorization header set earlier in
        // place. For example, "abc" becomes "Bearer abc".
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        String authToken = "Bearer " + accessToken;
        NetServiceConfig.setHeader(AppConstants.AUTHORIZATION_HEADER, authToken);
        AppHttpInterceptor.setHeader(AppConstants.AUTHORIZATION_HEADER, authToken);
    }

    /**
     * 开始监听网络状态变化
     */
    public void startMonitoring(SplashActivity splashActivity) {
        // If UserManager has no token stored, setAuthToken returns without setting the header.
        setAuthToken(UserManager.getInstance().getAccessToken(splashActivity));
        NetworkUtils.updateNetworkState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the application context rather than the splash activity,
        // so it is not tied to that activity's lifetime.
        splashActivity.getApplicationContext().registerReceiver(networkReceiver, filter);
    }
}
