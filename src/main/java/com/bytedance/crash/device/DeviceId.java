/*
 * Produces a stable device identifier string, computed once per process and shared through static
 * fields. getDeviceId builds a short-lived instance whose constructor fills the static UUID under
 * a class lock. A UUID already held in RuntimeStore wins; otherwise one is derived from the
 * Android ID, or made at random, and then saved back. The string form is then cached so later
 * calls skip construction.
 */
package com.bytedance.crash.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.crash.runtime.RuntimeStore;

import java.util.UUID;

public class DeviceId {

    /**
     * Volatile so the unlocked first check in the constructor sees a UUID fully published by
     * another thread.
     */
    private static volatile UUID deviceId;

    /**
     * An empty string means not yet computed; getDeviceId fills it on first success.
     */
    private static String cachedDeviceId = "";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private DeviceId(Context context) {
        if (deviceId == null) {
            synchronized (DeviceId.class) {
                if (deviceId == null) {
                    String id = RuntimeStore.getInstance().getString(null);
                    if (id != null) {
                        deviceId = UUID.fromString(id);
                    } else {
                        String androidId = null;
                        try {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Throwable ignored) {
                        }

                        try {
                            if (androidId != null) {
                                // Name-based UUIDs are deterministic, so the same Android ID
                                // always maps to the same UUID.
                                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                deviceId = UUID.randomUUID();
                            }
                        } catch (Throwable e) {
                            deviceId = UUID.randomUUID();
                        }
                        // Stores the chosen UUID's string form so the stored-value branch above
                        // can pick it up next time.
                        RuntimeStore.getInstance().putString(String.valueOf(deviceId));
                    }
                }
            }
        }
    }

    public static synchronized String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            UUID uuid = new DeviceId(context).getUuid();

            if (uuid != null) {
                cachedDeviceId = uuid.toString();
            }
        }
        return cachedDeviceId;
    }


    private UUID getUuid() {
        return deviceId;
    }
}
