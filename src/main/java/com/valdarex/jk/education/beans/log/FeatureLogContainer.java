/*
 * Pairs an integer log type with a map of string parameters; both are public and unset.
 */
package com.valdarex.jk.education.beans.log;

import java.util.Map;

/**
 * 功能日志容器类
 */

public class FeatureLogContainer {

	public int logType;
	public Map<String, String> mergeParams;
	
	public FeatureLogContainer() {
		// no op
	}
}
