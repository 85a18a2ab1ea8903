/*
 * Carries two Boolean flags as wrapper types that stay null until set, so test them with
 * Boolean.TRUE.equals rather than unboxing.
 */
package com.valdarex.jk.education.beans.marking;

public class CommitMarkContent {

	private Boolean hasNext;
	
	private Boolean outOfDate;

	public Boolean getHasNext() {
		return hasNext;
	}

	public Boolean getOutOfDate() {
		return outOfDate;
	}

	public void setHasNext(Boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setOutOfDate(Boolean outOfDate) {
		this.outOfDate = outOfDate;
	}
	
	
}
