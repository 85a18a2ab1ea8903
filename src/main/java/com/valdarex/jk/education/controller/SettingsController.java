/*
 * Backs the settings screen: it measures and wipes the app's cache directory, and turns server
 * push notifications on or off. Cache size is a recursive byte sum turned into a KB, MB or GB
 * label. Clearing deletes the tree, caches the current user info again through CacheManager, and
 * tells the activity one second later. The push switch posts the new flag with the user's device
 * token and records it locally only after the server accepts it.
 */
package com.valdarex.jk.education.controller;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.CacheManager;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.others.activities.SettingsActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsController {
    private SettingsActivity activity;

    public SettingsController(SettingsActivity activity) {
        this.activity = activity;
    }

    /*--------------------------------------------与清理缓存相关的方法---------------------------------------------*/
    private void deleteRecursively(File fileOrDirectory) {
        // Deletes depth-first, removing children before their parent, because File.delete fails on
        // a directory that still has entries. The directory passed in is removed too, not just
        // emptied.
        if (fileOrDirectory == null) return;
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Sums file lengths over the whole tree, and a plain file returns its own length. An exception
     * while listing is caught, and the total gathered so far is returned.
     */
    private long calculateSize(File fileOrDirectory) {
        long size = 0;
        if (fileOrDirectory == null) return 0;
        if (!fileOrDirectory.isDirectory()) {
            return fileOrDirectory.length();
        }
        try {
            File[] files = fileOrDirectory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size += calculateSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Steps bytes up through KB, MB and GB and labels the value with the first unit in which it is
     * below 1024. Anything under 1024 bytes gives "0 K". For 1,572,864 bytes the steps are 1536
     * KB, then 1.5 MB, which is below 1 GB, so 1.5 is formatted with the MB suffix.
     */
    private String formatSize(double size) {// 假设size是以byte为单位的了
        double scaledSize = size / 1024;
        if (scaledSize < 1) {// KB
            return "0 K";
        }
        scaledSize = scaledSize / 1024;
        if (scaledSize < 1) {// MB
            return StringUtils.concat(NumberFormatUtil.format(scaledSize * 1024, 2), "KB");
        }
        scaledSize = scaledSize / 1024;
        if (scaledSize < 1) {// GB
            return StringUtils.concat(NumberFormatUtil.format(scaledSize * 1024, 2), "MB");
        }
        return StringUtils.concat(NumberFormatUtil.format(scaledSize * 1024, 2), "GB");
    }

    /**
     * Synchronized so two clear calls on this controller do not walk and delete the tree at the
     * same time.
     */
    public synchronized void clearCache(Context context) {
        File cacheDir = context.getCacheDir();
        deleteRecursively(cacheDir);
        // Runs after the wipe, so the current user container is written back through CacheManager
        // once the cache directory is gone.
        UserContainer userContainer = UserManager.getInstance().getUserContainer(context);
        CacheManager.getInstance().cacheUserInfo(context, userContainer);
        // new Handler() binds to the calling thread's Looper, so the caller needs one, normally
        // the main thread. The activity hears of the clear after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.onCacheCleared();
            }
        }, 1000);
    }

    public String getCacheSizeText(Context context) {
        File cacheDir = context.getCacheDir();
        long totalSize = calculateSize(cacheDir);
        return formatSize(totalSize);
    }

    /*--------------------------------------------与推送相关的方法---------------------------------------------*/
    public void updateAppPush(Context context, final boolean enabled) {
        // Sends appPush as 1 or 0 together with the stored device token. A JSONException is only
        // printed, and the request still goes out with whatever fields were put.
        User user = UserManager.getInstance().getUser(context);
        JSONObject json = new JSONObject();
        try {
            json.put("appPush", enabled ? 1 : 0);
            json.put("deviceToken", user.getDeviceToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestManager.newService()
                .url(ApiConfig.setDeviceTokenUrl())
                .jsonBody(json.toString())
                .enqueue(new AppHttpCallBack<AppHttpResult>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        // The local push flag changes only after the server accepts the new
                        // setting.
                        activity.onNotificationSwitchEnabled();
                        int appPush = enabled ? 1 : 0;
                        UserManager.getInstance().updatePushFlag(context, appPush);
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {
                        // The requested state is handed back so the activity knows which change
                        // failed.
                        activity.onNotificationUpdateFailed(enabled);
                    }
                });
    }
}
