/*
 * Builds the /api/joinEdu endpoint URLs for authorization, binding and token requests. Each method
 * passes UrlConfigure.PROD_PF_EDUYUN_URL and its path to StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class JoinEduApi {
    /**
     * PROD_PF_EDUYUN_URL is built from API_HOSTS, so edu.host redirects it. The literal
     * EDUYUN_DEV_HOST is not read by this class.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_PF_EDUYUN_URL;
    }

    //保存用户授权信息
    public static String saveUserAuthorizationUrl() {
        return StringUtils.concat(baseUrl(), "/api/joinEdu/saveUserAuthorization");
    }

    //检查用户授权状态
    public static String checkAuthorizationStatusUrl() {
        return StringUtils.concat(baseUrl(), "/api/joinEdu/checkAuthorizationStatus");
    }

    //绑定用户
    public static String bindEduUrl() {
        return StringUtils.concat(baseUrl(), "/api/joinEdu/bindEduUser");
    }

    //检查是否已绑定
    public static String checkBindingUrl() {
        return StringUtils.concat(baseUrl(), "/api/joinEdu/checkBinding");
    }

    //获取Token
    public static String getTokenUrl() {
        return StringUtils.concat(baseUrl(), "/api/joinEdu/getToken");
    }
}
