/*
 * Only holds a nested string-key constant; the class has no instance state.
 */
package com.valdarex.jk.education.beans;

public class QrCode {
    public static final class Key {
        public static final String INFO = "key_qrcode_info";
    }
}
