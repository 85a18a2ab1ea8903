/*
 * Records one request for logging: its URL, the request data as a string-to-string map, and the
 * response text. Because it is Serializable, any map stored in it must itself be serializable for
 * the object to serialize.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * <dl>
 * <dd>描述:请求实体类</dd>
 *
 */
public class LogRequest implements Serializable {
    //请求数据
    private Map<String, String> data;
    //响应数据
    private String response;
    //请求URL
    private String url;

    public Map<String, String> getData() {
        return data;
    }

    public String getResponse() {
        return response;
    }

    public String getUrl() {
        return url;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
