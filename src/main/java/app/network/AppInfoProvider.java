/*
 * Getters a network layer uses to learn the app's identity, version, channel, session and test
 * grouping, plus an Android Context; all values come from the implementing class.
 */
package app.network;

import android.content.Context;

public interface AppInfoProvider {

    /**
     * Deprecated; new code should not depend on this value.
     */
    @Deprecated
    long getAbFlag();

    int getManifestVersionCode();

    String getSdkVersion();

    String getDeviceId();

    int getUpdateVersionCode();

    int getVersionCode();

    String getAppVersionName();

    String getVersion();

    String getChannel();

    String getAppKey();

    String getAppName();

    String getSessionId();

    Context getContext();

    String getAppToken();

    String getAbClient();

    String getAbFeature();

    String getAbVersion();

    int getPlatformType();
}
