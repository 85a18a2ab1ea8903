package com.valdarex.jk.education.beans.params;

import com.valdarex.baselibrary2.util.StringUtils;

/**
 * 类描述：试题详情的页面传递参数
 */
public class SimilarIntentParams {
    /**
     * Holds the key under which these params are passed between pages.
     */
    public final static class Key {
        public final static String KEY = "similar_intent_params";
    }

    //试题ID
    public String questionId;
    //学科ID
    public String subjectBaseId;
    //年级id
    public String gradeBaseId;
    //学校ID
    public String schoolId;
    //考试Id
    public String examId;
    //班级ＩＤ
    public String classId;
    //考试页码区间
    public int period;
    //试卷ID
    public String paperId;
    //原始年级ID
    public String gradeId;

    /**
     * 根据页码，格式化考试页码区间
     */
    public static int formatPeriod(String pages) {
        // Any page count from 3 to 7 keeps the default period of 1.
        int p = 1;
        // A value that is not a number is converted by StringUtils.toInt, so its result
        // decides the period.
        int n = StringUtils.toInt(pages);
        // Fewer than 3 pages gives period 2. For example, "2" gives 2, "5" gives 1 and "8" gives
        // 3.
        if (n < 3) {
            p = 2;
        } else if (n > 7) {
            p = 3;
        }
        return p;
    }
}
