/*
 * Stands in for the vendor bdinstall install-config builder (obfuscated name com.bytedance.bdinstall.l),
 * as far as the app's InitListener uses it: two switches, h and g, each returning the builder.
 * What each switch means in the vendor SDK is not known; the values are kept for the install
 * config the builder makes.
 */
package com.bytedance.bdinstall;

public class l {

    private boolean h = true;
    private boolean g;

    public l h(boolean enabled) {
        h = enabled;
        return this;
    }

    public l g(boolean enabled) {
        g = enabled;
        return this;
    }
}
