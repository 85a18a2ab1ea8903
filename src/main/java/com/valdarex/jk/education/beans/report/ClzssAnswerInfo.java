/*
 * Holds one class's average score and name for a single exam question; GBQuestionInfo collects
 * these in its list so that one question's result can be shown class by class.
 */
package com.valdarex.jk.education.beans.report;

public class ClzssAnswerInfo {
	/**
	 * 得分
	 */
	private float clzssAvgScore;
	
	/**
	 * 班次id
	 */
	private long clzssId;
	
	/**
	 * 班级名称
	 */
	private String clzssName;
	
	/**
	 * Arguments come as id, average score, name, which is not the field declaration order.
	 */
	public ClzssAnswerInfo(long clzssId, float clzssAvgScore, String clzssName) {
		this.clzssId = clzssId;
		this.clzssAvgScore = clzssAvgScore;
		this.clzssName = clzssName;
	}

	public float getClzssAvgScore() {
		return clzssAvgScore;
	}

	public long getClzssId() {
		return clzssId;
	}

	public String getClzssName() {
		return clzssName;
	}

	public void setClzssAvgScore(float clzssAvgScore) {
		this.clzssAvgScore = clzssAvgScore;
	}

	public void setClzssId(long clzssId) {
		this.clzssId = clzssId;
	}

	public void setClzssName(String clzssName) {
		this.clzssName = clzssName;
	}
}
