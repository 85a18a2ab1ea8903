/*
 * Builds notice-message endpoint URLs. Each method passes UrlConfigure.PROD_SSP_PUSH_URL and a
 * path under /api/public/noticeMsg to StringUtils.concat, so all three share one base and prefix.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class DynamicApiPaths {
    /**
     * Changing this base moves all three URLs together.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_SSP_PUSH_URL;
    }

    //消息列表接口
    public static String noticeMsgListUrl() {
        return StringUtils.concat(baseUrl(), "/api/public/noticeMsg/getNoticeMsgList");
    }

    //修改消息状态接口
    public static String updateNoticeStatusUrl() {
        return StringUtils.concat(baseUrl(), "/api/public/noticeMsg/updateNoticeMsgStatus");
    }

    //模板类别接口
    public static String tempCategoryListUrl() {
        return StringUtils.concat(baseUrl(), "/api/public/noticeMsg/getTempCategoryList");
    }
}
