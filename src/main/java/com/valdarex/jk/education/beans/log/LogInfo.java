/*
 * Base log record that holds who, when and where an event happened, extended by DeepTimeLog, plus
 * three nested holders for advert, phone and exam details that each format themselves in toString.
 * All state is set and read through plain getters and setters, with no checks or defaults. The
 * nested toString outputs use a brace-wrapped, comma-separated style unlike the pipe style of
 * DeepTimeLog.toString, and that subclass output includes none of the nested objects or the
 * customer fields.
 */
package com.valdarex.jk.education.beans.log;

import java.io.Serializable;

/**
 * 日志数据上传的基础类
 */
public class LogInfo implements Serializable {
    private String userId;//用户Id
    private String logLevel;//日志级别
    private String userName;//姓名
    private String userIp;//IP地址
    private String customerType;//客户类型
    /**
     * Kept as a string with no format applied here, and DeepTimeLog prints it unchanged.
     */
    private String createTime;//日志生成时间
    private String customerId;//客户ID
    /**
     * DeepTimeLog prints null for both a null and an empty session id.
     */
    private String sessionId;//会话ID
    private String eventType;//事件类型
    /**
     * DeepTimeLog leaves this key out when it is null and writes null when it is blank, unlike
     * most fields here.
     */
    private String functionName;//功能名称
    /**
     * A primitive int, so an unset value reads as 0 rather than null, and DeepTimeLog prints it as
     * 0.
     */
    private int useEnd;
    /**
     * AdVert is an inner class, so an instance must be created through an existing LogInfo, for
     * example log.new AdVert(), before it can be passed to setAdVert.
     */
    private AdVert adVert;//广告对象
    private String userAgreement;    //用户协议版本
    private String netStatus;//网络状态
    private String position;
    private String currentUrl;//当前页面地址
    /**
     * PhoneParam and ExamParam are static nested types, so they can be built on their own and
     * attached with their setters.
     */
    private PhoneParam phoneParam;
    private ExamParam examParam;

    public AdVert getAdVert() {
        return adVert;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getEventType() {
        return eventType;
    }

    public ExamParam getExamParam() {
        return examParam;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public PhoneParam getPhoneParam() {
        return phoneParam;
    }

    public String getPosition() {
        return position;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getUseEnd() {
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

    public void setAdVert(AdVert adVert) {
        this.adVert = adVert;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExamParam(ExamParam examParam) {
        this.examParam = examParam;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setPhoneParam(PhoneParam phoneParam) {
        this.phoneParam = phoneParam;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUseEnd(int useEnd) {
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
     * Non-static, so every instance holds a reference to the LogInfo that created it, and
     * serializing an AdVert also writes that enclosing LogInfo.
     */
    public class AdVert implements Serializable {
        private String adId;//广告Id
        private String adTitle;//广告标题
        private String adContent;//广告内容标题
        private String adPosition;
        private String startTime;//开始时间
        private String endTime;//结束时间
        private String remark;//备注

        public String getAdContent() {
            return adContent;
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

        public String getEndTime() {
            return endTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setAdContent(String adContent) {
            this.adContent = adContent;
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

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("");
            // Renders as advert:{adid:..., adtitle:..., ...} in field order; each null field
            // prints as the text null.
            sb.append("advert:{")
                    .append("adid:").append(adId)
                    .append(", adtitle:").append(adTitle)
                    .append(", adcontent:").append(adContent)
                    .append(", adposition:").append(adPosition)
                    .append(", starttime:").append(startTime)
                    .append(", endtime:").append(endTime)
                    .append(", remark:").append(remark)
                    .append('}');
            return sb.toString();
        }
    }

    public static class PhoneParam implements Serializable {
        private String phoneVersion;//手机型号
        /**
         * toString prints this under the key imei, the same key DeepTimeLog uses for its own phone
         * identity.
         */
        private String phoneSign;//手机唯一标示（ Imei）
        private String appKey;//AppKey

        public String getAppKey() {
            return appKey;
        }

        public String getPhoneSign() {
            return phoneSign;
        }

        public String getPhoneVersion() {
            return phoneVersion;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setPhoneSign(String phoneSign) {
            this.phoneSign = phoneSign;
        }

        public void setPhoneVersion(String phoneVersion) {
            this.phoneVersion = phoneVersion;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("");
            // Example: phoneVersion "X", a null phoneSign and appKey "k" give
            // phonepara:{phoneversion:X, imei:null, appkey:k}.
            sb.append("phonepara:{").append("phoneversion:").append(phoneVersion)
                    .append(", imei:").append(phoneSign)
                    .append(", appkey:").append(appKey)
                    .append('}');
            return sb.toString();
        }

    }

    /**
     * Public, so code outside the class can create one and pass it to setExamParam.
     */
    public static class ExamParam implements Serializable {
        private String id;      // 题目编号
        private String type;    // 知识点类型
        private String property;    // 题目回答情况
        /**
         * Printed as knowledgeid by toString, next to knowLedgeName as knowledgename.
         */
        private String knowLedgeId;
        private String knowLedgeName;

        public String getId() {
            return id;
        }

        public String getKnowLedgeId() {
            return knowLedgeId;
        }

        public String getKnowLedgeName() {
            return knowLedgeName;
        }

        public String getProperty() {
            return property;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKnowLedgeId(String knowLedgeId) {
            this.knowLedgeId = knowLedgeId;
        }

        public void setKnowLedgeName(String knowLedgeName) {
            this.knowLedgeName = knowLedgeName;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setType(String type) {
            this.type = type;
        }


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("");
            // The first three keys carry an i prefix (iid, itype, iproperty) that the field names
            // lack; null fields print as null.
            sb.append("exampara:{")
                    .append("iid:").append(id)
                    .append(", itype:").append(type)
                    .append(", iproperty:").append(property)
                    .append(", knowledgeid:").append(knowLedgeId)
                    .append(", knowledgename:").append(knowLedgeName)
                    .append('}');
            return sb.toString();
        }
    }
}
