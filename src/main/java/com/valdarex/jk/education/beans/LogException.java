package com.valdarex.jk.education.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dd>描述:日志异常实体类</dd>
 *
 */
public class LogException implements Serializable {
}
