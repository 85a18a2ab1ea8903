/*
 * Links one raw paper record to its exam, paper, student and user ids, and adds an edited path and
 * deletion fields. The deleted flag and deleteTime are set independently, so nothing here
 * guarantees that deleteTime is present when deleted is true.
 */
package com.valdarex.jk.education.beans.marking;

import java.util.Date;

public class RawPaper {

	private Date deleteTime;

	private Boolean deleted;

	private String editedPath;

	private Long examId;

	private Long id;

	private Long paperId;

	private Long studentId;

	private Long userId;

	/**
	 * Returns the mutable Date by reference; changing it changes this record.
	 */
	public Date getDeleteTime() {
		return this.deleteTime;
	}

	public Boolean getDeleted() {
		return this.deleted;
	}

	public String getEditedPath() {
		return this.editedPath;
	}

	public Long getExamId() {
		return this.examId;
	}

	public Long getId() {
		return this.id;
	}

	public Long getPaperId() {
		return this.paperId;
	}

	public Long getStudentId() {
		return this.studentId;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public void setEditedPath(String editedPath) {
		this.editedPath = editedPath;
	}

	public void setExamId(Long examId) {
		this.examId = examId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPaperId(Long paperId) {
		this.paperId = paperId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
