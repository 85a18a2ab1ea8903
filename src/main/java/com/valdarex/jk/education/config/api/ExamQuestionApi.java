/*
 * Builds question-basket and answer-analysis endpoint URLs, each passing
 * UrlConfigure.PROD_SO_QUESTION_URL and a fixed path to StringUtils.concat.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ExamQuestionApi {
    private static String baseUrl() {
        return UrlConfigure.PROD_SO_QUESTION_URL;
    }

    //讲评习题篮查询
    public static String queryCountUrl() {
        // Query, remove and add all live under /api/question/basket, while the analysis endpoint
        // below uses /api/question/answer.
        return StringUtils.concat(baseUrl(), "/api/question/basket/queryCountNum");
    }

    //讲评习题篮删除
    public static String removePaperQuestionUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/basket/remove-paperQuestion");
    }

    //讲评习题篮添加
    public static String addPaperQuestionUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/basket/add-paperQuestion");
    }

    //获取试题作答分析信息接口
    public static String paperQuestionAnalysisUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/answer/paperQuestionAnalysis");
    }
}
