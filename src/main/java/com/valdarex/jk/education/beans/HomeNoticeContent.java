/*
 * Holds one home-screen notice entry as plain data. It carries an id, images, texts, an unread
 * counter, a warning text with its limit, and the newest message as a nested DynamicEntity.
 * Jackson fills it from JSON through the setters and skips any JSON keys with no matching
 * property, so extra server fields do not break parsing. It is Serializable, so the whole entry
 * can be passed or stored at once.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * <dl>
 * <dd>描述:首页通知内容实体类</dd>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeNoticeContent implements Serializable{
    //ID
    private Long id;
    //背景图片
    private String bgImage;
    //描述
    private String description;
    //显示图片
    private String icon;
    //标题
    private String title;
    //未读消息数量
    private Long unReadCount;
    //警告描述
    private String warnDesc;
    //警告限制
    private Integer warnLimit;
    //最新一条消息
    private DynamicEntity lastMsgVo;

    public String getBgImage() {
        return bgImage;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the nested newest message as held, and null until setLastMsgVo is called.
     */
    public DynamicEntity getLastMsgVo() {
        return lastMsgVo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Because this and getWarnLimit use wrapper types, an absent value reads as null rather than
     * zero, so callers that unbox must check for null first.
     */
    public Long getUnReadCount() {
        return unReadCount;
    }

    public String getWarnDesc() {
        return warnDesc;
    }

    public Integer getWarnLimit() {
        return warnLimit;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastMsgVo(DynamicEntity lastMsgVo) {
        this.lastMsgVo = lastMsgVo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnReadCount(Long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setWarnDesc(String warnDesc) {
        this.warnDesc = warnDesc;
    }

    public void setWarnLimit(Integer warnLimit) {
        this.warnLimit = warnLimit;
    }
}
