/*
 * Interface through which an app supplies its id, name, version, version code, channel and
 * Context.
 */
package app.network2;

import android.content.Context;

/**
 * App 信息提供者接口
 */
public interface AppInfoProvider {
    int getAid();

    String getAppName();

    String getVersion();

    int getVersionCode();

    String getChannel();

    Context getContext();
}
