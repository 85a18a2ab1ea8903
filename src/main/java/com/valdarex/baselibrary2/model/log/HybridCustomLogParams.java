/*
 * Plain holder for a custom log request: a numeric type, the log text, a count and an event id,
 * with no JSON key renaming.
 */
package com.valdarex.baselibrary2.model.log;

/**
 * 日志入参
 */
public class HybridCustomLogParams {

    /**
     * 日志类型
     * 1:打点日志 2:推广日志
     */
    private int type;

    /**
     * 日志内容
     */
    private String content;

    /**
     * 现象条数
     */
    private Integer number;

    /**
     * 事件Id
     */
    private String eventId;

    public String getContent() {
        return content;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * number is an Integer and can be null, so unboxing it to int would throw a
     * NullPointerException.
     */
    public Integer getNumber() {
        return number;
    }

    /**
     * type is a primitive int, so if never set it reads 0, which is neither of the two listed
     * kinds.
     */
    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
