package com.valdarex.jk.education.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;

/**
 * 页面路由
 * <p>
 * 页面按路由打开：scheme 为 R.string.scheme，host 为 R.string.path_*，例如
 * {@code RouteNavigator.with(context).path(R.string.path_home).putExtra("k", "v").navigate()}。
 * 也可以给出一个地址（http(s) 地址由 {@link PageJumper} 转到 hybrid 页面），
 * 或直接给出页面类。
 */
public class RouteNavigator {

    private static final String TAG = "RouteNavigator";

    /**
     * 未设置 flag 时的取值（PageJumper 也按此判断）
     */
    private static final int FLAGS_UNSET = -512;

    /**
     * A request code is used only when it differs from -1, so -1 itself always leads to a plain
     * startActivity.
     */
    private static final int REQUEST_CODE_UNSET = -1;

    private final Context context;
    private String scheme;
    private String host;
    private String url;
    private Class<?> activityClass;
    /**
     * Filled by the putExtra overloads; a repeated key keeps the last value.
     */
    private final Bundle extras = new Bundle();
    private int flags = FLAGS_UNSET;
    private int requestCode = REQUEST_CODE_UNSET;
    private boolean finishCurrent;

    private RouteNavigator(Context context) {
        this.context = context;
    }

    public static RouteNavigator with(Context context) {
        return new RouteNavigator(context);
    }

    /**
     * 目标路由，取 R.string.path_* / R.string.host_* 的值作为 host
     */
    public RouteNavigator path(@StringRes int pathRes) {
        // Resolved at once, so the context must already be able to read resources when path is
        // called.
        this.host = context.getString(pathRes);
        return this;
    }

    /**
     * 目标地址：本应用 scheme 的地址按地址打开（保留其中的参数），http(s) 地址打开 hybrid 页面
     */
    public RouteNavigator url(String url) {
        this.url = url;
        return this;
    }

    /**
     * 不经路由，直接打开页面类
     */
    public RouteNavigator toActivity(Class<?> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    public RouteNavigator putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteNavigator putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteNavigator putExtra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteNavigator setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * @return 设置的 flag，未设置时为 -512
     */
    public int getFlags() {
        return flags;
    }

    /**
     * 设置后，在 context 为 Activity 时以 startActivityForResult 打开
     */
    public RouteNavigator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 打开目标页面后关闭当前页面
     */
    public RouteNavigator finishCurrent() {
        this.finishCurrent = true;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getScheme() {
        return scheme;
    }

    public void setSchemeRes(@StringRes int schemeRes) {
        this.scheme = context.getString(schemeRes);
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return 由 {@link #path(int)} 配置的 host，没有时为 null
     */
    public String getDefaultHost() {
        return host;
    }

    /**
     * 先交给 {@link PageJumper} 处理，再打开页面：
     * 有页面类时直接打开；有 host 时打开 scheme://host；否则打开设置的地址
     */
    public void navigate() {
        // PageJumper sees the builder before any intent is built; navigate then carries on in
        // every case.
        PageJumper.open(this);

        Intent intent;
        // For example, toActivity plus path opens the class and ignores the host.
        if (activityClass != null) {
            intent = new Intent(context, activityClass);
        } else {
            Uri data;
            if (!TextUtils.isEmpty(host)) {
                // The host wins over url when both are set.
                data = new Uri.Builder().scheme(scheme).authority(host).build();
            } else if (!TextUtils.isEmpty(url)) {
                data = Uri.parse(url);
            } else {
                // Nothing is started when no class, host or url is given.
                Log.w(TAG, "navigate: no target route");
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, data);
        }
        // Extras are attached whatever the target.
        intent.putExtras(extras);
        if (flags != FLAGS_UNSET) {
            // setFlags replaces every flag on the intent; it runs before FLAG_ACTIVITY_NEW_TASK is
            // added below, so that flag is not lost.
            intent.setFlags(flags);
        }

        Activity activity = findActivity(context);
        if (activity == null) {
            // 非 Activity 的 context 只能在新的任务栈中打开页面
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A request code needs an Activity; from other contexts it is dropped and a plain start is
        // used.
        if (activity != null && requestCode != REQUEST_CODE_UNSET) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        // finishCurrent has no effect without an Activity.
        if (finishCurrent && activity != null) {
            activity.finish();
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers: a ContextThemeWrapper around an Activity returns that
        // Activity, and a chain whose base is not a ContextWrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
