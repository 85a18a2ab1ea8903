/*
 * Stands in for the vendor Cronet dependency adapter base (obfuscated com.bytedance.ttnet.j.a_2;
 * TTNet is not rebuilt): the app identity and monitor hook the Cronet kernel asks for, as
 * TestCronetDependAdapter supplies them.
 */
package com.bytedance.ttnet.j;

public abstract class a_2 {

    public abstract void sendAppMonitorEvent(String body, String category);

    public abstract boolean loggerDebug();

    public abstract String getDeviceId();

    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getCarrierRegion();

    public abstract String getChannel();

    public abstract String getManifestVersionCode();

    public abstract String getRegion();

    public abstract String getStoreIdc();

    public abstract String getSysRegion();

    public abstract String getUpdateVersionCode();

    public abstract String getUserId();

    public abstract String getVersionCode();

    public abstract String getVersionName();
}
