/*
 * Gives the Cronet layer fixed app identity values and forwards its monitor events to the
 * monitoring library. inJect registers the one shared INSTANCE with two registries, and
 * TTNetHelper.init calls it before TTNet starts. Device and user IDs are read from AppLogManager
 * on each call. The app ID, name, channel and version strings are constants, and the region
 * getters return null.
 */
package com.valdarex.jk.education.utils.http.ttnet;

import com.bytedance.ttnet.j.a_2;
import com.ss.android.common.applog.AppLogManager;

import org.chromium.c_2;
import org.chromium.d_2;
import org.json.JSONException;
import org.json.JSONObject;

public class TestCronetDependAdapter extends a_2 {

    public static TestCronetDependAdapter INSTANCE = new TestCronetDependAdapter();

    public static void inJect() {
        try{
            // Exceptions are rethrown unchanged, so a failure reaches TTNetHelper.init's catch and
            // stops the rest of its setup. If the first registration succeeds and the second
            // fails, the first stays in place.
            d_2.a().setAdapter(INSTANCE);
            c_2.L().g0(INSTANCE);
        }catch (Throwable th){
            throw th;
        }
    }

    @Override
    public void sendAppMonitorEvent(String upLoadBody, String category) {
        try{
            // A body that is not valid JSON is dropped silently, and nothing is forwarded for that
            // event.
            JSONObject jsonObject = new JSONObject(upLoadBody);
            com.bytedance.apm.b_2.r(category, jsonObject);
        }catch (JSONException e){

        }
    }

    @Override
    public boolean loggerDebug() {
        return true;
    }

    @Override
    public String getDeviceId() {
        return AppLogManager.getDeviceId();
    }

    @Override
    public String getAppId() {
        // This is the same number TestTTNetDepend.getAppId returns as an int.
        return String.valueOf(2767);
    }

    @Override
    public String getAppName() {
        return "E-K教师端";
    }

    @Override
    public String getCarrierRegion() {
        return null;
    }

    @Override
    public String getChannel() {
        return "official";
    }

    @Override
    public String getManifestVersionCode() {
        return "4.16.8";
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public String getStoreIdc() {
        return null;
    }

    @Override
    public String getSysRegion() {
        return null;
    }

    @Override
    public String getUpdateVersionCode() {
        // This returns an empty string, unlike the other version getters.
        return "";
    }

    @Override
    public String getUserId() {
        return AppLogManager.getUserId();
    }

    @Override
    public String getVersionCode() {
        return "2022041420";
    }

    @Override
    public String getVersionName() {
        return "4.16.8";
    }
}
