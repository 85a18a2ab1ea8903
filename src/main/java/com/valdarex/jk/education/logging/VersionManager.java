/*
 * Checks for app updates and detects whether the installed version changed since the last launch.
 * checkVersionWithMode sends the version name and client type, plus the user id for
 * MODE_WITH_USER, and routes the reply to a VersionCallback: a successful result goes to
 * onVersionLoaded, an unsuccessful one to onNoUpdate, and a failed request to onError.
 * initVersionCheck compares the stored version with the installed one, clears SharedPrefs when it
 * changed, records the result in the static grey flag, and stores the installed values for the
 * next launch.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;
import com.valdarex.jk.education.config.AppConstants;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.AppUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.Version;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.modules.init.activities.SplashActivity;
import com.valdarex.jk.education.utils.http.AppVersionHttpCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VersionManager {

    private static final String TAG = "VersionManager";
    private static final int MODE_NORMAL = 1;
    public static final int MODE_WITH_USER = 2;
    private static volatile VersionManager sInstance;

    /**
     * Written only by initVersionCheck, and false in each process until initVersionCheck runs.
     */
    private static boolean greyVersionEnabled = false;

    private VersionManager() {
    }

    /**
     * Each notify helper skips a null callback, so callers may pass null.
     */
    private void notifyNoUpdate(VersionCallback callback) {
        if (callback != null) {
            callback.onNoUpdate();
        }
    }

    private void notifyVersionLoaded(VersionCallback callback, Version version) {
        if (callback != null) {
            callback.onVersionLoaded(version);
        }
    }

    /**
     * True only when the stored name differs from the installed name and the installed code is
     * higher than the stored code. Example: stored 10/"1.2" against installed 11/"1.3" gives true,
     * while installed 11 with the same name gives false. On a first launch the stored code is 0
     * and the name is null.
     */
    private static boolean isVersionUpdated(Context context) {
        int savedVersion = SharedPrefs.with(context)
                .key(Version.Key.VERSION_CODE)
                .get(0);

        String originVersionName = SharedPrefs.with(context)
                .key(Version.Key.VERSION_NAME)
                .get(null);

        int localVersionCode = AppUtils.getVersionCode(context);
        String localVersionName = AppUtils.getVersionName(context);

        Log.d(TAG, "originVersion = " + savedVersion + " ," +
                "localVersion = " + localVersionCode);

        Log.d(TAG, "originVersionName = " + originVersionName + " ," +
                "localVersionName = " + localVersionName);

        return !TextUtils.equals(originVersionName, localVersionName)
                && localVersionCode > savedVersion;
    }

    /**
     * Deletes only the direct entries of the version folder under the cache dir; the delete
     * results are not checked.
     */
    public static void deleteVersionFiles(Context context) {
        File file = new File(context.getCacheDir() + "/valdarex/teacher/version/");
        if (!file.exists()) {
            Logger2.info(TAG, "deleteVersionFile: path is not exists");
            return;
        }

        File[] list = file.listFiles();
        if (list == null || list.length == 0) {
            Logger2.info(TAG, "deleteVersionFile: fileList is null");
            return;
        }

        for (File versionFile : list) {
            versionFile.delete();
        }
    }

    /**
     * The field is volatile, so other threads see the fully built instance.
     */
    public static VersionManager getInstance() {
        if (sInstance == null) {
            synchronized (VersionManager.class) {
                if (sInstance == null) {
                    sInstance = new VersionManager();
                }
            }
        }
        return sInstance;
    }

    public static boolean isGreyVersion() {
        return greyVersionEnabled;
    }

    private void notifyError(VersionCallback callback, HttpError httpError) {
        if (callback != null) {
            callback.onError(httpError);
        }
    }

    public void checkVersion(Context context, VersionCallback callback) {
        checkVersionWithMode(context, callback, MODE_NORMAL);
    }

    /**
     * Any mode other than MODE_WITH_USER omits userId. With MODE_WITH_USER and no cached user,
     * userId is sent as "-1".
     */
    public void checkVersionWithMode(Context context, VersionCallback callback, int callMode) {
        Map<String, String> params = new HashMap<>();
        params.put("clientVersion", AppUtils.getVersionName(context));
        params.put("clientValue", AppConstants.CLIENT_TYPE);
        if (callMode == MODE_WITH_USER) {
            String userId = UserManager.getInstance().getUserIdOrDefault(context, "-1");
            params.put("userId", userId);
        }

        RestManager.newRequestBuilder()
                .url(ApiConfig.versionCheckUrl())
                .params(params)
                .enqueue(new AppVersionHttpCallBack<AppHttpResult<Version>>(null) {
                    @Override
                    protected void onSuccess(AppHttpResult<Version> data) {
                        // A result that is not a success is reported as no update; only onFailed
                        // leads to onError.
                        if (data.isSuccess()) {
                            notifyVersionLoaded(callback, data.getData());
                        } else {
                            notifyNoUpdate(callback);
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        notifyError(callback, error);
                    }
                });
    }

    public void initVersionCheck(SplashActivity activity) {
        SharedPrefs.with(activity)
                .putBoolean(Version.Key.NEED_CHECK_GREY, true)
                .apply();

        // The comparison runs before the version keys are overwritten below, so it sees the values
        // stored at the last launch.
        greyVersionEnabled = isVersionUpdated(activity.getApplicationContext());
        if (greyVersionEnabled) {
            SharedPrefs.with(activity).clear();
        }

        int localVersionCode = AppUtils.getVersionCode(activity);
        String localVersionName = AppUtils.getVersionName(activity);

        // These stored values are what isVersionUpdated compares against at the next launch.
        SharedPrefs.with(activity).putInt(Version.Key.VERSION_CODE, localVersionCode).apply();
        SharedPrefs.with(activity).putString(Version.Key.VERSION_NAME, localVersionName).apply();
    }

    public interface VersionCallback {
        void onVersionLoaded(Version version);

        void onError(HttpError httpError);

        void onNoUpdate();
    }
}
