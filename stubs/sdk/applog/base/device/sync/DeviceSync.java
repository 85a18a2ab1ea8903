/*
 * Stands in for the vendor sdk.applog.base.device.sync.DeviceSync: a device sync asks the
 * register engine to reload the stored ids and register again where they are missing. Nothing
 * is synced in privacy mode.
 */
package sdk.applog.base.device.sync;

import android.content.Context;

import com.ss.android.deviceregister.DeviceRegisterManager;

public final class DeviceSync {

    private DeviceSync() {
    }

    public static void sync(Context context, String aid, boolean privacyMode, boolean force) {
        if (privacyMode || context == null) {
            return;
        }
        DeviceRegisterManager.syncDeviceId(context);
        DeviceRegisterManager.tryRegister(force);
    }
}
