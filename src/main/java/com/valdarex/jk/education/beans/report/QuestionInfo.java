/*
 * Holds one student's score on one exam sub-question together with that question's title, full
 * score and position within its parent question. Jackson fills it from JSON and skips unknown
 * keys.
 */
package com.valdarex.jk.education.beans.report;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionInfo {

	/**
	 * 题目的分值
	 */
	private float questionScore;
	
	/**
	 * 题目的标题
	 */
	private String questionTitle;
	
	/**
	 * 学生该题得分
	 */
	private float score;
	
	/**
	 * 考试小题在大题中的序号
	 */
	private long sequece;
	
	/**
	 * 学生姓名
	 */
	private String studentName;

	public float getQuestionScore() {
		return questionScore;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public float getScore() {
		return score;
	}

	/**
	 * The JSON key for this property is sequece, matching the getter and setter names as spelled
	 * here.
	 */
	public long getSequece() {
		return sequece;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setQuestionScore(float questionScore) {
		this.questionScore = questionScore;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setSequece(long sequece) {
		this.sequece = sequece;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
}
