package com.valdarex.jk.education.logging;

import android.app.Application;
import android.content.Context;

import com.valdarex.baselibrary2.hybrid.HybridManager;
import com.valdarex.baselibrary2.image.loader.ImageLoader;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.widget.watermark.WatermarkUtils;
import com.valdarex.jk.education.config.IconResources;
import com.valdarex.jk.education.utils.http.AppHybridHttpCallBack;

import java.io.File;

public class AppConfig {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AppConfig instance;

    /**
     * Set once the user has agreed to the privacy policy (SplashPresenter).
     */
    public boolean agreed;

    /**
     * The three below are set once {@link #initSdk} has started the share SDK behind
     * {@link ActivityStack}; before that, nothing may call into it.
     */
    public boolean enabled;
    public boolean shareEnabled;
    public boolean activityStackEnabled;

    /**
     * Context.getDir creates the app-private "cache" directory if needed. It is separate from
     * getCacheDir().
     */
    public static String getCacheDirPath(Context context) {
        File cacheDir = context.getDir("cache", Context.MODE_PRIVATE);
        return cacheDir.getPath();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                // The check is repeated under the lock so that two threads passing the first check
                // create only one instance.
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Only initSdk sets the enabled flags; this method leaves them alone.
     */
    public void init(Context context) {
        IconResources.loadIcons();

        // 图片加载（Glide）
        ImageLoader.initDefaults(context);
        // hybrid框架相关配置
        HybridManager.setWebClientClass(AppHybridHttpCallBack.class);
        Logger2.setLogLevel(5);
        // 水印工具类初始化
        WatermarkUtils.setEnabled(false);
        // The text is set while the watermark is disabled, so enabling it later shows this text.
        WatermarkUtils.setText("生产版本");
    }

    /**
     * 初始化三方SDK（分享）
     */
    public void initSdk(Application application) {
        ActivityStack.getInstance().initSdk(application);
        // The flags are set only after ActivityStack.initSdk returns. If it throws, they stay
        // false.
        enabled = true;
        shareEnabled = true;
        activityStackEnabled = true;
    }
}
