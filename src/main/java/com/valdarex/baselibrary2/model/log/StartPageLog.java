/*
 * Page log for entering a page: the PageLog fields plus a start timestamp, a millisecond value
 * kept as a string under "dpstarttime".
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * describe：开始页面日志
 */
public class StartPageLog extends PageLog {

    /**
     * 开始页面时间的时间戳输入规范：毫秒
     */
    @JSONField(name = "dpstarttime")
    private String dpStartTime;

    public String getDpStartTime() {
        return dpStartTime;
    }

    public void setDpStartTime(String dpStartTime) {
        this.dpStartTime = dpStartTime;
    }

}
