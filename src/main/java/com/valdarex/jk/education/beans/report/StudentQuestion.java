/*
 * One student's line in a top-level question report: name, student number, class rank, score on
 * that question and total exam score. Both scores are typed as String, unlike the float scores in
 * the other report beans, so callers must parse them before doing arithmetic.
 */
package com.valdarex.jk.education.beans.report;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 学生信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudentQuestion {
	
	/**
	 * 班级排名
	 */
	private long clzssRank;
	
	/**
	 * 试卷总得分
	 */
	private String studentExamScore;
	
	/**
	 * 学生姓名
	 */
	private String studentName;
	
	/**
	 * 学生学号
	 */
	private String studentNo;
	
	/**
	 * 学生该大题得分
	 */
	private String studentScore;

	/**
	 * Rank within the class; 0 when the JSON omits it, since a long field defaults to 0.
	 */
	public long getClzssRank() {
		return clzssRank;
	}

	public String getStudentExamScore() {
		return studentExamScore;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public String getStudentScore() {
		return studentScore;
	}

	public void setClzssRank(long clzssRank) {
		this.clzssRank = clzssRank;
	}

	public void setStudentExamScore(String studentExamScore) {
		this.studentExamScore = studentExamScore;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public void setStudentScore(String studentScore) {
		this.studentScore = studentScore;
	}
}
