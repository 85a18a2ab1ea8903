package com.valdarex.jk.education.logging;

import android.content.Context;

import com.valdarex.baselibrary2.hybrid.HybridManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.widget.watermark.WatermarkUtils;
import com.valdarex.jk.education.config.IconResources;
import com.valdarex.jk.education.utils.http.AppHybridHttpCallBack;

import java.io.File;

public class AppSetup {

    private static volatile AppSetup instance;

    /**
     * Context.getDir creates the app-private "cache" directory if needed. It is separate from
     * getCacheDir().
     */
    public static String getCacheDirPath(Context context) {
        File cacheDir = context.getDir("cache", Context.MODE_PRIVATE);
        return cacheDir.getPath();
    }

    public static AppSetup getInstance() {
        if (instance == null) {
            synchronized (AppSetup.class) {
                if (instance == null) {
                    instance = new AppSetup();
                }
            }
        }
        return instance;
    }

    public void initServices(Context context) {
        IconResources.loadIcons();

        // hybrid框架相关配置
        HybridManager.setWebClientClass(AppHybridHttpCallBack.class);
        Logger2.setLogLevel(5);
        // 水印工具类初始化
        WatermarkUtils.setEnabled(false);
        // The text is set while the watermark is disabled, so enabling it later shows this text.
        WatermarkUtils.setText("生产版本");
    }
}
