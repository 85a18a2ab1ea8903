/*
 * Gives TTNet its host configuration, app ID and context, and routes its event and monitor logs.
 * TTNetHelper.init builds one with the Application and installs it through
 * TTNetInit.setTTNetDepend. packageRequestParamters later reads isCronetPluginInstalled back from
 * it. Most provider, config-update and lookup callbacks are no-ops that return 0, an empty string
 * or null. The active parts are log routing, cookie-domain parsing, the service domain map and the
 * config server list.
 */
package com.valdarex.jk.education.utils.http.ttnet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttnet.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TestTTNetDepend implements f_2 {

    private static final String TAG = TestTTNetDepend.class.getSimpleName();
    /**
     * Holds the Application passed in by TTNetHelper, so getContext never hands out a short-lived
     * context.
     */
    private Context mContext;


    public TestTTNetDepend(Context context) {
        mContext = context;
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultVal) {

        // Returns 0 for every key, not defaultVal.
        return 0;
    }

    @Override
    public String getProviderString(Context context, String key, String defaultVal) {
        // Returns an empty string for every key, not defaultVal.
        return "";
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
    }

    /**
     * mob 打点
     */
    @Override
    public void mobOnEvent(Context context, String event, String label, JSONObject jsonObject) {
        // Every event is logged at error level, and a null jsonObject throws at toString().
        Log.e("ttnet_event", "event: " + event + " label: " + label + " json: " + jsonObject.toString());
    }

    /**
     * appMonitor 打点
     */
    @Override
    public void monitorLogSend(String serviceName, JSONObject jsonObject) {
        // The data is forwarded unchanged, through the same call the Cronet adapter uses for its
        // monitor events.
        com.bytedance.apm.b_2.r(serviceName, jsonObject);
    }

    /**
     * 解析逗号分隔的 cookie 域名列表（去掉开头的"."）并打印
     */
    @Override
    public void onShareCookieConfigUpdated(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            List<String> cookiehostList = new ArrayList<>();
            // Trailing empty pieces are dropped by split. For example, ".a.com,,b.com,." yields
            // [.a.com, "", b.com, .], which becomes [a.com, b.com, .]. The empty piece is skipped,
            // and "." is kept because a single character is not stripped.
            String[] vcookie = cookie.split(",");
            if (vcookie.length > 0) {
                for (String c : vcookie) {
                    if (!TextUtils.isEmpty(c)) {
                        if (c.length() > 1 && c.startsWith(".")) {
                            c = c.substring(1);
                        }
                        cookiehostList.add(c);
                    }
                }
            }
            // The parsed list is only logged and is not stored anywhere.
            Log.d(TAG, "cookieHostList: " + cookiehostList.toString());
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean b) {

    }

    @Override
    public int checkHttpRequestException(Throwable throwable, String[] errorSlots) {
        // Returns 0 for every throwable and leaves errorSlots unwritten.
        return 0;
    }

    /**
     * 是否允许私有api调用，返回true开启
     */
    @Override
    public boolean isPrivateApiAccessEnabled() {
        return true;
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public String getHostSuffix() {
        return "snssdk.com";
    }

    @Override
    public String getCdnHostSuffix() {
        return "byteimg.com";
    }

    @Override
    public String getShareCookieMainDomain() {
        return null;
    }

    @Override
    public int getAppId() {
        return 2767;
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return true;
    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject jsonObject) {

    }

    @Override
    public String executeGet(int i, String url) throws Exception {
        return null;
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new map is built on each call, so callers may modify it.
        Map<String, String> map = new HashMap<String, String>();
        //httpdns 服务
        map.put("httpdns", "dig.bdurl.net");
        //netlog 服务
        map.put("netlog", "crash.snssdk.com");
        map.put("boe", ".boe-gateway.byted.org");
        return map;
    }

    @Override
    public String getApiIHostPrefix() {
        return null;
    }

    @Override
    public String[] getConfigServers() {
        // A fresh array with three config server hosts is returned on each call.
        return new String[]{"tnc3-bjlgy.snssdk.com", "tnc3-alisc1.snssdk.com", "tnc3-aliec2.snssdk.com"};
    }

    @Override
    public void onColdStartFinish() {

    }
}
