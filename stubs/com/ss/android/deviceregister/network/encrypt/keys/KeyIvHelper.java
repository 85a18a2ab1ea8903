/*
 * Stands in for the vendor com.ss.android.deviceregister.network.encrypt.keys.KeyIvHelper: a
 * random AES key and IV (hex) for the server to encrypt its answer with.
 */
package com.ss.android.deviceregister.network.encrypt.keys;

import java.security.SecureRandom;

public final class KeyIvHelper {

    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyIvHelper() {
    }

    public static String[] generateKeyIv() {
        return new String[]{randomHex(16), randomHex(16)};
    }

    public static boolean isValid(String[] keyIv) {
        return keyIv != null && keyIv.length == 2 && keyIv[0] != null && keyIv[0].length() == 32
                && keyIv[1] != null && keyIv[1].length() == 32;
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
