/*
 * Connects BdTuring to the shared SettingsService. init registers a provider that reads identity,
 * locale, network and threading values from the BdTuring config, then adds a fetch listener. A
 * fetch with code 200 stores an "inited" flag in shared preferences, and every fetch is reported
 * with its duration and a success or failure status. Readers look up JSON settings by key: numeric
 * verification types map to keys, and the common alpha value defaults to 0.5.
 */
package com.bytedance.bdturing.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bytedance.bdturing.EventReport;
import com.bytedance.bdturing.ThreadManager;
import com.bytedance.bdturing.setting.SettingsFetcher;
import com.bytedance.bdturing.setting.SettingsProvider;
import com.bytedance.bdturing.setting.SettingsService;

import shared.annotation.nullness.NonNullReturn;
import shared.annotation.nullness.NullableReturn;

import org.json.JSONObject;

public class SettingsManager {

    private static final String TAG = "SettingsManager";

    /**
     * Only code 200 counts as success and is reported as 0. Any other code, for example 500, is
     * reported as 1 and leaves the init flag unset.
     */
    private static SettingsFetcher.Listener settingsListener = new SettingsFetcher.Listener() {
        @Override
        public void onFetched(int code, String message, long useT) {
            if (code == 200) {
                onInitDone();
            }
            EventReport.reportSettingsFetch(useT, code == 200 ? 0 : 1);
        }
    };

    static void onInitDone() {
        saveInitFlag();
    }

    public static double getAlpha() {
        // optDouble returns 0.5 when "alpha" is absent or not numeric.
        return SettingsService.INSTANCE.getSettings("common").optDouble("alpha", 0.5D);
    }

    /**
     * For example, type 1 reads "sms" settings, type 3 reads "qa", and any other type, such as 0
     * or 2, reads "verify".
     */
    public static JSONObject getSettings(int type) {
        String key = getSettingsKey(type);
        JSONObject object = SettingsService.INSTANCE.getSettings(key);
        return object;
    }

    public static void init(Context context) {
        SettingsService service = SettingsService.INSTANCE;
        // Each provider method reads the BdTuring config at call time instead of capturing values,
        // so the service sees later config changes.
        service.init(context, new SettingsProvider() {
            @NullableReturn
            @Override
            public String getInstallId() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getInstallId();
            }

            @NullableReturn
            @Override
            public String getLanguage() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getLanguage();
            }

            @NonNullReturn
            @Override
            public String getRegion() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getRegionType().getValue();
            }

            @NullableReturn
            @Override
            public String getAppName() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getAppName();
            }

            @NullableReturn
            @Override
            public String getDeviceId() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getDeviceId();
            }

            @NullableReturn
            @Override
            public String getChannel() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getChannel();
            }

            @NullableReturn
            @Override
            public String getAppId() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getAppId();
            }

            @NullableReturn
            @Override
            public String getAppVersion() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getAppVersion();
            }

            @NullableReturn
            @Override
            public String getSdkVersion() {
                // The SDK version is a fixed string here and is not read from the config.
                return "2.2.1.cn";
            }

            @NonNullReturn
            @Override
            public com.bytedance.bdturing.network.NetworkClient getNetworkClient() {
                return com.bytedance.bdturing.BdTuring.getInstance().getConfig().getNetworkClient();
            }

            @NonNullReturn
            @Override
            public Looper getLooper() {
                return ThreadManager.getInstance().getLooper();
            }
        });
        // The same static listener instance is added on each init call.
        service.addListener(settingsListener);
    }

    private static void saveInitFlag() {
        // Any exception, such as a missing config or context, is swallowed so the fetch listener
        // keeps going and still reports the fetch.
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences.Editor editor = com.bytedance.bdturing.BdTuring.getInstance().getConfig().getApplicationContext().getSharedPreferences("bd_turning_settings_init", 0).edit();
            editor.putBoolean("inited", true);
            // commit writes synchronously, so the calling thread waits until the flag is
            // persisted.
            editor.commit();
        }
        catch (Exception ignored) {
        }
    }

    private static String getSettingsKey(int type) {
        String key;
        switch(type) {
            case 1:
                key = "sms";
                break;
            case 3:
                key = "qa";
                break;
            default:
                // The default branch covers type 2 and every unlisted value.
                key = "verify";
        }

        return key;
    }
}
