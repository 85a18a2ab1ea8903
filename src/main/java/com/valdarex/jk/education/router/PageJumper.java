/*
 * Adjusts a RouteNavigator just before it navigates. It fills in a default scheme, turns http
 * addresses into the hybrid page with url and title extras, and gives the home and login welcome
 * targets a fresh task. Going to the welcome page also clears the stored access token. When called
 * from an AppBaseActivity, it adds the caller's page name and number as extras.
 */
package com.valdarex.jk.education.router;

import android.content.Intent;
import com.valdarex.jk.education.modules.base.AppHybridActivity;
import android.net.Uri;
import android.text.TextUtils;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

/**
 * 页面跳转类
 */

public class PageJumper {

    /**
     * 在路由跳转之前按目标地址做特定处理：
     * http(s) 地址转到 hybrid 页面，首页和登录欢迎页放到独立的栈中
     */
    public static void open(RouteNavigator navigator) {
        // An empty scheme falls back to the app's R.string.scheme.
        if (TextUtils.isEmpty(navigator.getScheme())) {
            navigator.setSchemeRes(R.string.scheme);
        }
        String url = navigator.getUrl();
        if(!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            // The hybrid route takes precedence over the web address as the destination.
            navigator.path(R.string.host_app_hybrid);
            navigator.putExtra("url", url);
            // The title comes from the url's jump_title query parameter; for example,
            // jump_title=Help gives "Help", and without the parameter the extra is null.
            navigator.putExtra(AppHybridActivity.KEY_HYBRID_TITLE,
                    Uri.parse(url).getQueryParameter("jump_title"));
        }
        String targetHost = getTargetHost(navigator);
        // 根据目标地址修改Flag
        String homePage = navigator.getContext().getString(R.string.path_home);
        String welcomePage = navigator.getContext().getString(R.string.path_welcome_login);
        // The target host is compared as a string against the configured home and welcome path
        // strings.
        if (TextUtils.equals(homePage, targetHost) || TextUtils.equals(welcomePage, targetHost)) {
            // 设置独立栈
            int flag = navigator.getFlags();
            // Any flag value other than -512 is kept and extended with the two task flags; -512 is
            // replaced by them outright.
            if (flag != -512) {
                navigator.setFlags(flag | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                navigator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        if (TextUtils.equals(welcomePage, targetHost)) {
            // 跳转到登录界面的时候， 清除掉 token
            UserManager.getInstance().clearAccessToken(navigator.getContext());
        }
        // The page name extras are added only when the context is an AppBaseActivity; any other
        // context adds none.
        if (navigator.getContext() instanceof AppBaseActivity) {
            AppBaseActivity task = ((AppBaseActivity) navigator.getContext());
            navigator.putExtra("key_front_page", task.getPageName());
            navigator.putExtra("key_front_page_number", task.getPageNameNumber());
        }
    }

    /**
     * 有url时取url的host，否则取配置的host
     */
    private static String getTargetHost(RouteNavigator navigator) {
        // Example: a non-empty url yields its host, which is null if the url has none; an empty
        // url falls back to the navigator's default host.
        String url = navigator.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        }
        return navigator.getDefaultHost();
    }
}
