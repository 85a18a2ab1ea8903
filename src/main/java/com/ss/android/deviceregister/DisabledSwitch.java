/*
 * A fixed switch whose isEnabled always returns false.
 */
package com.ss.android.deviceregister;

public class DisabledSwitch {

    public static boolean isEnabled(){
        return false;
    }
}
