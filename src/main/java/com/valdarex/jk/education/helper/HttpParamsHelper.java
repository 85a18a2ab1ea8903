package com.valdarex.jk.education.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request parameter helpers.
 */
public class HttpParamsHelper {

    /** A value URL-encoded as UTF-8, for a parameter that carries text such as JSON. */
    public static String encode(String value) {
        try {
            // Form encoding turns spaces into "+", not "%20". The value must not be null.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on every Java platform, so the value comes back
            // unencoded only in theory.
            return value;
        }
    }
}
