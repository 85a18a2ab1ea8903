/*
 * Builds exam-analysis endpoint URLs against UrlConfigure.PROD_SO_LEARNING_URL, with one fixed
 * path per method passed to StringUtils.concat. The paths fall into groups: class quality analysis
 * under /api/learning/analysis, question and answer lists under /api/question, grade-level
 * comparisons split between /api/learning and /api/report, and flag checks. The base is read on
 * each call, so the methods hold no state beyond the values UrlConfigure fixes when it
 * initializes.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ExamAnalysisApi {
    /**
     * All fourteen methods share this base.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_SO_LEARNING_URL;
    }

    //考试质量分析班级优秀率
    public static String excellentDistributionUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/analysis/excellent-distribution");
    }

    //考试质量分析班级及格率
    public static String gradingDistributionUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/analysis/grading-distribution");
    }

    //考试质量分析班级分数段
    public static String scoreSectionDistributionUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/analysis/score-section-distribution");
    }

    //考试质量分析班级得分率
    public static String scorePassRateUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/analysis/score-passRate");
    }

    //学生答卷列表
    public static String studentAnswerListUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/student-answer-list");
    }

    //试题标题
    public static String examQuestionTitleUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/exam-question-title");
    }

    //试题选项数据
    public static String clzssAnswerQualityUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/clzss-answerquality-list");
    }

    //是否有英语卷面
    public static String checkEnglishSpecialUrl() {
        // This path sits directly under /api, without the learning or question segment its
        // neighbours use.
        return StringUtils.concat(baseUrl(), "/api/check-english-special");
    }

    //年级对比
    //考试成绩趋势：
    public static String examScoreUrl() {
        // The grade-comparison group starts here: the score trend is under /api/learning, while
        // the three that follow are under /api/report.
        return StringUtils.concat(baseUrl(), "/api/learning/exam-score");
    }

    //班级排名趋势：
    public static String gradeRankComparisonUrl() {
        return StringUtils.concat(baseUrl(), "/api/report/grade-rank-comparison");
    }

    //班级平均掌握度：
    public static String gradeKnowledgeComparisonUrl() {
        return StringUtils.concat(baseUrl(), "/api/report/grade-knowledge-comparison");
    }

    //班级平均正确率和选项分布：
    public static String gradeQuestionComparisonUrl() {
        return StringUtils.concat(baseUrl(), "/api/report/grade-question-comparison");
    }

    //是否有期中考试
    public static String examAllClassesInterimFlagUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/exam-all-clzsses-interim-flag");
    }

    //是否有JD学生
    public static String jdStudentUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/exam-jd-student-flag");
    }
}
