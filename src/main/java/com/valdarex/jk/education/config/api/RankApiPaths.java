/*
 * Builds operation-report endpoint URLs from UrlConfigure.PROD_SO_OPERATION_URL and a fixed path
 * via StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class RankApiPaths {
    private static String baseUrl() {
        return UrlConfigure.PROD_SO_OPERATION_URL;
    }

    //班级周报排名列表接口
    public static String reportWeekUrl() {
        // Three paths sit under /api/operation/report and the last under /api/operation/person,
        // all on the same base.
        return StringUtils.concat(baseUrl(), "/api/operation/report/reportWeek");
    }

    //排行接口：
    public static String rankingUrl() {
        return StringUtils.concat(baseUrl(), "/api/operation/report/ranking");
    }

    //生成试卷报告记录
    public static String createPaperRecordUrl() {
        return StringUtils.concat(baseUrl(), "/api/operation/report/createPaperRecord");
    }

    //用户简要信息
    public static String personReportSimpleUrl() {
        return StringUtils.concat(baseUrl(), "/api/operation/person/reportSimple");
    }
}
