/*
 * Models one operations content item, such as a titled post with an optional image and link, using
 * private fields and paired getters and setters. No accessor transforms or validates its value.
 * Codes such as layout, status, isTop and isDelete are stored exactly as received and are read as
 * ints, so callers decide what each number means. The time fields stay unparsed strings, so any
 * ordering or comparison by time has to happen in calling code.
 */
package com.valdarex.jk.education.beans;

public class Operational {

    private int id;
    private String title;/*标题*/
    private String subtitle;/*副标题*/
    private String content;/*内容*/
    private String locationNo;/*位置信息*/
    private int layout;/*模板布局 1图文 2.文字 3.图文 4.纯链接*/
    private String imageUrl;/*图片地址*/
    private String linkUrl;/*链接地址*/
    private int isTop;/*是否置顶*/
    /**
     * Kept as a raw string, so comparing it as text only orders correctly if the source format is
     * fixed-width.
     */
    private String startTime;/*开始时间*/
    /**
     * Nothing here increments this count; it changes only through setReadCount.
     */
    private int readCount;/*阅读次数*/
    private int status;/*状态 1.上架、2.下架*/
    private int sortNo;/*排序字段*/
    private String updateTime;/*修改时间*/
    private int updateUser;/*修改用户*/
    private String createTime;/*添加时间*/
    private int createUser;/*添加用户*/
    private int isDelete;/*是否删除 0=否*/

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getLayout() {
        return layout;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLocationNo() {
        return locationNo;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocationNo(String locationNo) {
        this.locationNo = locationNo;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }
}
