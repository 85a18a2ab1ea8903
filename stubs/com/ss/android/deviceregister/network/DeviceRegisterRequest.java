/*
 * Stands in for the vendor com.ss.android.deviceregister.network.DeviceRegisterRequest, as far as
 * AppLogManager uses it: the server's register throttle switch, which the register engine obeys
 * (no repeat request within a minute while it is on).
 */
package com.ss.android.deviceregister.network;

public final class DeviceRegisterRequest {

    public static volatile boolean throttleEnabled;

    private DeviceRegisterRequest() {
    }
}
