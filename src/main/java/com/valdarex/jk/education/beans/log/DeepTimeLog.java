/*
 * Carries a timing log record with start and end times, ad details and device details, and renders
 * it together with the fields inherited from LogInfo as one pipe-separated key:value string in
 * toString. Values arrive through setters; toString reads the inherited ones through LogInfo's
 * getters and this class's own fields directly. Most keys always appear and print null for a null
 * value, while the optional ones go through formatEmptyLog and vanish entirely when null.
 */
package com.valdarex.jk.education.beans.log;

import android.text.TextUtils;

/**
 * 深度时长统计
 */
public class DeepTimeLog extends LogInfo {
    /**
     * Both times are kept as strings in whatever form the caller supplies, and toString prints
     * each one only when it is non-null.
     */
    private String dpStartTime;//深时统计开始时间
    private String dpEndTime;//深时统计结束时间
    /**
     * These ad fields belong to this record and are separate from LogInfo's AdVert, which toString
     * does not print.
     */
    private String adId;//advertId
    private String adTitle;//广告页面标题
    private String adPosition;
    private String systemVersion;
    private String versionNum;	//版本号
    private String networkType;//网络类型
    private String moduleName;//模块名称
    private String mobile;//用户手机号
    private String checkPlate;//是否切换版块？ true false
    private String phoneVersion;//手机型号
    /**
     * Printed under the key imei.
     */
    private String phoneIdentity;//手机唯一标示（ Imei）
    private String appKey;
    /**
     * Optional: the frompage key is left out of the output when this is null.
     */
    private String fromPage;

    /**
     * Has three outcomes: null leaves the key out, a blank or whitespace-only value gives the
     * literal text null, and anything else is kept as it is. Example: prefix adid with null gives
     * "", with "  " gives "|adid:null", and with "7" gives "|adid:7".
     */
    private String formatEmptyLog(String prefix, String val) {
        if (val == null)
            return "";
        if (val.trim().equals(""))
            return "|" + prefix + ":null";
        return "|" + prefix + ":" + val;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCheckPlate() {
        return checkPlate;
    }

    public String getDpEndTime() {
        return dpEndTime;
    }

    public String getDpStartTime() {
        return dpStartTime;
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPhoneIdentity() {
        return phoneIdentity;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCheckPlate(String checkPlate) {
        this.checkPlate = checkPlate;
    }

    public void setDpEndTime(String dpEndTime) {
        this.dpEndTime = dpEndTime;
    }

    public void setDpStartTime(String dpStartTime) {
        this.dpStartTime = dpStartTime;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPhoneIdentity(String phoneIdentity) {
        this.phoneIdentity = phoneIdentity;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        if(dpStartTime==null || !dpStartTime.equals("")){
            String startLog = "|dpstarttime:" + dpStartTime;
        }
        if(dpEndTime==null || !dpEndTime.equals("")){
            String endLog = "|dpendtime:" + dpEndTime;
        }

        // Plain appends print the text null for a null field, because StringBuilder writes null
        // that way; mobile and sessionid also turn an empty string into null through
        // TextUtils.isEmpty, and useEnd prints as a number. Each pair after the first starts with
        // a pipe, and keys are lower case.
        sb.append("loglevel:").append(getLogLevel()).
                append("|createTime:").append(getCreateTime()).
                append("|userid:").append(getUserId()).
                append("|username:").append(getUserName()).
                append("|userip:").append(getUserIp()).
                append("|mobile:").append(TextUtils.isEmpty(mobile) ? "null" : mobile).
                append("|sessionid:").append(TextUtils.isEmpty(getSessionId()) ? "null" : getSessionId()).
                append("|useend:").append(getUseEnd()).
                append("|eventtype:").append(getEventType()).
                append(formatEmptyLog("functionname", getFunctionName())).
                append("|useragreement:").append(getUserAgreement()).
                append("|netstatus:").append(getNetStatus()).
                append("|cururl:").append(getCurrentUrl()).
                append("|position:").append(getPosition()).
                append(formatEmptyLog("dpstarttime", dpStartTime)).
                append(formatEmptyLog("dpendtime", dpEndTime)).
                append("|systemversion:").append(systemVersion).
                append("|versionnum:").append(versionNum).
                append("|networktype:").append(networkType).
                append("|modulename:").append(moduleName).
                append(formatEmptyLog("frompage",fromPage)).
                append("|checkplate:").append(checkPlate).
                append("|phoneversion:").append(phoneVersion).
                append("|imei:").append(phoneIdentity).
                append("|appkey:").append(appKey).
                append(formatEmptyLog("adid",adId)).
                append(formatEmptyLog("adtitle",adTitle)).
                append(formatEmptyLog("adposition",adPosition)).
                append('}');

        return sb.toString();
    }
}
