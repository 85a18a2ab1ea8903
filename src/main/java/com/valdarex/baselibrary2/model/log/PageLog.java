/*
 * Adds the previous page's name and number, written as "frompage" and "frompagenumber", to the
 * LogInfo fields; StartPageLog and EndPageLog build on it with their timestamps.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * describe：页面基础日志
 */
public class PageLog extends LogInfo {
    /**
     * 跳转来的页面
     */
    @JSONField(name = "frompage")
    private String fromPage;

    /**
     * 跳转来的页面编号
     */
    @JSONField(name = "frompagenumber")
    private String fromPageNumber;

    public String getFromPage() {
        return fromPage;
    }

    public String getFromPageNumber() {
        return fromPageNumber;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setFromPageNumber(String fromPageNumber) {
        this.fromPageNumber = fromPageNumber;
    }

}
