/*
 * Plain stand-in for the captcha SDK's entry point (the app calls it by this obfuscated name from
 * helper/BDTuringHelper). The captcha service is not part of this project: a verification passes
 * at once, so the flows behind it (login, first login, forgot password, phone change) go on.
 */
package com.bytedance.bdturing;

import android.app.Activity;

import com.bytedance.bdturing.w.d.j;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private c_2 config;

    /** The SDK instance. */
    public static a_2 g() {
        return INSTANCE;
    }

    /** Takes the config; returns the instance. */
    public a_2 h(c_2 config) {
        this.config = config;
        return this;
    }

    /** Verifies the request: here it reports success to the listener. */
    public void o(Activity activity, j request, b_2 listener) {
        listener.b(0, null);
    }

    /** Releases what the last verification held. */
    public void e() {
        config = null;
    }
}
