/*
 * Lazy singleton exposing a captcha entry point, showCaptcha. Its outcome is meant to be reported
 * through CaptchaCallback, as either a sign string on success or a message on failure.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;

public class CaptchaManager {
    private static final String TAG = "CaptchaManager";
    private static volatile CaptchaManager instance;

    private static final String APP_KEY = "YOUR_CAPTCHA_APP_KEY";
    private CaptchaManager() {
    }

    public static CaptchaManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CaptchaManager();
                }
            }
        }
        return instance;
    }

    public void showCaptcha(Context context, final CaptchaCallback callback) {
    }

    public interface CaptchaCallback {
        void onSuccess(String sign);

        void onFailure(String msg);
    }
}
