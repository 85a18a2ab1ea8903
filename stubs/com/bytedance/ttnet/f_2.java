/*
 * Stands in for the vendor TTNet dependency interface (obfuscated com.bytedance.ttnet.f_2; TTNet is
 * not rebuilt): what the app tells the network stack about itself, as TestTTNetDepend implements it.
 */
package com.bytedance.ttnet;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public interface f_2 {

    int getProviderInt(Context context, String key, int defaultVal);

    String getProviderString(Context context, String key, String defaultVal);

    void saveMapToProvider(Context context, Map<String, ?> map);

    void mobOnEvent(Context context, String event, String label, JSONObject jsonObject);

    void monitorLogSend(String serviceName, JSONObject jsonObject);

    void onShareCookieConfigUpdated(String cookie);

    Context getContext();

    void onNetConfigUpdate(JSONObject jsonObject, boolean local);

    int checkHttpRequestException(Throwable throwable, String[] errorSlots);

    boolean isPrivateApiAccessEnabled();

    ArrayList<String> getCookieFlushPathList();

    Map<String, String> getHostReverseMap();

    String getHostSuffix();

    String getCdnHostSuffix();

    String getShareCookieMainDomain();

    int getAppId();

    boolean isCronetPluginInstalled();

    void onAppConfigUpdated(Context context, JSONObject jsonObject);

    String executeGet(int maxLength, String url) throws Exception;

    Map<String, String> getTTNetServiceDomainMap();

    String getApiIHostPrefix();

    String[] getConfigServers();

    void onColdStartFinish();
}
