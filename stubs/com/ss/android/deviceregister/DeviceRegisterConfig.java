/*
 * Stands in for the vendor com.ss.android.deviceregister.DeviceRegisterConfig: register settings
 * given before init, passed to the register engine as its extra config.
 */
package com.ss.android.deviceregister;

import org.json.JSONObject;

public class DeviceRegisterConfig {

    private final JSONObject config = new JSONObject();

    public JSONObject toJson() {
        return config;
    }
}
