/*
 * Carries one student's exam result as read from JSON by Jackson 1.x: name, student number, total
 * score and a list of per-question ExamResult entries. ReportClassSmallTopicResult holds a list of
 * these, one per student.
 */
package com.valdarex.jk.education.beans.report;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Extra keys in the incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamResultInfo {
	/**
	 * 考试题目
	 */
	private List<ExamResult> examResult;
	
	/**
	 * 学生姓名
	 */
	private String studentName;
	
	/**
	 * 学生学号
	 */
	@JsonProperty("studentNo")
	private String studentNum;
	
	/**
	 * 学生成绩
	 */
	private float studentScore;

	public List<ExamResult> getExamResult() {
		return examResult;
	}

	public String getStudentName() {
		return studentName;
	}

	/**
	 * Read from and written to the JSON key studentNo, because of the annotation on the field.
	 */
	public String getStudentNum() {
		return studentNum;
	}

	public float getStudentScore() {
		return studentScore;
	}

	public void setExamResult(List<ExamResult> examResult) {
		this.examResult = examResult;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public void setStudentScore(float studentScore) {
		this.studentScore = studentScore;
	}
}
