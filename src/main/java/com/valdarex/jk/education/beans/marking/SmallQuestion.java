/*
 * Holds one sub-question marking item for a student: ids, title, answer image, analysis text, two
 * score fields of different types, a score step, a commit state and a sequence number. All fields
 * stay null until set, and the accessors pass values through unchanged.
 */
package com.valdarex.jk.education.beans.marking;

import java.math.BigDecimal;

public class SmallQuestion {

	/**
	 * 分析内容
	 */
	private String analysisContent;
	

	private String answerImg;
	
	/**
	 * An Integer rather than a Boolean; the codes it holds come from callers and are not checked
	 * here.
	 */
	private Integer committed;
	
	private Long id;
	
	/**
	 * Kept as a String while score is a BigDecimal. The class does no parsing or conversion
	 * between them, so any formatting is left to the caller.
	 */
	private String markScore;

	private Long onlineId;
	
	private Long paperQuestionId;
	
	private String questionTitle;
	
	/**
	 * Compare these values with compareTo rather than equals, because BigDecimal.equals also
	 * compares scale: 2.0 and 2.00 are not equal.
	 */
	private BigDecimal score;
	
	/**
	 * 分值步进
	 */
	private Float scoreStep;
	
	/**
	 * 小题id
	 */
	private Long sdQuestionId;
	
	private Integer sequence;
	
	private Long studentId;

	public String getAnalysisContent() {
		return analysisContent;
	}

	public String getAnswerImg() {
		return answerImg;
	}

	public Integer getCommitted() {
		return committed;
	}

	public Long getId() {
		return id;
	}

	public String getMarkScore() {
		return markScore;
	}

	public Long getOnlineId() {
		return onlineId;
	}

	public Long getPaperQuestionId() {
		return paperQuestionId;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public BigDecimal getScore() {
		return score;
	}

	/**
	 * Float cannot hold a value such as 0.1 exactly. If it is combined with the BigDecimal score,
	 * convert it through BigDecimal.valueOf or a string rather than new BigDecimal(float).
	 */
	public Float getScoreStep() {
		return scoreStep;
	}

	public Long getSdQuestionId() {
		return sdQuestionId;
	}

	public Integer getSequence() {
		return sequence;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setAnalysisContent(String analysisContent) {
		this.analysisContent = analysisContent;
	}

	public void setAnswerImg(String answerImg) {
		this.answerImg = answerImg;
	}

	public void setCommitted(Integer committed) {
		this.committed = committed;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMarkScore(String markScore) {
		this.markScore = markScore;
	}

	public void setOnlineId(Long onlineId) {
		this.onlineId = onlineId;
	}

	public void setPaperQuestionId(Long paperQuestionId) {
		this.paperQuestionId = paperQuestionId;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public void setScore(BigDecimal score) {
		this.score = score;
	}

	public void setScoreStep(Float scoreStep) {
		this.scoreStep = scoreStep;
	}

	public void setSdQuestionId(Long sdQuestionId) {
		this.sdQuestionId = sdQuestionId;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	
	
}
