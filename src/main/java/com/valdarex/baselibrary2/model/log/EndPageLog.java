/*
 * Page log for leaving a page: the PageLog fields plus an end timestamp, a millisecond value kept
 * as a string under "dpendtime".
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * describe：结束页面日志
 */
public class EndPageLog extends PageLog {
    /**
     * 截止到目前时间的时间戳输入规范：毫秒
     */
    @JSONField(name = "dpendtime")
    private String dpEndTime;

    public String getDpEndTime() {
        return dpEndTime;
    }

    public void setDpEndTime(String dpEndTime) {
        this.dpEndTime = dpEndTime;
    }

}
