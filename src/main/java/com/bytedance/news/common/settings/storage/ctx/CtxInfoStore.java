/*
 * Lazily created singleton keeping one context-info string in a private SharedPreferences file,
 * read and replaced as a whole.
 */
package com.bytedance.news.common.settings.storage.ctx;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * Settings上下文信息缓存
 */
public class CtxInfoStore {

    private static final String KEY_CTX_INFO = "key_ctx_info";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CtxInfoStore instance;

    private SharedPreferences preferences;

    private CtxInfoStore(Context context) {
        preferences = context.getSharedPreferences("__ctx_info.sp", Context.MODE_PRIVATE);
    }

    public static CtxInfoStore getInstance(Context context) {

        // Only the first call's context is used; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (CtxInfoStore.class) {
                if (instance == null) {
                    instance = new CtxInfoStore(context);
                }
            }
        }

        return instance;
    }

    /**
     * 读取存储的上下文信息
     * @return 返回存储的上下文信息，没有时返回空字符串
     */
    public String getCtxInfo() {
        return preferences.getString(KEY_CTX_INFO, "");
    }

    public synchronized void setCtxInfo(@Nullable String ctxInfo) {
        // apply writes in the background; a null value removes the key, so getCtxInfo then returns
        // "".
        preferences.edit().putString(KEY_CTX_INFO, ctxInfo).apply();
    }

}
