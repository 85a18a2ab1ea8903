/*
 * Bundles one page of marking work for a question: exam, paper, group and people ids, paging
 * fields, problem details, a list of raw paper strings, a list of SmallQuestion records and a list
 * of DoubleMark results. isFinishedNum and totalTaskNum are primitive int and read 0 when unset;
 * every other field reads null. Lists are stored and returned by reference without copying.
 */
package com.valdarex.jk.education.beans.marking;

import java.util.ArrayList;
import java.util.List;

public class SmallQuestionContent {
	
	private Long examId;
	
	private String examName;

	/**
	 * As a primitive int, an unset value reads 0 and cannot be told apart from a real zero.
	 * Passing a null Integer to the setter throws NullPointerException on unboxing.
	 */
	private int isFinishedNum;

	private Integer markingType;

	/**
	 * pageNum and pages are stored as given; no check relates one to the other.
	 */
	private Integer pageNum;

	private Integer pages;

	private Long paperGroupId;
	private Long paperId;

	private String problemMsg;

	private Integer problemType;

	private String questionTitle;

	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. The
	 * accessors drop the m prefix and are named getRawPaperList and setRawPaperList.
	 */
	private ArrayList<String> mRawPaperList;

	private List<SmallQuestion> records;
	/**
	 * records and results are separate lists; neither setter touches the other.
	 */
	private List<DoubleMark> results;
	private Long schoolId;
	private Long studentId;
	private Long teacherId;
	/**
	 * Primitive like isFinishedNum. Nothing here keeps isFinishedNum at or below this value, so a
	 * pair such as 12 and 10 is accepted.
	 */
	private int totalTaskNum;

	public Long getExamId() {
		return examId;
	}

	public String getExamName() {
		return examName;
	}

	public int getIsFinishedNum() {
		return isFinishedNum;
	}

	public Integer getMarkingType() {
		return markingType;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public Integer getPages() {
		return pages;
	}

	public Long getPaperGroupId() {
		return paperGroupId;
	}

	public Long getPaperId() {
		return paperId;
	}

	public String getProblemMsg() {
		return problemMsg;
	}

	public Integer getProblemType() {
		return problemType;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public ArrayList<String> getRawPaperList() {
		return mRawPaperList;
	}

	public List<SmallQuestion> getRecords() {
		return records;
	}

	public List<DoubleMark> getResults() {
		return results;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getTeacherId() {
		return teacherId;
	}

	public int getTotalTaskNum() {
		return totalTaskNum;
	}

	public void setExamId(Long examId) {
		this.examId = examId;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public void setIsFinishedNum(int isFinishedNum) {
		this.isFinishedNum = isFinishedNum;
	}

	public void setMarkingType(Integer markingType) {
		this.markingType = markingType;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public void setPages(Integer pages) {
		this.pages = pages;
	}

	public void setPaperGroupId(Long paperGroupId) {
		this.paperGroupId = paperGroupId;
	}

	public void setPaperId(Long paperId) {
		this.paperId = paperId;
	}

	public void setProblemMsg(String problemMsg) {
		this.problemMsg = problemMsg;
	}

	public void setProblemType(Integer problemType) {
		this.problemType = problemType;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public void setRawPaperList(ArrayList<String> mRawPaperList) {
		this.mRawPaperList = mRawPaperList;
	}

	public void setRecords(List<SmallQuestion> records) {
		this.records = records;
	}

	public void setResults(List<DoubleMark> results) {
		this.results = results;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setTeacherId(Long teacherId) {
		this.teacherId = teacherId;
	}

	public void setTotalTaskNum(int totalTaskNum) {
		this.totalTaskNum = totalTaskNum;
	}

	
	
}
