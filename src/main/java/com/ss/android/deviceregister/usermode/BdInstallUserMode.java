/*
 * Implements UserModeManager by forwarding each call to objects from the i library. Parameters
 * added with addParam are buffered in a local map until commitParams sends them all, followed by
 * the a() call. The auto-mode flag is kept locally, so a value set before initDelegate is sent
 * once the delegate exists. Custom-parameter and status calls skip this delegate and go to the
 * object i.x() returns at call time.
 */
package com.ss.android.deviceregister.usermode;

import android.content.Context;

import com.bytedance.bdinstall.i;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BdInstallUserMode implements UserModeManager {

    private final Context appContext;
    /**
     * This is a concurrent map, so addParam and commitParams can run on different threads. Entries
     * are not removed after a commit.
     */
    private Map<String, String> customParams = new ConcurrentHashMap<>();
    /**
     * This holds the last value given to setAutoMode, and initDelegate sends it again.
     */
    private boolean autoMode;

    /**
     * This field is null until initDelegate gets a non-null i.x(). Until then, commitParams and
     * applyAutoMode do nothing.
     */
    private com.bytedance.bdinstall.d1.a_2 delegate;


    BdInstallUserMode(Context context) {
        this.appContext = context.getApplicationContext();
    }


    private void applyAutoMode() {
        if (delegate != null) {
            delegate.f(autoMode);
        }
    }


    @Override
    public void clearState() {
        // Nothing is kept locally that needs clearing.
    }

    @Override
    public void commitParams() {
        // With no delegate, the buffered parameters stay unsent and a() is not called.
        if (delegate != null) {
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                delegate.e(entry.getKey(), entry.getValue());
            }
            delegate.a();
        }
    }


    @Override
    public void setCustomParams(Map<String, String> params) {
        // Parameters are passed on at once and do not go through the customParams buffer.
        com.bytedance.bdinstall.f1.d_2 delegate = i.x();
        if (delegate != null) {
            delegate.b(params);
        }
    }

    @Override
    public String getCustomParam(String key, String defaultValue) {
        com.bytedance.bdinstall.f1.d_2 delegate = i.x();
        if (delegate != null) {
            return delegate.c(key, defaultValue);
        }
        // If i.x() is null, the result is null and defaultValue is not returned.
        return null;
    }

    @Override
    public boolean isNewUserMode() {
        return i.u();
    }

    @Override
    public void addParam(String key, String value) {
        customParams.put(key, value);
    }

    @Override
    public void setAutoMode(boolean auto) {
        autoMode = auto;
        applyAutoMode();
    }

    @Override
    public boolean isModeActive() {
        com.bytedance.bdinstall.f1.d_2 iM = i.x();
        if (iM != null) {
            return iM.g();
        }
        return false;
    }


    /**
     * Replaces any earlier delegate and sends it the stored auto-mode flag.
     */
    @Override
    public void initDelegate(boolean mainProcess) {
        com.bytedance.bdinstall.f1.d_2 iM = i.x();
        if (iM != null) {
            delegate = iM.d(mainProcess);
            applyAutoMode();
        }
    }


}
