/*
 * Data holder for a resource code and relative URL, exposed both as public fields and through
 * getters.
 */
package com.valdarex.jk.education.beans;

/**
 * 角色可用的资源入口: code 为资源编码（如 M1、M2），url 为相对地址
 */
public class Resource {
    public String code;
    public String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
