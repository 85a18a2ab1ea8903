package com.valdarex.jk.education.beans;

/**
 * 试卷类型
 */
public class ResourceCate {
}
