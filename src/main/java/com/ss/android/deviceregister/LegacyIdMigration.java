/*
 * Clears ids kept in the legacy store when MigrationInfo says a migration is needed. The stored
 * gaid entries are removed, the legacy device id is handed to DeviceUtils as the udid, the listed
 * id keys are deleted, and then the network tag is updated.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import com.ss.android.deviceregister.core.DeviceUtils;
import com.ss.android.deviceregister.store.legacy.Storage;

final class LegacyIdMigration {
    static void clearLegacyIds(Context ctx) {
        final MigrationInfo info = new MigrationInfo(ctx);

        if (info.isNeeded()) {
            GaidCache.clearGaidCache(ctx);

            Storage s = LegacyIdStoreProvider.get(ctx);

            // Read before the removals below.
            DeviceUtils.setUdid(s.getDeviceId());
            s.remove("openudid");
            s.remove("clientudid");
            s.remove("serial_number");
            s.remove("sim_serial_number");
            s.remove("udid");
            s.remove("udid_list");
            s.remove("device_id");
            DeviceRegisterManager.setNetworkTag(ctx, "clearMigrationInfo");
        }
        // release runs whether or not clearing was needed.
        info.release();
    }

}
