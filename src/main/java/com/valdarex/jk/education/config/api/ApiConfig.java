/*
 * Builds account-service endpoint URLs for the teacher client. Each public method passes the
 * shared baseUrl(), which is UrlConfigure.PROD_ACCOUNT_URL, and a fixed path to
 * StringUtils.concat, so every URL here shares one base and differs only in its path. Nothing is
 * cached: the base is read from UrlConfigure on each call. The first call initializes
 * UrlConfigure, which fixes the hosts from then on.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ApiConfig {
    /**
     * This is the single switch point for the base of every method below; returning another
     * UrlConfigure field moves all of them together.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_ACCOUNT_URL;
    }

    //手机验证码
    public static String mobileCaptchaUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/mobile/captcha");
    }

    /**
     * Same path as mobileCaptchaUrl plus a v3 segment; they are separate endpoints, so callers
     * pick one by the version the server side expects.
     */
    public static String mobileCaptchaV3Url() {
        return StringUtils.concat(baseUrl(), "/api/v3/account/mobile/captcha");
    }

    //用户登录
    public static String loginUrl() {
        // Login uses a v4 path while info and logout use unversioned ones, so API versions are set
        // per endpoint, not shared across the class.
        return StringUtils.concat(baseUrl(), "/api/v4/account/teacher/login");
    }

    //获取教师信息
    public static String teacherInfoUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/teacher/info/all");
    }

    //扫码登录
    public static String qrcodeScanUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/qrcode/scan");
    }

    //二维码确认
    public static String qrcodeConfirmUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/qrcode/confirm");
    }

    //教师退出
    public static String logoutUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/teacher/logout");
    }

    //教师激活
    public static String teacherActiveUrl() {
        return StringUtils.concat(baseUrl(), "/api/v3/account/teacher/active");
    }

    //密码变更
    public static String passwordChangeUrl() {
        return StringUtils.concat(baseUrl(), "/api/v3/account/teacher/password/change");
    }

    //密码重置
    public static String passwordResetUrl() {
        return StringUtils.concat(baseUrl(), "/api/v3/account/teacher/password/reset");
    }

    //设置设备信息
    public static String setDeviceTokenUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/teacher/set/device_token");
    }

    //绑定手机
    public static String setPhoneUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/teacher/set/phone");
    }

    //修改教师信息
    public static String modifyUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/teacher/modify");
    }

    //版本检查
    public static String versionCheckUrl() {
        return StringUtils.concat(baseUrl(), "/api/account/client/version/check");
    }

    //特殊问答检查
    public static String specialQuestionCheckUrl() {
        return StringUtils.concat(baseUrl(), "/api/metadata/special-question/check");
    }

    //教师提示
    public static String teacherTipsUrl() {
        return StringUtils.concat(baseUrl(), "/api/v2/account/teacher/tips");
    }
}
