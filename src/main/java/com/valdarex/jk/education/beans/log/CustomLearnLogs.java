/*
 * Builds the fixed event names used in click logs. Each name is the shared prefix "Alearn_", then
 * a section number, then an action suffix; for example ComprehensiveAnalysis.detailFormsSum()
 * gives "Alearn_1_detail_F_sum". The three nested classes use the section numbers 1, 2 and 4, so
 * the same suffix in two sections still gives two distinct names. Every method is static, takes no
 * arguments and builds its string anew on each call.
 */
package com.valdarex.jk.education.beans.log;

import com.valdarex.baselibrary2.util.StringUtils;

/**
 * 智学数据上传字段
 * 智学模块的命名格式是：Alearn_**
 */

public class CustomLearnLogs {

    /**
     * Each nested class declares its own ID, which hides this one inside that class. That is why
     * the methods write CustomLearnLogs.ID to reach the prefix.
     */
    private static final String ID = "Alearn_";// 智学


    /**
     * 综合分析
     */
    public static class ComprehensiveAnalysis {
        /**
         * Every name built in this class starts with "Alearn_1_".
         */
        private static final String ID = "1_";// 序列


        /**
         * 按照类型添加parent name
         * 智学模块的命名格式是：Alearn_**
         */
        /* 成绩汇总 */
        public static String detailFormsSum() {
            // Returns "Alearn_1_detail_F_sum".
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_sum");
        }
        /**
         * Returns "Alearn_1_detail_F_sum_set1". The set2 variant below differs only in its last
         * digit.
         */
        public static String detailFormsSumSet1() {// 点击排名设置
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_sum_set1");
        }
        public static String detailFormsSumSet2() {// 点击分数设置
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_sum_set2");
        }
        public static String detailFormsSumSubject() {// 点击科目
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_sum_sub");
        }

        /**
         * Returns "Alearn_1_detail_F_result". The subject and class variants extend this suffix.
         */
        public static String detailFormsResult() {
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_result");
        }
        public static String detailFormsResultSubject() {// 点击科目
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_result_sub");
        }
        public static String detailFormsResultClass() {// 点击班级
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_result_class");
        }

        /*难度分析*/
        public static String detailFormsDiff() {// 点击切换班级
            // Returns "Alearn_1_detail_F_diff".
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_diff");
        }
        public static String detailFormsDiffSet() {// 点击比率设置按钮
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_diff_set");
        }

        /*年级对比分析*/
        public static String detailFormsGra() {// 点击切换科目
            // Returns "Alearn_1_detail_F_gra". LearningAnalysis has a method of the same name that
            // yields the "Alearn_2_" form.
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_gra");
        }
        public static String detailFormsGraSet() {// 点击设置按钮
            return StringUtils.concat(CustomLearnLogs.ID, ComprehensiveAnalysis.ID,
                    "detail_F_gra_set");
        }
    }

    /**
     * 学习分析
     */
    public static class LearningAnalysis {
        /**
         * Every name built in this class starts with "Alearn_2_".
         */
        private static final String ID = "2_";// 序列

        /**
         * 按照类型添加parent name
         * 智学模块的命名格式是：Alearn_**
         */
        /* 成绩汇总 */
        public static String detailFormsSum() {
            // Returns "Alearn_2_detail_F_sum". It differs from the ComprehensiveAnalysis name only
            // in the section digit.
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_sum");
        }
        public static String detailFormsSumSubject() {// 点击科目
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_sum_sub");
        }
        /* 成绩统计 */
        public static String detailFormsResult() {// 点击科目
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_result");
        }
        /**
         * Returns "Alearn_2_detail_F_score". LearningTracking reuses the suffix, and its name
         * becomes "Alearn_4_detail_F_score".
         */
        public static String detailFormsScore() {// 点击分数设置
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_score");
        }
        public static String detailFormsRate() {// 点击排名设置
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_rate");
        }
        /**
         * Returns "Alearn_2_detail_F_rate_set1". The next method gives the set2 form.
         */
        public static String detailFormsRateSet1() {// 点击比率设置
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_rate_set1");
        }
        public static String detailFormsRateSet2() {// 点击比率设置
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_rate_set2");
        }

        /*难度分析*/
        public static String detailFormsDiff() {// 点击设置按钮
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_diff");
        }

        /*年级对比分析*/
        public static String detailFormsGra() {// 点击切换科目
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_gra");
        }
        public static String detailFormsGraSet() {// 点击设置按钮
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_gra_set");
        }

        /*按大题分析*/
        public static String detailFormsSec() {// 点击切换
            // Returns "Alearn_2_detail_F_sec". The total and sep variants extend this suffix.
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_sec");
        }
        public static String detailFormsSecTotal() {// 点击切换。
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_sec_total");
        }
        public static String detailFormsSecSep() {// 点击设置
            return StringUtils.concat(CustomLearnLogs.ID, LearningAnalysis.ID,
                    "detail_F_sec_sep");
        }
    }

    /**
     * 学习跟踪
     */
    public static class LearningTracking {
        /**
         * Every name built in this class starts with "Alearn_4_"; none of the classes here uses
         * "3_".
         */
        private static final String ID = "4_";// 序列

        /**
         * 按照类型添加parent name
         * 智学模块的命名格式是：Alearn_**
         */
        /* 成绩汇总 */
        public static String detailFormsSum() {
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_sum");
        }
        /* 得分情况 */
        public static String detailFormsScore() {// 点击分数设置
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_score");
        }
        /* 知识点分析 */
        public static String detailFormsKnowledge() {
            // The suffix is shortened to "kn", giving "Alearn_4_detail_F_kn". The scoring variant
            // gives "Alearn_4_detail_F_kn_scor".
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_kn");
        }
        public static String detailFormsKnowledgeScor() {
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_kn_scor");
        }
        /* 试卷简要信息 */
        public static String detailFormsInfo() {
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_info");
        }
        /* 试题列表 */
        public static String detailFormsQuestions() {
            // Returns "Alearn_4_detail_F_questions". The scoring and ques variants extend this
            // suffix.
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_questions");
        }
        public static String detailFormsQuestionsScoring() {
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_questions_scoring");
        }
        public static String detailFormsQuestionsQues() {
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_questions_ques");
        }
        /* 答案及解析 */
        public static String detailExplainAnswer() {
            // The only name here that uses "detail_E_" instead of "detail_F_": it returns
            // "Alearn_4_detail_E_answer".
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_E_answer");
        }
        /* 考试列表 */
        public static String detailFormsResult() {
            // Returns "Alearn_4_detail_F_result".
            return StringUtils.concat(CustomLearnLogs.ID, LearningTracking.ID,
                    "detail_F_result");
        }
    }
}
