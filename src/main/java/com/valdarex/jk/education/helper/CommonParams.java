/*
 * Builds a new mutable map of base request parameters: the client type constant always, and the
 * stored access token only when it is non-empty. The caller owns the returned map and adds its own
 * keys to it.
 */
package com.valdarex.jk.education.helper;

import android.content.Context;
import com.valdarex.jk.education.config.AppConstants;
import android.text.TextUtils;

import com.valdarex.jk.education.logging.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every app request starts from: the client code (the same value as the
 * Client-Value header) and the signed-in teacher's access token, the pair the logout call sends.
 * Each call gets a new map that the caller adds its own keys to.
 */
public class CommonParams {

    private CommonParams() {
    }

    public static Map<String, String> createParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("clientValue", AppConstants.CLIENT_TYPE);
        String accessToken = UserManager.getInstance().getAccessToken(context);
        // An empty or missing token leaves the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("accessToken", accessToken);
        }
        return params;
    }
}
