/*
 * Stands in for the vendor app-log init config (obfuscated f0, built by g0 in the app's helper):
 * what AppLogManager.init(InitOptions) needs, made with InitOptions.Builder.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.InitListener;

import app.network.AppInfoProvider;

public class InitOptions {

    final Context context;
    final boolean syncOnResume;
    final UrlConfig urlConfig;
    final AppInfoProvider appInfoProvider;
    final AppLogManager.SwitchPolicy switchPolicy;
    final InitListener initListener;

    private InitOptions(Builder builder) {
        context = builder.context;
        syncOnResume = builder.syncOnResume;
        urlConfig = builder.urlConfig;
        appInfoProvider = builder.appInfoProvider;
        switchPolicy = builder.switchPolicy;
        initListener = builder.initListener;
    }

    public static class Builder {
        private final Context context;
        private final boolean syncOnResume;
        private final UrlConfig urlConfig;
        private final AppInfoProvider appInfoProvider;
        private AppLogManager.SwitchPolicy switchPolicy;
        private InitListener initListener;

        private Builder(Context context, boolean syncOnResume, UrlConfig urlConfig, AppInfoProvider appInfoProvider) {
            this.context = context;
            this.syncOnResume = syncOnResume;
            this.urlConfig = urlConfig;
            this.appInfoProvider = appInfoProvider;
        }

        public static Builder create(Context context, boolean syncOnResume, UrlConfig urlConfig,
                AppInfoProvider appInfoProvider) {
            return new Builder(context, syncOnResume, urlConfig, appInfoProvider);
        }

        public Builder setSwitchPolicy(AppLogManager.SwitchPolicy policy) {
            switchPolicy = policy;
            return this;
        }

        public Builder setInitListener(InitListener listener) {
            initListener = listener;
            return this;
        }

        public InitOptions build() {
            return new InitOptions(this);
        }
    }
}
