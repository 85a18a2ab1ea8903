/*
 * Pairs the request data, as string keys and values, with the response text. The only constructor
 * takes both, and a null for either is stored as given. The map is kept by reference.
 */
package com.valdarex.jk.education.beans;

import java.util.Map;

/**
 * <dl>
 * <dd>描述:输入输出参数实体类</dd>
 *
 */
public class LogParamaters {
    //请求数据
    private Map<String, String> data;
    //响应数据
    private String response;

    public LogParamaters(Map<String, String> data, String response) {
        this.data = data;
        this.response = response;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getResponse() {
        return response;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
