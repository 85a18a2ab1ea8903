/*
 * URL helpers: one rebuilds a URL so that a given query key holds a single new value, and the
 * other tests for an http, https or ftp prefix.
 */
package com.bytedance.ug.sdk.share.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class UrlUtils {

    public static String replaceQueryParameter(String url, String key, String value) {
        String result = url;
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                Uri uri = Uri.parse(url);
                Set<String> keys = uri.getQueryParameterNames();
                // The query is cleared and rebuilt without the target key, so every copy of that
                // key is dropped and the new pair is added last. For example, a?k=1&x=2 with k=3
                // gives a?x=2&k=3, and a repeated other key keeps only its first value.
                Uri.Builder builder = uri.buildUpon().clearQuery();
                for (String k : keys) {
                    if (TextUtils.equals(k, key)) {
                        continue;
                    }
                    builder.appendQueryParameter(k, uri.getQueryParameter(k));
                }
                builder.appendQueryParameter(key, value);
                result = builder.build().toString();
            }
        } catch (Exception e) {

        }
        // Returns the input unchanged when the key or value is empty or when parsing throws.
        return result;
    }
    /**
     * Check if it is a web url (http, https or ftp)
     *
     * @param url url
     * @return is url is a website, return true,otherwise false;
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http:") || url.startsWith("ftp:") || url.startsWith("https:");
    }

}
