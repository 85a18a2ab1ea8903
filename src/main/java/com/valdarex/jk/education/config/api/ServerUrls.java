/*
 * Builds the advertisement list URL from UrlConfigure.PROD_EOP_MIS_URL and a fixed path via
 * StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ServerUrls {
    private static String baseUrl() {
        return UrlConfigure.PROD_EOP_MIS_URL;
    }

    //轮播图接口
    public static String advertisementListUrl() {
        return StringUtils.concat(baseUrl(), "/api/mis/advertisement/list");
    }
}
