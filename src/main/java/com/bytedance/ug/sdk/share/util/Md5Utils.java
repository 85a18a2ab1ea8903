package com.bytedance.ug.sdk.share.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f'};

    public static int keyHashCode(String channel, String id) {
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(id)) {
            String key = md5(String.format("%s_%s", channel, id));
            if (TextUtils.isEmpty(key)) {
                return 0;
            }
            return key.hashCode();
        }
        return 0;
    }

    public static String md5(String val) {
        try {
            if (val != null && val.length() != 0) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(val.getBytes("UTF-8"));
                byte[] digest = md.digest();

                return toHex(digest);
            }
        } catch (Exception e) {

        }

        return null;
    }

    public static String toHex(byte[] digest) {
        if (digest == null) {
            return null;
        } else {
            return toHexRange(digest, 0, digest.length);
        }
    }

    public static String toHexRange(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            return null;
        } else if (offset >= 0 && offset + length <= bytes.length) {
            char[] buf = new char[length * 2];
            int idx = 0;

            for (int i = 0; i < length; ++i) {
                int n = 255 & bytes[i + offset];
                buf[idx++] = HEX_DIGITS[n >> 4];
                buf[idx++] = HEX_DIGITS[n & '\u000f'];
            }

            return new String(buf, 0, buf.length);
        } else {
            return null;
        }
    }


}
