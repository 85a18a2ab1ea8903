/*
 * Sets up the AppLogManager analytics SDK. init builds an InitOptions from three things:
 * AppLogParams, a switch policy and an install-init hook. It then registers a session listener,
 * calls AppLogManager.init, and finally sets device-register sending off with debug on.
 * AppLogParams is the provider the SDK reads the app's identity from. Apart from the context and
 * the device id, each of its values is a constant.
 */
package com.valdarex.jk.education.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.network.AppInfoProvider;

import com.bytedance.applog.InitListener;
import com.bytedance.bdinstall.l;
import com.bytedance.frameworks.baselib.network.d.m.j;
import com.valdarex.baselibrary2.log.Logger2;
import com.ss.android.common.applog.AppLogManager;
import com.ss.android.common.applog.InitOptions;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONObject;

public final class AppLogHelper {

    private static final String TAG = "AppLogHelper";

    private AppLogHelper() {

    }

    /**
     * Takes the Application and passes its application context, not the caller's object, to both
     * AppLogParams and the options builder.
     */
    public static void init(Application application) {
        Log.e(TAG, "初始化applog");
        Context context = application.getApplicationContext();
        // When j.c(context) is false, init returns at once, so no options are built and neither
        // AppLogManager.init nor the device-register call runs.
        if (!j.c(context)) {
            return;
        }
        AppLogParams params = new AppLogParams(context);

        // create receives the context, true, UrlConfig.DEFAULT and the params provider; the
        // chained setters attach the switch policy and the install hook before build().
        InitOptions config = InitOptions.Builder
                .create(context, true, UrlConfig.DEFAULT, params)
                .setSwitchPolicy(new AppLogManager.SwitchPolicy() {

                    // All three switches return true with no condition, so encryption, reporting
                    // and event filtering are all on regardless of app state.
                    @Override
                    public boolean isEncryptEnabled() {
                        return true;
                    }

                    @Override
                    public boolean isReportEnabled() {
                        return true;
                    }

                    @Override
                    public boolean isEventFilterEnabled() {
                        return true;
                    }
                }).setInitListener(new InitListener() {
                    @Override
                    public void afterInstallInit() {

                    }

                    // Only this pre-install hook acts: it calls h(false) and then g(true) on the
                    // config it is handed. The post-install hook above it is empty.
                    @Override
                    public void beforeInstallInit(l config) {
                        config.h(false).g(true);
                    }
                }).build();

        // The listener is installed before AppLogManager.init(config); its callbacks do nothing.
        AppLogManager.addSessionListener(new AppLogManager.SessionListener() {
            @Override
            public void onSessionEvent(long value, String text, JSONObject jsonObject) {

            }

            @Override
            public void onSessionEnd(long value, String text, JSONObject jsonObject) {

            }

            @Override
            public void onSessionStart(long value) {

            }
        });
        // An Exception thrown by init is logged through Logger2 with its message and printed, but
        // not rethrown, so callers of init do not see it.
        try {
            AppLogManager.init(config);
        } catch (Exception e) {
            Logger2.log(TAG, "init TeaAgent Exception: " + e.getMessage());
            e.printStackTrace();
        }
        // Runs even when AppLogManager.init(config) threw above.
        DeviceRegisterManager.setSendEnabledAndDebug(false, true);
    }


    /**
     * Holds only the context given at construction. Every other value is a constant, except the
     * device id, which is read from AppLogManager on each call.
     */
    static class AppLogParams implements AppInfoProvider {

        private Context context;

        public AppLogParams(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getDeviceId() {
            // The device id is read twice; an empty or null id is passed on as "".
            return TextUtils.isEmpty(AppLogManager.getDeviceId()) ? "" : AppLogManager.getDeviceId();
        }

        @Override
        public String getSdkVersion() {
            return "official";
        }

        @Override
        public int getPlatformType() {
            return 2767;
        }

        /**
         * App token, ab feature and ab version are reported as null, while session id is "" and ab
         * client is "0", so the SDK receives null from these three getters.
         */
        @Override
        public String getAppToken() {
            return null;
        }

        @Override
        public String getAppKey() {
            return "E-K教师端";
        }

        @Override
        public String getSessionId() {
            return "";
        }


        /**
         * Version name and version are the same "4.16.8" string, and the three version codes share
         * one number; BDTuringHelper and AnalyticsLogger also hard-code this release, so changing
         * it means editing each of them.
         */
        @Override
        public String getAppVersionName() {
            return "4.16.8";
        }

        @Override
        public String getAbClient() {
            return "0";
        }

        @Override
        public String getAbFeature() {
            return null;
        }

        @Override
        public long getAbFlag() {
            return 0;
        }

        @Override
        public String getAbVersion() {
            return null;
        }

        @Override
        public String getAppName() {
            return "ek_teacher";
        }

        @Override
        public String getChannel() {
            return "official";
        }

        @Override
        public int getManifestVersionCode() {
            return 2022041420;
        }

        @Override
        public int getUpdateVersionCode() {
            return 2022041420;
        }

        @Override
        public String getVersion() {
            return "4.16.8";
        }

        @Override
        public int getVersionCode() {
            return 2022041420;
        }
    }

}
