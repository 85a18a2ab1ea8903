/*
 * Builds analysis-service endpoint URLs from UrlConfigure.PROD_SO_ANALYSIS_URL plus a fixed path
 * per method, via StringUtils.concat. The paths span several top-level groups (local, question,
 * report, analysis and learning), all under this one base.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ApiUrls {
    /**
     * Every method below shares this base, so pointing it at another UrlConfigure field redirects
     * all nine URLs.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_SO_ANALYSIS_URL;
    }

    //同步试卷列表
    public static String paperListUrl() {
        return StringUtils.concat(baseUrl(), "/api/local/paper-list");
    }

    //同步试题列表
    public static String questionListUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/clzss-question-list");
    }

    //试题作答详情
    public static String questionAnswerDetailUrl() {
        return StringUtils.concat(baseUrl(), "/api/report/question-answer-detail");
    }

    //个人成绩单
    public static String studentTranscriptUrl() {
        return StringUtils.concat(baseUrl(), "/api/analysis/student-transcript-list");
    }

    //班级成绩单
    public static String allStudentTranscriptUrl() {
        return StringUtils.concat(baseUrl(), "/api/analysis/all-student-transcript-list");
    }

    //个人小题详情
    public static String studentQuestionAnswerUrl() {
        return StringUtils.concat(baseUrl(), "/api/analysis/student-question-answer-detail");
    }

    //班级小题详情
    public static String allStudentQuestionAnswerUrl() {
        // Unlike its per-student counterpart above, this path carries an -app suffix, so the two
        // are not built from one pattern.
        return StringUtils.concat(baseUrl(), "/api/analysis/all-student-question-answer-detail-app");
    }

    //同步考试列表
    public static String examListUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/exam-list");
    }

    //难度区分度统计报表
    public static String questionDifficultyUrl() {
        return StringUtils.concat(baseUrl(), "/api/report/question-difficulty-discriminative");
    }
}
