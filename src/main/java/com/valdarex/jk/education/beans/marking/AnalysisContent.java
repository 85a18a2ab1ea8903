/*
 * Holds one analysis entry tied to a paper question, plus the account that wrote it, as a mutable
 * bean of ten nullable fields with a plain getter and setter for each. No accessor validates or
 * converts, so every field stays null until set, and callers must check for null before unboxing
 * accountType or analysisContentType.
 */
package com.valdarex.jk.education.beans.marking;

public class AnalysisContent {

	private Long accountId;
	
	private String accountName;
	
	private Integer accountType;
	
	/**
	 * Kept separate from analysisContent; nothing here ties the two together or checks which one
	 * is filled.
	 */
	private String analysisCapture;
	
	private String analysisContent;
	
	/**
	 * Integer code with no range check; whatever is stored, null included, is returned unchanged.
	 */
	private Integer analysisContentType;
	
	private Long id;
	
	/**
	 * paperId and paperQuestionId are set independently; changing one never updates the other.
	 */
	private Long paperId;
	
	private Long paperQuestionId;
	
	private String questionTitle;

	public Long getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public Integer getAccountType() {
		return accountType;
	}

	public String getAnalysisCapture() {
		return analysisCapture;
	}

	public String getAnalysisContent() {
		return analysisContent;
	}

	public Integer getAnalysisContentType() {
		return analysisContentType;
	}

	public Long getId() {
		return id;
	}

	public Long getPaperId() {
		return paperId;
	}

	public Long getPaperQuestionId() {
		return paperQuestionId;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountType(Integer accountType) {
		this.accountType = accountType;
	}

	public void setAnalysisCapture(String analysisCapture) {
		this.analysisCapture = analysisCapture;
	}

	public void setAnalysisContent(String analysisContent) {
		this.analysisContent = analysisContent;
	}

	public void setAnalysisContentType(Integer analysisContentType) {
		this.analysisContentType = analysisContentType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPaperId(Long paperId) {
		this.paperId = paperId;
	}

	public void setPaperQuestionId(Long paperQuestionId) {
		this.paperQuestionId = paperQuestionId;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

}
