/*
 * Builds log-collection endpoint URLs under /receive from UrlConfigure.PROD_LOG_SERVICE_URL, which
 * is built on LOG_HOSTS rather than API_HOSTS.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class PointUploadApi {
    private static String baseUrl() {
        return UrlConfigure.PROD_LOG_SERVICE_URL;
    }

    //获取服务器时间
    public static String serverTimeUrl() {
        return StringUtils.concat(baseUrl(), "/receive/getServerCurTime");
    }

    //上传点数据
    public static String uploadPointDataUrl() {
        return StringUtils.concat(baseUrl(), "/receive/uploadPointData");
    }

    //批量上传点数据
    public static String uploadPointDataListUrl() {
        // This is the batch counterpart of uploadPointDataUrl; the two paths differ only by the
        // List suffix.
        return StringUtils.concat(baseUrl(), "/receive/uploadPointDataList");
    }
}
