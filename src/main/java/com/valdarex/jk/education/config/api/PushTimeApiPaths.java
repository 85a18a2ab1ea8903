/*
 * Builds push-delay record URLs from UrlConfigure.PROD_BIZ_MIS_URL and a fixed path via
 * StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class PushTimeApiPaths {
    private static String baseUrl() {
        return UrlConfigure.PROD_BIZ_MIS_URL;
    }

    //服务延迟推送时间接口
    public static String pushDemandRecordUrl() {
        // These paths end in .json, unlike the extension-free paths of the other API classes here.
        return StringUtils.concat(baseUrl(), "/record/getPushDemandRecord.json");
    }

    //推送时间保存接口
    public static String saveDelayTimeUrl() {
        return StringUtils.concat(baseUrl(), "/record/saveDelayTime.json");
    }
}
