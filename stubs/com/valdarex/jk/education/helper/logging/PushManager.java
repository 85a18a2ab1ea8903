package com.valdarex.jk.education.helper.logging;

import android.content.Context;

/**
 * Stand-in: registers the device with the push service, which cannot be had here, so there is
 * nothing to register.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // nothing to start here: the SDK is not part of this project
    }
}
