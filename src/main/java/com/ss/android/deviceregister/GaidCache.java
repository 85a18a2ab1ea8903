/*
 * Keeps a lazily loaded gaid pair from GaidReader in memory, and can remove the matching stored
 * prefs entries.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ss.android.deviceregister.core.PrefsStore;
import com.ss.android.deviceregister.gaid.GaidReader;

public class GaidCache {
    private static final String gaidLimitedKey = "gaid_limited";
    /**
     * Volatile for the double-checked load below; if GaidReader returns null the field stays null,
     * so the next call reads again.
     */
    private static volatile android.util.Pair <String, Boolean> cachedGaid;

    public static void clearGaidCache(Context context) {
        // Removes only the stored prefs entries; a pair already held in cachedGaid stays in
        // memory.
        PrefsStore.getPrefs(context)
                .edit()
                .remove("google_aid")
                .remove(gaidLimitedKey)
                .apply();
    }

    @Nullable
    public static android.util.Pair<String, Boolean> getCachedGaid(Context context) {
        if (cachedGaid == null) {
            synchronized (GaidCache.class) {
                if (cachedGaid == null) {
                    cachedGaid = GaidReader.read(context);
                }
            }
        }
        return cachedGaid;
    }
}
