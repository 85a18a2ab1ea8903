/*
 * Holds one flat row of a grade-level question report: one class's average on one sub-question
 * plus the grade-wide values for that sub-question. Its fields split between GBQuestionInfo
 * (question id, title, sequence, full score, grade averages) and ClzssAnswerInfo (class id, name,
 * average).
 */
package com.valdarex.jk.education.beans.report;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown keys in the JSON are skipped, and any field absent from it stays at 0 or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportGradeInfoResult {
	
	/**
	 * 班级该小题得分平均分
	 */
	private float clzssAvgScore;
	
	/**
	 * 班次ID
	 */
	private long clzssId;
	
	/**
	 * 班级名字
	 */
	private String clzssName;
	
	/**
	 * 考试小题ID
	 */
	private long examQuestionId;
	
	/**
	 * 考试小题在大题中的序号
	 */
	private long examQuestionSequence;
	
	/**
	 * 考试小题标题
	 */
	private String examQuestionTitle;
	
	/**
	 * 年级该小题平均分
	 */
	private float gradeAvgScore;
	
	/**
	 * 考试小题分值
	 */
	private float questionScore;
	
	/**
	 * 年级考试总平均分
	 */
	private float totalGradeAvgScore;

	public float getClzssAvgScore() {
		return clzssAvgScore;
	}

	public long getClzssId() {
		return clzssId;
	}

	public String getClzssName() {
		return clzssName;
	}

	public long getExamQuestionId() {
		return examQuestionId;
	}

	/**
	 * Named examQuestionSequence here but sequence in GBQuestionInfo, so copying between the two
	 * maps this getter to setSequence.
	 */
	public long getExamQuestionSequence() {
		return examQuestionSequence;
	}

	public String getExamQuestionTitle() {
		return examQuestionTitle;
	}

	public float getGradeAvgScore() {
		return gradeAvgScore;
	}

	public float getQuestionScore() {
		return questionScore;
	}

	/**
	 * Holds the same value on every row of the same exam and question, since it does not depend on
	 * the class.
	 */
	public float getTotalGradeAvgScore() {
		return totalGradeAvgScore;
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

	public void setExamQuestionId(long examQuestionId) {
		this.examQuestionId = examQuestionId;
	}

	public void setExamQuestionSequence(long examQuestionSequence) {
		this.examQuestionSequence = examQuestionSequence;
	}

	public void setExamQuestionTitle(String examQuestionTitle) {
		this.examQuestionTitle = examQuestionTitle;
	}

	public void setGradeAvgScore(float gradeAvgScore) {
		this.gradeAvgScore = gradeAvgScore;
	}

	public void setQuestionScore(float questionScore) {
		this.questionScore = questionScore;
	}

	public void setTotalGradeAvgScore(float totalGradeAvgScore) {
		this.totalGradeAvgScore = totalGradeAvgScore;
	}
}
