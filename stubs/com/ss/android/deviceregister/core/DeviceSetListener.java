/*
 * Stands in for the vendor com.ss.android.deviceregister.core.DeviceSetListener: told when the
 * register engine has a device id and install id.
 */
package com.ss.android.deviceregister.core;

public interface DeviceSetListener {

    void onDeviceSet(String deviceId, String installId);
}
