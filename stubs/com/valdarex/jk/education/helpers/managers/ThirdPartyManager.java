package com.valdarex.jk.education.helpers.managers;

import android.content.Context;

/**
 * Stand-in: starts the vendor SDKs that are not part of this project (customer service and the
 * like). Those SDKs cannot be had here, so there is nothing to start.
 */
public class ThirdPartyManager {

    private static final ThirdPartyManager INSTANCE = new ThirdPartyManager();

    public static ThirdPartyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // nothing to start here: the SDK is not part of this project
    }
}
