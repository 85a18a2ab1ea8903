/*
 * Describes one top-level exam question for a class report: its id, title, position and full
 * score, plus one StudentQuestion row per student giving that student's score on it. Jackson fills
 * it from JSON and skips unknown keys.
 */
package com.valdarex.jk.education.beans.report;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportClassBigTopicResult {
	
	/**
	 * 大题总分值
	 */
	private float questionScore;
	
	/**
	 * 大题序号
	 */
	private long rootQuesSequence;
	
	/**
	 * 大题题目id
	 */
	private long rootQuestionId;
	
	/**
	 * 大题题目
	 */
	private String rootQuestionTitle;
	
	/**
	 * 学生信息
	 */
	private List<StudentQuestion> studentQuestionList;

	public float getQuestionScore() {
		return questionScore;
	}

	/**
	 * Position among the top-level questions, unlike the sequence in GBQuestionInfo, which is a
	 * position within a parent question.
	 */
	public long getRootQuesSequence() {
		return rootQuesSequence;
	}

	public long getRootQuestionId() {
		return rootQuestionId;
	}

	public String getRootQuestionTitle() {
		return rootQuestionTitle;
	}

	/**
	 * Null when the JSON carries no studentQuestionList key, since the field has no default.
	 */
	public List<StudentQuestion> getStudentQuestionList() {
		return studentQuestionList;
	}

	public void setQuestionScore(float questionScore) {
		this.questionScore = questionScore;
	}

	public void setRootQuesSequence(long rootQuesSequence) {
		this.rootQuesSequence = rootQuesSequence;
	}

	public void setRootQuestionId(long rootQuestionId) {
		this.rootQuestionId = rootQuestionId;
	}

	public void setRootQuestionTitle(String rootQuestionTitle) {
		this.rootQuestionTitle = rootQuestionTitle;
	}

	public void setStudentQuestionList(List<StudentQuestion> studentQuestionList) {
		this.studentQuestionList = studentQuestionList;
	}
}
