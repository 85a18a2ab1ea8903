package com.valdarex.jk.education.beans.report;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One question of a student's result: the question with the student's score on it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamResult {
	/**
	 * Jackson skips unknown keys for this class, so the question is the only field read.
	 */
	private QuestionInfo question;

	public QuestionInfo getQuestion() {
		return question;
	}

	public void setQuestion(QuestionInfo question) {
		this.question = question;
	}
}
