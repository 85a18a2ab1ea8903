/*
 * Holds one exam's name, score, time, id, exam type and marking type as public strings with no
 * logic.
 */
package com.valdarex.jk.education.beans.params;

public class SearchJump {

    /**
     * 考试名称
     */
    public String examName;

    /**
     * 考试成绩
     */
    public String examScore;

    /**
     * 考试时间
     */
    public String examTime;

    /**
     * 考试id
     */
    public String examId;

    /**
     * 考试类型
     */
    public String examType;

    /**
     * 改卷类型
     */
    public String markingType;
}
