/*
 * Turns HttpError values into user feedback. handleTokenExpired shows a token-expired toast on the
 * main thread and routes to the login page. getErrorMessage maps known codes, or an IOException
 * cause, to a message. Each method tolerates a null context: it skips the toast and navigation, or
 * falls back to built-in Chinese text.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.router.RouteNavigator;

import java.io.IOException;

public class ErrorHandler {

    /**
     * Returns true only for codes 4 and 13004, telling the caller the error was consumed. With a
     * null context it still returns true, but nothing is shown and no navigation happens.
     */
    public static boolean handleTokenExpired(Context context, @NonNull HttpError error) {
        int errorCode = error.getCode();
        if (errorCode == 4 || errorCode == 13004) {
            showStringToast(context, R.string.token_expired);
            navigateToLogin(context);
            return true;
        }
        return false;
    }

    private static void navigateToLogin(Context context) {
        if (context == null) {
            return;
        }
        RouteNavigator.with(context)
                .path(R.string.path_welcome_login)
                .navigate();
    }

    /**
     * Codes 1, 2, 3, 9, 10 and -1 share the connection-failure message, and 13101 gives the
     * QR-login message. Any other code falls through to the exception check and returns null
     * unless the cause is an IOException, leaving the caller to choose a message.
     */
    public static String getErrorMessage(Context context, HttpError error) {
        switch (error.getCode()) {
            case 1:
            case 2:
            case 3:
            case 9:
            case 10:
            case -1: {
                return context == null ? "服务器连接失败，请稍后再试" : context.getString(R.string.net_params_error);
            }
            case 13101: { // 二维码扫码登录失效
                return context == null ? "登录确认已失效，请重新扫码登录" : context.getString(R.string.login_by_qr_code_fail);
            }
        }
        if (error.getException() != null && error.getException() instanceof IOException) {
            return context == null ? "网络安全校验失败，请更换网络后再试" : context.getString(R.string.net_params_io_error);
        }
        return null;
    }

    private static void showStringToast(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    /**
     * Posting to the main looper lets this be called from any thread; the toast appears once the
     * main thread reaches the posted runnable.
     */
    private static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                ToastUtils.show(context, msg);
            }
        });
    }

}
