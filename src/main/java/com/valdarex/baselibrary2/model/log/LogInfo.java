/*
 * Common record behind every tracking log: user identity (id, name, role, phone), where the event
 * happened (current and source URL, page name and number, position), device and network, app and
 * client end, event type, level, session and agreement state. Each field is a string mapped by
 * fastjson, most through @JSONField to lower-case keys such as "userid"; mobile, imei, lnglat and
 * position keep their own names. PageLog and FeaturesLog extend it, so their JSON carries these
 * keys too, and they inherit the Serializable marker. Three extra setters write the same fields as
 * the main ones but are hidden from fastjson.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * describe：打点日志基类
 */
public class LogInfo implements Serializable {

    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 用户名称
     */
    @JSONField(name = "username")
    private String userName;

    /**
     * 用户id
     */
    @JSONField(name = "userid")
    private String userId;

    /**
     * 用户角色名称
     */
    @JSONField(name = "rolename")
    private String roleName;

    /**
     * 用户角色id
     */
    @JSONField(name = "roleid")
    private String roleId;

    /**
     * 事件路径
     */
    @JSONField(name = "cururl")
    private String curUrl;

    /**
     * 来源地址
     */
    @JSONField(name = "fromurl")
    private String fromUrl;

    /**
     * 设备标识
     */
    private String imei;

    /**
     * 窗口的当前状态
     */
    @JSONField(name = "netstatus")
    private String netStatus;

    /**
     * 操作系统版本信息
     */
    @JSONField(name = "phoneversion")
    private String phoneVersion;

    /**
     * app包渠道号 如:fc
     */
    @JSONField(name = "source")
    private String appChannel;

    /**
     * 创建时间
     */
    @JSONField(name = "createtime")
    private String createTime;

    /**
     * 地理经纬度
     */
    private String lnglat;

    /**
     * 网络类型
     * <p>
     * WIFI网络 2G网络 3G网络  4G网络
     */
    @JSONField(name = "networktype")
    private String networkType;

    /**
     * 版本号
     * <p>
     * 包含 版本标示 字版标示 版本模式
     */
    @JSONField(name = "versionnum")
    private String versionNumber;


    /**
     * 使用的客户端标
     */
    @JSONField(name = "useend")
    private String useEnd;

    /**
     * 模块
     * <p>
     * 模块公用属性 :一级模块 ，二级模块 模块编号
     */
    @JSONField(name = "pagename")
    private String pageName;

    /**
     * 页面编号
     */
    @JSONField(name = "pagenamenumber")
    private String pageNameNumber;

    /**
     * 通讯机构ip
     */
    @JSONField(name = "userip")
    private String userIp;

    /**
     * 应用
     * 学生端——sdt 教师端——tch
     */
    @JSONField(name = "appkey")
    private String appKey;

    /**
     * 事件类型
     * 例如 打开，关闭。进入，离开，切换，输入
     */
    @JSONField(name = "eventtype")
    private String logEvent;

    /**
     * 标记当前窗口位置
     */
    private String position;

    /**
     * 会话id
     */
    @JSONField(name = "sessionid")
    private String sessionId;

    /**
     * 标记日志级别
     */
    @JSONField(name = "loglevel")
    private String logLevel;

    /**
     * 用户协议签署状态
     */
    @JSONField(name = "useragreement")
    private String userAgreement;

    /**
     * appChannel is written under the key "source", not under its own name; setAppChannel and
     * setSource both fill it.
     */
    public String getAppChannel() {
        return appChannel;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurUrl() {
        return curUrl;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public String getImei() {
        return imei;
    }

    public String getLnglat() {
        return lnglat;
    }

    /**
     * The event type lives in logEvent but is serialized as "eventtype"; setLogEvent and
     * setEventType both write it.
     */
    public String getLogEvent() {
        return logEvent;
    }

    /**
     * logLevel is stored as whatever string is passed; it is not checked against the LogLevel
     * constants.
     */
    public String getLogLevel() {
        return logLevel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageNameNumber() {
        return pageNameNumber;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getPosition() {
        return position;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Nothing in this class fills sessionId, createTime or any other field on its own; each stays
     * null until a caller sets it.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getUseEnd() {
        return useEnd;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * versionNumber goes out as "versionnum"; setVersionNumber and setVersionNum both set it.
     */
    public String getVersionNumber() {
        return versionNumber;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurUrl(String curUrl) {
        this.curUrl = curUrl;
    }
    /**
     * Second writer for logEvent, named after its JSON key; serialize and deserialize are off, so
     * fastjson skips this method and handles "eventtype" through the field and setLogEvent.
     */
    @JSONField(deserialize = false,serialize = false)
    public void setEventType(String logEvent) {
        this.logEvent = logEvent;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    public void setLogEvent(String logEvent) {
        this.logEvent = logEvent;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageNameNumber(String pageNameNumber) {
        this.pageNameNumber = pageNameNumber;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    /**
     * Same pattern as setEventType: an alias for setAppChannel that fastjson ignores, so the
     * "source" key keeps a single binding.
     */
    @JSONField(deserialize = false,serialize = false)
    public void setSource(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setUseEnd(String useEnd) {
        this.useEnd = useEnd;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * Alias for setVersionNumber, likewise hidden from fastjson; callers may use either, as both
     * assign versionNumber.
     */
    @JSONField(deserialize = false,serialize = false)
    public void setVersionNum(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Holds key names as constants; URL is the key string "key_upload_url" itself, not an address.
     */
    public static final class Key {
        /**上传日志URL*/
        public static final String URL = "key_upload_url";
    }
}
