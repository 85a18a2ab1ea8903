/*
 * Builds exam-service endpoint URLs against UrlConfigure.PROD_SO_EXAM_URL, passing one fixed path
 * per method with the base to StringUtils.concat. Three groups share the base: lecture question
 * lists under /api/question, per-class settings under /api/exam, and rankings, score entry and
 * group analysis under /api/learning. The settings come in get and save pairs, where the save path
 * is the get path with a save- prefix, e.g. excellent-setting and save-excellent-setting.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class LectureApi {
    /**
     * All fifteen methods share this base.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_SO_EXAM_URL;
    }

    //获取考试讲评试题列表
    public static String examLecturesUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/exam-lectures");
    }

    //增补试题列表
    public static String addExamLecturesUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/add-exam-lectures");
    }

    //删除试题列表
    public static String deleteExamLecturesUrl() {
        return StringUtils.concat(baseUrl(), "/api/question/delete-exam-lectures");
    }

    //获取班级分数段
    public static String scoreDistributionSettingUrl() {
        return StringUtils.concat(baseUrl(), "/api/exam/score-distribution-setting");
    }

    //保存班级分数段
    public static String saveScoreDistributionSettingUrl() {
        return StringUtils.concat(baseUrl(), "/api/exam/save-score-distribution-setting");
    }

    //获取优秀率配置
    public static String excellentSettingUrl() {
        return StringUtils.concat(baseUrl(), "/api/exam/excellent-setting");
    }

    //保存优秀率配置
    public static String saveExcellentSettingUrl() {
        return StringUtils.concat(baseUrl(), "/api/exam/save-excellent-setting");
    }

    //获取及格率配置
    public static String gradingSettingUrl() {
        return StringUtils.concat(baseUrl(), "/api/exam/grading-setting");
    }

    //保存及格率配置
    public static String saveGradingSettingUrl() {
        return StringUtils.concat(baseUrl(), "/api/exam/save-grading-setting");
    }

    //班级内排名
    public static String studentScoreRankListUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/studnet-score-rank-list");
    }

    //成绩录入
    public static String uploadScoreClassUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/upload-score-clzss");
    }

    //分组分析-班级内分组
    public static String groupClassListUrl() {
        // Class grouping and exam-subject grouping have separate paths, and the analysis result
        // list has a third.
        return StringUtils.concat(baseUrl(), "/api/learning/group-clzss-list");
    }

    //分组分析-考试内分组
    public static String groupExamSubjectListUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/group-exam-subject-list");
    }

    //分组分析分组分析结果
    public static String groupAnalysisListUrl() {
        return StringUtils.concat(baseUrl(), "/api/learning/group-analysis-list");
    }

    //难度区分度信息
    public static String questionDifficultyListUrl() {
        // This path differs from ApiUrls.questionDifficultyUrl in both base and path, so the two
        // are not interchangeable.
        return StringUtils.concat(baseUrl(), "/api/learning/question-difficulty-discrimination-list");
    }
}
