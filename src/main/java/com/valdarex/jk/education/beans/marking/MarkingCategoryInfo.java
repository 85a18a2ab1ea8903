/*
 * Holds four Integer counts, a total and three category counts, each null until set. The class
 * does not derive totalNum from the others, so the total and the sum can differ when a caller sets
 * only some fields.
 */
package com.valdarex.jk.education.beans.marking;

/**
 * 获取当前用户的各分类任务统计数量信息
 **/
public class MarkingCategoryInfo {

    /**
     * Set on its own; for example, category counts of 2, 3 and 1 leave this null rather than 6
     * unless it is set explicitly.
     */
    private Integer totalNum;

    private Integer problemFileTaskNum;

    private Integer arbitrateTaskNum;

    private Integer correctionTaskNum;

    public Integer getArbitrateTaskNum() {
        return arbitrateTaskNum;
    }

    public Integer getCorrectionTaskNum() {
        return correctionTaskNum;
    }

    public Integer getProblemFileTaskNum() {
        return problemFileTaskNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setArbitrateTaskNum(Integer arbitrateTaskNum) {
        this.arbitrateTaskNum = arbitrateTaskNum;
    }

    public void setCorrectionTaskNum(Integer correctionTaskNum) {
        this.correctionTaskNum = correctionTaskNum;
    }

    public void setProblemFileTaskNum(Integer problemFileTaskNum) {
        this.problemFileTaskNum = problemFileTaskNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
