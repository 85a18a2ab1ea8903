/*
 * Process-wide singleton that forwards every call to one UserModeManager.
 * DeviceRegisterManager.isSwitchToBdtracker() decides, at first construction, whether that manager
 * is BdInstallUserMode or DefaultUserMode. Builder-style methods return this so calls can be
 * chained.
 */
package com.ss.android.deviceregister.usermode;

import android.content.Context;

import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.Map;

public class UserModeClient {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static UserModeClient INSTANCE = null;

    private UserModeManager delegate = null;


    /**
     * The implementation is chosen once; later changes to the switch do not affect the existing
     * instance.
     */
    private UserModeClient(Context context) {
        if (DeviceRegisterManager.isSwitchToBdtracker()) {
            delegate = new BdInstallUserMode(context);
        } else {
            delegate = new DefaultUserMode(context);
        }
    }

    /**
     * Only the Context from the first call is used. Later calls get the same instance whatever
     * Context they pass.
     */
    public static UserModeClient getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (UserModeClient.class) {
                if (INSTANCE == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating two instances.
                    INSTANCE = new UserModeClient(context);
                }
            }
        }
        return INSTANCE;
    }

    public UserModeClient addParam(String key, String value) {
        delegate.addParam(key, value);
        return this;
    }

    public void clearState() {
        delegate.clearState();
    }

    public void commitParams() {
        delegate.commitParams();
    }

    public String getParam(String key, String def) {
        return delegate.getCustomParam(key, def);
    }

    public boolean isModeActive() {
        return delegate.isModeActive();
    }

    public boolean isNewUserMode() {
        return delegate.isNewUserMode();
    }

    public void setCustomParams(Map<String, String> params) {
        delegate.setCustomParams(params);
    }

    public UserModeClient setAutoMode(boolean value) {
        delegate.setAutoMode(value);
        return this;
    }

    public UserModeClient initDelegate(boolean main) {
        delegate.initDelegate(main);
        return this;
    }
}
