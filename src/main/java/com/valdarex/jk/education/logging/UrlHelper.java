/*
 * Builds absolute URLs for resources attached to the current user, and derives an API path prefix
 * from a static version string. getM1Url and getM2Url each scan the user container's resource list
 * for the first resource with their code, then join its relative path to AppUrls.baseUrl().
 */
package com.valdarex.jk.education.logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.Resource;
import com.valdarex.jk.education.config.api.AppUrls;

import java.util.List;

public class UrlHelper {
    private static final String M1_CODE = "M1";
    private static final String M2_CODE = "M2";

    private static volatile UrlHelper instance;

    private SparseArray<Resource> resourceCacheA = new SparseArray<>();
    private SparseArray<Resource> resourceCacheB = new SparseArray<>();

    private static String apiVersion;

    /**
     * Creating the singleton resets the shared static apiVersion to empty.
     */
    private UrlHelper() {
        apiVersion = "";
    }

    /**
     * Maps the version to a path segment. Empty gives "", "v1" is sent to "/v2", and any other
     * value, for example "v3", gives "/v3".
     */
    public static String getApiPathPrefix() {
        if (TextUtils.isEmpty(apiVersion)) {
            return "";
        }
        if (TextUtils.equals(apiVersion,"v1")) {
            return "/v2";
        } else {
            return "/" + apiVersion;
        }
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static UrlHelper getInstance() {
        if (instance == null) {
            synchronized (UrlHelper.class) {
                if (instance == null) {
                    instance = new UrlHelper();
                }
            }
        }
        return instance;
    }

    /**
     * URL of the user's "M2" resource, or an empty string if there is none.
     */
    public String getM2Url(Context context) {
        // getUserContainer must not return null, or this line throws. A null or empty resource
        // list falls through to the empty string, and only the first resource with code M2 is
        // used.
        List<Resource> resources = UserManager.getInstance().getUserContainer(context).getResources();
        if (resources != null && !resources.isEmpty()) {
            for (Resource resource : resources) {
                if (TextUtils.equals(resource.getCode(), UrlHelper.M2_CODE)) {
                    return StringUtils.concat(AppUrls.baseUrl(), resource.getUrl());
                }
            }
        }
        return "";
    }

    /**
     * URL of the user's "M1" resource, or an empty string if there is none.
     */
    public String getM1Url(Context context) {
        // Same scan as getM2Url but for code M1, so a change to the lookup must be made in both
        // methods.
        List<Resource> resources = UserManager.getInstance().getUserContainer(context).getResources();
        if (resources != null && !resources.isEmpty()) {
            for (Resource resource : resources) {
                if (TextUtils.equals(resource.getCode(), UrlHelper.M1_CODE)) {
                    return StringUtils.concat(AppUrls.baseUrl(), resource.getUrl());
                }
            }
        }
        return "";
    }
}
