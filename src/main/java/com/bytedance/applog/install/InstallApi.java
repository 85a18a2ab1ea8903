/*
 * Declares the install operations that AppLog calls: identity and header setters, status queries,
 * a callback hook, and init with its session and config accessors. In InstallAdapter, init must
 * run first for header changes to take effect and for getInstallConfig to return a value.
 */
package com.bytedance.applog.install;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bytedance.applog.InitListener;
import com.bytedance.applog.ModuleConfig;
import com.bytedance.applog.config.AppLogInitConfig;
import com.bytedance.bdinstall.f1.d_2;
import com.bytedance.bdinstall.j0;
import com.bytedance.bdinstall.k0;

import java.util.HashMap;

import org.json.JSONObject;

public interface InstallApi {
    /**
     * In InstallAdapter, a value set before init is held on the builder, and one set after init
     * goes straight to i.
     */
    void setAccount(Account account);

    void syncInstallInfo(Context context, boolean syncProfile);

    boolean isDeviceRegistered(Context context);

    j0 getInstallIdentity();

    void setUserUniqueId(Context context, String uniqueId);

    void setCustomParam(Context context, String key, String value);

    void setHeaderInfo(HashMap<String, Object> headerMap);

    void removeHeaderInfo(String key);

    boolean isActivated();

    void setExternalInfo(Context context, JSONObject externalInfo);

    boolean isIdentityReady();

    boolean isNewInstall();

    void setDeviceConfig(ModuleConfig config);

    /**
     * 变更渠道
     */
    void setChannel(Application app, String channel);

    void start();

    /**
     * Returns null until init has built the config.
     */
    @Nullable
    k0 getInstallConfig();

    /**
     * The listener's onFirstReady fires once, when both values are present; onUpdate follows on
     * each later change.
     */
    void setInstallCallback(InstallAdapter.InstallListener listener);

    void init(Application app, AppLogInitConfig appLogConfig, ModuleConfig moduleConfig, Looper handlerLooper, InitListener initListener);

    d_2 getInstallSession(Context context);
}
