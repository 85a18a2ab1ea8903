/*
 * Carries the parameters of one feature or click log entry as plain mutable fields. The level and
 * event are chosen at construction, defaulting to "info" and "jk_click", and can be changed later
 * through setters. Every other field stays null until its setter is called.
 */
package com.valdarex.jk.education.beans.log;

/**
 * 新版功能点、点击日志参数
 */

public class FeatureLogParamsContainer {

	/**
	 * logLevel: 日志级别，默认 "info"
	 * logEvent: 日志事件，默认 "jk_click"
	 */
	private String logLevel;
	private String logEvent;

	/**
	 * These fields have no defaults; a consumer reading them before they are set gets null.
	 */
	private String eventType;
	private String number;
	private String moduleName;
	private String moduleNumber;

	private String pageName;
	private String pageNameNumber;

	private String fromUrl;
	private String functionName;

	private String trendsTypeId;
	private String trendsId;


	/**
	 * Delegates to the two-argument constructor, so a default instance has level "info" and event
	 * "jk_click".
	 */
	public FeatureLogParamsContainer() {
		this("info", "jk_click");
	}
	/**
	 * Only the level is chosen; the event still falls back to "jk_click".
	 */
	public FeatureLogParamsContainer(String logLevel) {
		this(logLevel, "jk_click");
	}
	/**
	 * Stores both values as given, without checks, so null is kept as it is.
	 */
	public FeatureLogParamsContainer(String logLevel, String logEvent) {
		this.logLevel = logLevel;
		this.logEvent = logEvent;
	}


	public String getEventType() {
		return eventType;
	}
	public String getFromUrl() {
		return fromUrl;
	}
	public String getFunctionName() {
		return functionName;
	}
	public String getLogEvent() {
		return logEvent;
	}
	public String getLogLevel() {
		return logLevel;
	}
	public String getModuleName() {
		return moduleName;
	}
	public String getModuleNumber() {
		return moduleNumber;
	}
	public String getNumber() {
		return number;
	}
	public String getPageName() {
		return pageName;
	}
	public String getPageNameNumber() {
		return pageNameNumber;
	}
	public String getTrendsId() {
		return trendsId;
	}
	public String getTrendsTypeId() {
		return trendsTypeId;
	}


	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setFromUrl(String fromUrl) {
		this.fromUrl = fromUrl;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public void setLogEvent(String logEvent) {
		this.logEvent = logEvent;
	}
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public void setModuleNumber(String moduleNumber) {
		this.moduleNumber = moduleNumber;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public void setPageNameNumber(String pageNameNumber) {
		this.pageNameNumber = pageNameNumber;
	}
	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}
	public void setTrendsTypeId(String trendsTypeId) {
		this.trendsTypeId = trendsTypeId;
	}
}
