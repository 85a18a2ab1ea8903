/*
 * Builds online-homework and marking endpoint URLs, each passing UrlConfigure.PROD_CD_ONLINE_URL
 * and a fixed path to StringUtils.concat. Two path families share the base: /api/online for
 * results and answer files, and /api/paper_group for correction tasks and their counts.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class ApiUrls2 {
    /**
     * This is the shared base for all ten methods; change it here to move them together.
     */
    private static String baseUrl() {
        return UrlConfigure.PROD_CD_ONLINE_URL;
    }

    //获取互动作业练习册列表 ids
    public static String paperGroupsUrl() {
        return StringUtils.concat(baseUrl(), "/api/paper_groups");
    }

    //获取互动作业练习册下发班级和完成人数情况
    public static String resultUrl() {
        return StringUtils.concat(baseUrl(), "/api/online/result");
    }

    //互动作业完成结果情况
    public static String recordV2Url() {
        return StringUtils.concat(baseUrl(), "/api/online/record/v2");
    }

    //统计分数明细
    public static String statisticsOnlineScoreUrl() {
        return StringUtils.concat(baseUrl(), "/api/online/statistics_online_score");
    }

    //互动作业批改任务ids
    public static String correctionTaskNumUrl() {
        // Task counts and the task list are separate endpoints: this path ends in task_num, the
        // next one in task.
        return StringUtils.concat(baseUrl(), "/api/paper_group/correction/task_num");
    }

    //互动作业批改任务
    public static String correctionTaskUrl() {
        return StringUtils.concat(baseUrl(), "/api/paper_group/correction/task");
    }

    //获取作业答案列表
    public static String problemFileUrl() {
        return StringUtils.concat(baseUrl(), "/api/online/problem_file");
    }

    //提交批改结果
    public static String commitMarksUrl() {
        return StringUtils.concat(baseUrl(), "/api/paper_group/correction/commit");
    }

    //各题批改任务列表
    public static String questionBlocksUrl() {
        return StringUtils.concat(baseUrl(), "/api/paper_group/question_tasks");
    }

    //当前用户各分类任务数量
    public static String markingCategoryInfoUrl() {
        // Per-category counts sit under paper_group/category, apart from the correction path used
        // by correctionTaskNumUrl.
        return StringUtils.concat(baseUrl(), "/api/paper_group/category/task_num");
    }
}
