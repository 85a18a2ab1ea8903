/*
 * Stands in for the vendor com.ss.android.deviceregister.base.DeviceInfoUtils: the app and device
 * fields of the app-log header (app version from the registered app info provider, OS, model,
 * screen, locale, time zone, network), and the phone details (carrier, SIM region), which are
 * left out while forbidden or in child mode.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.common.applog.AppLogHelper;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.AppInfoProvider;

public final class DeviceInfoUtils {

    private static final String[] PHONE_DETAIL_KEYS = {"carrier", "mcc_mnc", "sim_region"};

    private static volatile boolean forbidPhoneDetail;
    private static volatile JSONObject phoneDetail;

    private DeviceInfoUtils() {
    }

    public static void setForbidPhoneDetail(boolean forbid) {
        forbidPhoneDetail = forbid;
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    public static String getVersionName() {
        AppInfoProvider provider = AppLogHelper.getAppInfoProvider();
        return provider != null ? provider.getVersion() : null;
    }

    public static int getUpdateVersionCode() {
        AppInfoProvider provider = AppLogHelper.getAppInfoProvider();
        return provider != null ? provider.getUpdateVersionCode() : 0;
    }

    public static void updateHeader(Context context, JSONObject header, boolean childMode) {
        try {
            header.put("package", context.getPackageName());
            AppInfoProvider provider = AppLogHelper.getAppInfoProvider();
            if (provider != null) {
                header.put("channel", provider.getChannel());
                header.put("app_version", provider.getVersion());
                header.put("version_code", provider.getVersionCode());
                header.put("update_version_code", provider.getUpdateVersionCode());
                header.put("manifest_version_code", provider.getManifestVersionCode());
            }
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("device_manufacturer", Build.MANUFACTURER);
            header.put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            header.put("rom_version", Build.DISPLAY);
            Locale locale = Locale.getDefault();
            header.put("language", locale.getLanguage());
            header.put("region", locale.getCountry());
            TimeZone zone = TimeZone.getDefault();
            header.put("tz_name", zone.getID());
            header.put("tz_offset", zone.getOffset(System.currentTimeMillis()) / 1000);
            header.put("timezone", zone.getRawOffset() / 3600000);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            header.put("resolution", metrics.heightPixels + "*" + metrics.widthPixels);
            header.put("density_dpi", metrics.densityDpi);
            header.put("display_density", metrics.densityDpi >= 320 ? "xhdpi" : metrics.densityDpi >= 240 ? "hdpi"
                    : "mdpi");
            header.put("access", NetworkUtils.getNetworkType(context).name().toLowerCase(Locale.US));
            phoneDetail = childMode ? null : readPhoneDetail(context);
            refreshPhoneDetail(header);
        } catch (JSONException ignored) {
        }
    }

    /** Puts the phone details into the header, or takes them out while they are forbidden. */
    public static void refreshPhoneDetail(JSONObject header) {
        JSONObject detail = phoneDetail;
        for (String key : PHONE_DETAIL_KEYS) {
            header.remove(key);
            if (!forbidPhoneDetail && detail != null && detail.has(key)) {
                try {
                    header.put(key, detail.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    private static JSONObject readPhoneDetail(Context context) {
        JSONObject detail = new JSONObject();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                detail.put("carrier", manager.getNetworkOperatorName());
                detail.put("mcc_mnc", manager.getNetworkOperator());
                detail.put("sim_region", manager.getSimCountryIso());
            }
        } catch (Exception ignored) {
        }
        return detail;
    }
}
