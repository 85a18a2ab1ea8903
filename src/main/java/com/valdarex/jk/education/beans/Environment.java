package com.valdarex.jk.education.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dd>描述:日志环境实体类</dd>
 *
 */
public class Environment implements Serializable {
}
