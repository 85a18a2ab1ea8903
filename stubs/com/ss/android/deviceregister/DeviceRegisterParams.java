/*
 * Stands in for the vendor com.ss.android.deviceregister.DeviceRegisterParams: extra fields sent
 * with a (re-)register request.
 */
package com.ss.android.deviceregister;

import java.util.HashMap;
import java.util.Map;

public class DeviceRegisterParams {

    private final Map<String, String> params = new HashMap<>();

    public DeviceRegisterParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
