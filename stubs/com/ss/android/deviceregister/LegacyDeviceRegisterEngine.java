/*
 * Stands in for the vendor legacy register engine com.ss.android.deviceregister.LegacyDeviceRegisterEngine,
 * the one DeviceRegisterManager uses until bdtracker mode is switched on. The stand-in speaks the
 * same register protocol as DefaultDeviceRegisterEngine.
 */
package com.ss.android.deviceregister;

public class LegacyDeviceRegisterEngine extends DefaultDeviceRegisterEngine {
}
