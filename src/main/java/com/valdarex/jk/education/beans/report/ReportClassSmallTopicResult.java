/*
 * Wraps the list of per-student ExamResultInfo entries for a class's sub-question report; Jackson
 * fills it and skips unknown keys.
 */
package com.valdarex.jk.education.beans.report;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportClassSmallTopicResult {
	private List<ExamResultInfo> examResultInfo;

	public List<ExamResultInfo> getExamResultInfo() {
		return examResultInfo;
	}

	public void setExamResultInfo(List<ExamResultInfo> examResultInfo) {
		this.examResultInfo = examResultInfo;
	}
}
