/*
 * Carries the fields of one page-view log entry: event type, current and source page names and
 * numbers, and an upload type. All strings are null and the upload type is 0 until their setters
 * are called.
 */
package com.valdarex.jk.education.beans.log;

/**
 * 新版页面日志参数
 */

public class PageLogParamsContainer {
	
	/**
	 * 进入日志事件类型
	 */
	private String eventType;
	/**
	 * 当前页名
	 */
	private String pageName;
	/**
	 * 来源页名
	 */
	private String fromPage;
	/**
	 * 当前页编号
	 */
	private String pageNameNumber;
	/**
	 * 来源页编号
	 */
	private String fromPageNumber;
	
	/**
	 * An int, so an instance that never had it set reports 0, not null.
	 */
	private int uploadType;
	
	public String getEventType() {
		return eventType;
	}
	
	public String getFromPage() {
		return fromPage;
	}
	
	public String getFromPageNumber() {
		return fromPageNumber;
	}
	
	public String getPageName() {
		return pageName;
	}
	
	public String getPageNameNumber() {
		return pageNameNumber;
	}
	
	public int getUploadType() {
		return uploadType;
	}
	
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}
	
	public void setFromPageNumber(String fromPageNumber) {
		this.fromPageNumber = fromPageNumber;
	}
	
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	
	public void setPageNameNumber(String pageNameNumber) {
		this.pageNameNumber = pageNameNumber;
	}
	
	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}
}
