/*
 * Holds one notification message, which Jackson fills from JSON with unknown keys skipped and
 * NotificationMsgDao stores locally. Besides the server fields, it keeps a display name for the
 * source category, which setNoticeCategory derives from a fixed table of five names. It also keeps
 * a read flag that can be null. Its constructors either copy another message, set only the id, or
 * take every field at once, as the DAO does when it reads a row.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * <dl>
 * <dd>描述:通知消息实体类</dd>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationMsg implements Serializable {

    /**
     * 通知来源类别名称,下标为类型值减一
     */
    private static final String[] NOTICE_TYPE_NAMES =
            {"极课官方", "试卷", "教师", "家长", "学生"};

    //ID
    private Long id;
    //创建人ID
    private long createId;
    //通知类型。1极课官方,2试卷,3教师,4家长,5学生
    private int noticeCategory;
    //标题
    private String title;
    //概述
    private String summary;
    //内容
    private String content;
    //通知图片地址
    private String noticeImg;
    //标题图片地址
    private String titleImg;
    //创建时间
    private Date createTime;
    //类型描述
    private String noticeTypeName;
    //是否已读
    private Boolean isRead;

    public NotificationMsg() {}

    /**
     * Copies each field in turn. The strings and the Date are the same objects as in msg, so
     * changing that Date through either message shows in both. msg must not be null.
     */
    public NotificationMsg(NotificationMsg msg) {
        this.id = msg.getId();
        this.createId = msg.getCreateId();
        this.noticeCategory = msg.getNoticeCategory();
        this.title = msg.getTitle();
        this.summary = msg.getSummary();
        this.content = msg.getContent();
        this.noticeImg = msg.getNoticeImg();
        this.titleImg = msg.getTitleImg();
        this.createTime = msg.getCreateTime();
        this.noticeTypeName = msg.getNoticeTypeName();
        this.isRead = msg.getIsRead();
    }

    public NotificationMsg(Long id) {
        this.id = id;
    }

    /**
     * Assigns noticeTypeName directly instead of deriving it from noticeCategory, so a row read
     * back keeps whatever name was stored.
     */
    public NotificationMsg(Long id, long createId, int noticeCategory, String title, String summary,
                           String content, String noticeImg, String titleImg, Date createTime, String noticeTypeName,
                           Boolean isRead) {
        this.id = id;
        this.createId = createId;
        this.noticeCategory = noticeCategory;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.noticeImg = noticeImg;
        this.titleImg = titleImg;
        this.createTime = createTime;
        this.noticeTypeName = noticeTypeName;
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }
    
    public long getCreateId() {
        return createId;
    }
    
    public Date getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Can return null when no read state was set, which is a separate state from false.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public int getNoticeCategory() {
        return noticeCategory;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setContent(String content) {
        this.content = content;
    }
    
    public void setCreateId(long createId) {
        this.createId = createId;
    }
    
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setNoticeCategory(int noticeCategory) {
        this.noticeCategory = noticeCategory;
        // Entry i of the name table names category i + 1, so only categories 1 to 5 set a name.
        // For 3, the checks 3 > 0 and 3 < 6 pass and the name becomes NOTICE_TYPE_NAMES[2]. For 0
        // or 6 the previous name is left unchanged.
        if(noticeCategory > 0 && noticeCategory < NOTICE_TYPE_NAMES.length + 1)
            setNoticeTypeName(NOTICE_TYPE_NAMES[noticeCategory - 1]);
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }
}
