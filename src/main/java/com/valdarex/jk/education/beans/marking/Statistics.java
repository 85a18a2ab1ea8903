/*
 * Holds three Integer counters with plain accessors, all null until set. In SmallQuestionContent
 * the same-named isFinishedNum and totalTaskNum are int, so copying a null value from here into
 * that class throws when it unboxes.
 */
package com.valdarex.jk.education.beans.marking;

public class Statistics {

	private Integer isFinishedNum;

	private Integer totalTaskNum;

	private Integer totalTeacherNum;

	public Integer getIsFinishedNum() {
		return isFinishedNum;
	}

	public Integer getTotalTaskNum() {
		return totalTaskNum;
	}

	public Integer getTotalTeacherNum() {
		return totalTeacherNum;
	}

	public void setIsFinishedNum(Integer isFinishedNum) {
		this.isFinishedNum = isFinishedNum;
	}

	public void setTotalTaskNum(Integer totalTaskNum) {
		this.totalTaskNum = totalTaskNum;
	}

	public void setTotalTeacherNum(Integer totalTeacherNum) {
		this.totalTeacherNum = totalTeacherNum;
	}
	
	
}
