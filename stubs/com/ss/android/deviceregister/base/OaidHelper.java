/*
 * Stands in for the vendor com.ss.android.deviceregister.base.OaidHelper: the OAID comes from the
 * phone maker's identifier service (MSA), which this stand-in does not bind, so there is none.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;

public class OaidHelper {

    private static volatile OaidHelper instance;

    private OaidHelper() {
    }

    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /** null: no identifier service answered. */
    public String getOaid() {
        return null;
    }
}
