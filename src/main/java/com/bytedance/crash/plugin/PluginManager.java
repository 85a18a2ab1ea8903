/*
 * Static registry for plugin hooks: an info provider that is asked for a JSON array, a
 * package-private listener that receives each callback handed to dispatch, and an enabled flag
 * that only ever turns on. Calls into the provider or the listener swallow any Throwable. Callers
 * therefore get null or nothing back instead of an exception.
 */
package com.bytedance.crash.plugin;

import androidx.annotation.Nullable;

import org.json.JSONArray;

public class PluginManager {

    public interface PluginInfoProvider {
        JSONArray getPluginInfo();
    }

    /**
     * Both methods default to no-ops, so subclasses override only the events they need.
     */
    public static class PluginCallback {
        public void onStatus(String pluginName, boolean isInstalled) {}
        public void onName(String pluginName) {}
    }

    interface PluginListener {
        void onEvent(PluginCallback callback);
    }

    static PluginListener listener;
    private static boolean enabled = false;
    private static PluginInfoProvider plugin;

    /**
     * @return 插件信息，出错时返回 null
     */
    @Nullable
    public static JSONArray getPluginInfo2() {
        try {
            if (plugin != null) {
                return plugin.getPluginInfo();
            }
        } catch (Throwable ignored) {}
        return null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void dispatch(final PluginCallback callback) {
        if (listener != null) {
            try {
                listener.onEvent(callback);
            } catch (Throwable ignored) {}
        }
    }

    static void setListener(PluginListener listener) {
        PluginManager.listener = listener;
    }

    public static void enable() {
        enabled = true;
    }

    public static void setPlugin(PluginInfoProvider plugin) {
        PluginManager.plugin = plugin;
    }
}
