package com.valdarex.jk.education.beans;

/**
 * 云平台，绑定信息
 */
public class EdyYunBindStatus {

    // 学校名
    public String name;
    // 是否绑定学校
    public boolean is_bing;
}
