/*
 * Builds paper-service URLs for question analysis and raw student papers from
 * UrlConfigure.PROD_CD_PAPER_URL and a fixed path via StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class PaperAnalysisApi {
    private static String baseUrl() {
        return UrlConfigure.PROD_CD_PAPER_URL;
    }

    //获取试卷试题分析信息
    public static String paperQuestionAnalysisUrl() {
        return StringUtils.concat(baseUrl(), "/api/paper/question/analysis");
    }

    //获取学生原卷
    public static String rawPapersUrl() {
        return StringUtils.concat(baseUrl(), "/api/paper/raw-papers");
    }
}
