/*
 * Builds image URLs by passing UrlConfigure.PROD_IMAGE_HOST, a slash and the file name to
 * StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ImageUrlHelper {
    public static String imageHostUrl() {
        return UrlConfigure.PROD_IMAGE_HOST;
    }

    public static String imageUrl(String fileName) {
        return StringUtils.concat(imageHostUrl(), "/", fileName);
    }
}
