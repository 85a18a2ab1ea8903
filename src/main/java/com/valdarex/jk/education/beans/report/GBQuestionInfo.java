/*
 * Groups the per-class averages for one exam sub-question with that question's grade-wide figures,
 * so a report can show each class beside the grade. Either constructor starts with an empty list
 * that callers fill through getClzssInfos. Its fields are those of ReportGradeInfoResult with the
 * class id, name and average moved out into ClzssAnswerInfo entries.
 */
package com.valdarex.jk.education.beans.report;

import java.util.ArrayList;
import java.util.List;

public class GBQuestionInfo {
	
	/**
	 * 多个班次对同一小题答题信息
	 */
	private List<ClzssAnswerInfo> clzssInfos;
	
	/**
	 * 考试小题id
	 */
	private long examQuestionId;
	
	/**
	 * 考试小题标题
	 */
	private String examQuestionTitle;
	
	/**
	 * 考试小题分值
	 */
	private float questionScore;
	
	/**
	 * 考试小题在大题中的序号
	 */
	private long sequence;
	
	/**
	 * 年级该小题平均分
	 */
	private float gradeAvgScore;
	
	/**
	 * 年级考试（该大题下所有小题）总平均分
	 */
	private float totalGradeAvgScore;
	
	/**
	 * Sets every question and grade value; the class list starts empty, so adding entries right
	 * after construction never meets null.
	 */
	public GBQuestionInfo(long examQuestionId, String examQuestionTitle,
			float questionScore, long sequence, float gradeAvgScore,
			float totalGradeAvgScore) {
		super();
		this.examQuestionId = examQuestionId;
		this.examQuestionTitle = examQuestionTitle;
		this.questionScore = questionScore;
		this.sequence = sequence;
		this.gradeAvgScore = gradeAvgScore;
		this.totalGradeAvgScore = totalGradeAvgScore;
		this.clzssInfos = new ArrayList<ClzssAnswerInfo>();
	}

	/**
	 * Only the title and full score are set; id, sequence and both grade averages stay at 0 until
	 * their setters are called.
	 */
	public GBQuestionInfo(String examQuestionTitle, float questionScore) {
		super();
		this.examQuestionTitle = examQuestionTitle;
		this.questionScore = questionScore;
		this.clzssInfos = new ArrayList<ClzssAnswerInfo>();
	}

	/**
	 * Returns the list held by this object, so adding entries to it changes this object.
	 */
	public List<ClzssAnswerInfo> getClzssInfos() {
		return clzssInfos;
	}

	public long getExamQuestionId() {
		return examQuestionId;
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
	
	public long getSequence() {
		return sequence;
	}

	public float getTotalGradeAvgScore() {
		return totalGradeAvgScore;
	}

	/**
	 * Replaces the list outright; passing null here makes later getClzssInfos calls return null.
	 */
	public void setClzssInfos(List<ClzssAnswerInfo> clzssInfos) {
		this.clzssInfos = clzssInfos;
	}

	public void setExamQuestionId(long examQuestionId) {
		this.examQuestionId = examQuestionId;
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
	
	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void setTotalGradeAvgScore(float totalGradeAvgScore) {
		this.totalGradeAvgScore = totalGradeAvgScore;
	}
}
