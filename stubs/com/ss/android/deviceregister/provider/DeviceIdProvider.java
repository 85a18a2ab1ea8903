/*
 * Stands in for the vendor com.ss.android.deviceregister.provider.DeviceIdProvider: the device and
 * install ids as the register engine holds them.
 */
package com.ss.android.deviceregister.provider;

import android.content.Context;

import com.ss.android.deviceregister.DeviceRegisterManager;

public final class DeviceIdProvider {

    private static volatile DeviceIdProvider instance;

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    public String getInstallId() {
        return DeviceRegisterManager.getInstallId();
    }
}
