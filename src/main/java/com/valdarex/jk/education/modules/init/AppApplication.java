/*
 * Sets up the application process. It installs multidex before onCreate, publishes itself in the
 * static appContext, initializes the network layer and AppConfig, and switches app logging to the
 * tracker. getCurrentProcessName looks up this process's name among the running app processes.
 */
package com.valdarex.jk.education.modules.init;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.jk.education.logging.AppConfig;

public class AppApplication extends MultiDexApplication {

    public static Context appContext;

    /**
     * Compares each running process with this pid and returns the matching name, or an empty
     * string when none matches.
     */
    private String getCurrentProcessName() {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcName = process.processName;
            }
        }
        return currentProcName;
    }

    /**
     * A plain cast: passing any context other than this application instance throws
     * ClassCastException.
     */
    public static AppApplication from(Context context) {
        return (AppApplication) context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so it is already set while the initializers below run.
        appContext = this;

        //网络层配置传入
        RestManager.init(this);

        //初始化AppConfig
        AppConfig.getInstance().init(this);

        com.ss.android.common.applog.AppLogManager.setSwitchToBdtracker(true);
    }
}
