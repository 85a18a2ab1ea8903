/*
 * Each public entry point fills a log record in two steps. First, a private builder
 * (buildFeaturesLog, buildExtendedLog or buildPageLog) reads the current user, selected
 * permission, school, server time and network type from UserManager, TimeUtils and ClickUtil and
 * sets fixed client fields. Then the caller copies event fields from a container or params string
 * and hands the record to send with an upload mode. The device description is computed once into a
 * static cache. The singleton holds only the front-page name and number that callers set, and
 * enableLogging switches LogConfig on and triggers the bulk upload.
 */
package com.valdarex.jk.education.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valdarex.baselibrary2.hybrid.handler.LogHandler;
import com.valdarex.baselibrary2.log.LogConfig;
import com.valdarex.baselibrary2.log.LogHelper;
import com.valdarex.baselibrary2.model.log.EndPageLog;
import com.valdarex.baselibrary2.model.log.FeaturesLog;
import com.valdarex.baselibrary2.model.log.LogInfo;
import com.valdarex.baselibrary2.model.log.PageLog;
import com.valdarex.baselibrary2.model.log.StartPageLog;
import com.valdarex.baselibrary2.util.AppUtils;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.log.FeatureLogParamsContainer;
import com.valdarex.jk.education.beans.log.PageLogParamsContainer;
import com.valdarex.jk.education.config.api.PointUploadApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Builds analytics log records that share user, school, device and network fields, and sends them
 * through LogHelper.
 */
public class AnalyticsLogger extends LogConfig {

    public static final String KEY_FRONT_PAGE = "key_front_page";
    public static final String KEY_FRONT_PAGE_NUMBER = "key_front_page_number";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    private static volatile AnalyticsLogger instance = null;
    private static String deviceId;
    /**
     * Built once by getPhoneVersion and reused afterwards, since the Build values and screen size
     * it joins are read only on that first call.
     */
    private static String phoneVersion;

    /**
     * Instance state set and read by callers through the accessors below; none of the log builders
     * in this class reads it.
     */
    private String frontPage;
    private String frontPageNumber;

    /**
     * Returns the log without sending it; the caller sends it later through process. The container
     * is only an intermediate: its module fields are nulled, and only event, page, url, number and
     * function fields reach the log. eventType becomes the log event and pageName also becomes
     * curUrl. The container's log level replaces the "info" set by buildExtendedLog.
     */
    public static ExtendedFeatureLog buildFeatureLog(Context context,
                                                     String eventType,
                                                     String moduleName,
                                                     String moduleNumber,
                                                     String pageName,
                                                     String pageNameNumber,
                                                     String fromUrl) {
        FeatureLogParamsContainer container = new FeatureLogParamsContainer();
        container.setEventType(eventType);
        container.setLogEvent(eventType);
        container.setFunctionName(moduleName);
        container.setNumber(moduleNumber);
        container.setPageName(pageName);
        container.setPageNameNumber(pageNameNumber);
        container.setFromUrl(fromUrl);
        container.setModuleName(null);
        container.setModuleNumber(null);
        // Like buildFeaturesLog, this path gives empty role and year fields when no user is loaded.
        ExtendedFeatureLog log = buildExtendedLog(context);
        log.setLogLevel(container.getLogLevel());
        log.setLogEvent(container.getLogEvent());
        log.setPageName(container.getPageName());
        log.setPageNameNumber(container.getPageNameNumber());
        log.setCurUrl(container.getPageName());
        log.setFromUrl(container.getFromUrl());
        log.setNumber(container.getNumber());
        log.setFunctionName(container.getFunctionName());
        return log;
    }

    /**
     * 界面内功能事件日志埋点
     */
    public static void logFeature(Context context, FeatureLogParamsContainer container, int type) {
        FeaturesLog log = buildFeaturesLog(context);
        log.setLogLevel(container.getLogLevel());
        log.setLogEvent(container.getLogEvent());
        log.setPageName(container.getPageName());
        log.setPageNameNumber(container.getPageNameNumber());
        log.setCurUrl(container.getPageName());
        log.setFromUrl(container.getFromUrl());
        log.setNumber(container.getNumber());
        log.setFunctionName(container.getFunctionName());
        send(context, log, type);
    }

    /**
     * Same copy as logFeature, then applyParams sets further fields by setter name before sending,
     * so a map entry can also override any field copied just above.
     */
    public static void logFeatureWithParams(Context context, FeatureLogParamsContainer container, int logType,
                                            Map<String, String> params) {
        FeaturesLog log = buildFeaturesLog(context);
        log.setLogLevel(container.getLogLevel());
        log.setLogEvent(container.getLogEvent());
        log.setPageName(container.getPageName());
        log.setPageNameNumber(container.getPageNameNumber());
        log.setCurUrl(container.getPageName());
        log.setFromUrl(container.getFromUrl());
        log.setNumber(container.getNumber());
        log.setFunctionName(container.getFunctionName());
        applyParams(log, params);
        send(context, log, logType);
    }

    /**
     * H5事件
     */
    public static void logEvent(Context context, String logEvent, int type) {
        // Starts from a full feature record, lets LogHandler.fillLogInfo apply the event string,
        // then sets curUrl to whatever page name the record ends up with.
        LogInfo log = buildFeaturesLog(context);
        LogHandler.fillLogInfo(log, logEvent);
        log.setCurUrl(log.getPageName());
        send(context, log, type);
    }

    /**
     * Posts the log to the log service; type 1 (LogHelper.LogMode.MODE_SAVE_LOCAL) keeps it for
     * UploadLogService instead.
     */
    private static void send(Context context, LogInfo log, int type) {
        LogHelper.uploadLogInfoWithMode(context, PointUploadApi.uploadPointDataUrl(), log, type);
    }

    /**
     * UserManager values fall back to null when unset. permission is used without a null check, so
     * getSelectedPermission has to return an object. School id and period are set only when a
     * school exists, and String.valueOf turns a null subject name into the text "null".
     */
    private static FeaturesLog buildFeaturesLog(Context context) {
        UserManager userManager = UserManager.getInstance();
        UserContainer container = userManager.getUserContainer(context);
        SelectedPermissionContainer permission = userManager.getSelectedPermission(context);
        TimeUtils utils = TimeUtils.getInstance();
        School school = userManager.getSchool(context);
        String currentNetType = ClickUtil.getNetworkType(context);
        String createTime = utils.getFormattedServerTime();
        FeaturesLog log = new FeaturesLog();
        log.setLogLevel("info");
        log.setCreateTime(createTime);
        log.setUserId(userManager.getUserIdOrDefault(context, null));
        log.setUserName(userManager.getShowNameOrDefault(context, null));
        log.setRoleId(container == null ? "" : String.valueOf(container.getCurrentRoleId()));
        log.setRoleName(container == null ? "" : container.getCurrentRoleName());
        log.setUserIp(AnalyticsLogger.getUserIp());
        log.setMobile(userManager.getPhoneOrDefault(context, null));
        log.setSessionId(userManager.getAccessTokenOrDefault(context, null));
        // useEnd "12", userAgreement "http", netStatus "200" and cType "1" are fixed for every
        // record and are not read from the live connection.
        log.setUseEnd("12");
        log.setUserAgreement("http");
        log.setNetStatus("200");
        if (TextUtils.isEmpty(currentNetType)) {
            currentNetType = "wifi";
        }
        log.setNetworkType(currentNetType);
        // The same release as AppLogHelper.AppLogParams, written with a leading "v".
        log.setVersionNumber("v4.16.8");
        log.setPosition("");
        log.setLnglat("");
        log.setcId(userManager.getSchoolNameOrDefault(context, null));
        log.setcType("1");
        if (school != null) {
            log.setSchoolId(String.valueOf(school.getId()));
            log.setPeriod(String.valueOf(school.getEducationStage()));
        }
        log.setYear(container != null ? String.valueOf(container.getCurrentSchoolYear()) : "");
        log.setGradeId(String.valueOf(permission.getGradeId()));
        log.setSubjectId(String.valueOf(permission.getSubjectId()));
        log.setSubjectName(String.valueOf(permission.getSubjectName()));
        log.setClassId(String.valueOf(permission.getClzssId()));
        log.setPhoneVersion(getPhoneVersion());
        log.setAppKey("android");
        log.setAppChannel(AppUtils.getChannel(context));
        return log;
    }

    /**
     * Sets the same fields in the same way as buildFeaturesLog but creates the ExtendedFeatureLog
     * subclass so the record can send itself later; a field change made in one builder needs the
     * same change in the other.
     */
    private static ExtendedFeatureLog buildExtendedLog(Context context) {
        UserManager userManager = UserManager.getInstance();
        UserContainer container = userManager.getUserContainer(context);
        SelectedPermissionContainer permission = userManager.getSelectedPermission(context);
        TimeUtils utils = TimeUtils.getInstance();
        School school = userManager.getSchool(context);
        String currentNetType = ClickUtil.getNetworkType(context);
        String createTime = utils.getFormattedServerTime();
        ExtendedFeatureLog log = new ExtendedFeatureLog();
        log.setLogLevel("info");
        log.setCreateTime(createTime);
        log.setUserId(userManager.getUserIdOrDefault(context, null));
        log.setUserName(userManager.getShowNameOrDefault(context, null));
        log.setRoleId(container == null ? "" : String.valueOf(container.getCurrentRoleId()));
        log.setRoleName(container == null ? "" : container.getCurrentRoleName());
        log.setUserIp(AnalyticsLogger.getUserIp());
        log.setMobile(userManager.getPhoneOrDefault(context, null));
        log.setSessionId(userManager.getAccessTokenOrDefault(context, null));
        log.setUseEnd("12");
        log.setUserAgreement("http");
        log.setNetStatus("200");
        if (TextUtils.isEmpty(currentNetType)) {
            currentNetType = "wifi";
        }
        log.setNetworkType(currentNetType);
        log.setVersionNumber("v4.16.8");
        log.setPosition("");
        log.setLnglat("");
        log.setcId(userManager.getSchoolNameOrDefault(context, null));
        log.setcType("1");
        if (school != null) {
            log.setSchoolId(String.valueOf(school.getId()));
            log.setPeriod(String.valueOf(school.getEducationStage()));
        }
        log.setYear(container != null ? String.valueOf(container.getCurrentSchoolYear()) : "");
        log.setGradeId(String.valueOf(permission.getGradeId()));
        log.setSubjectId(String.valueOf(permission.getSubjectId()));
        log.setSubjectName(String.valueOf(permission.getSubjectName()));
        log.setClassId(String.valueOf(permission.getClzssId()));
        log.setPhoneVersion(getPhoneVersion());
        log.setAppKey("android");
        log.setAppChannel(AppUtils.getChannel(context));
        return log;
    }

    /**
     * Lazily creates the one instance. The volatile field lets the second null check inside the
     * lock see a write made by another thread.
     */
    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            synchronized (AnalyticsLogger.class) {
                if (instance == null) {
                    instance = new AnalyticsLogger();
                }
            }
        }
        return instance;
    }

    /**
     * A FeaturesLog that can send itself. process passes its logLevel argument to send as the
     * upload mode, not as the record's log level.
     */
    public static class ExtendedFeatureLog extends FeaturesLog {

        public void process(Context context, int logLevel) {
            send(context, this, logLevel);
        }
    }

    /**
     * Accepts only "jk_intopage" and "jk_outpage": the first gives a StartPageLog with its start
     * time, the second an EndPageLog with its end time, both equal to createTime. Any other value,
     * including null, throws IllegalArgumentException. Unlike the feature builders, it sets no
     * school, year, permission, cId or cType fields.
     */
    private static PageLog buildPageLog(Context context, String eventType) {
        UserManager userManager = UserManager.getInstance();
        UserContainer container = userManager.getUserContainer(context);
        TimeUtils utils = TimeUtils.getInstance();
        String createTime = utils.getFormattedServerTime();
        String currentNetType = ClickUtil.getNetworkType(context);
        PageLog pageLog;
        if (TextUtils.equals(eventType, "jk_intopage")) {
            StartPageLog log = new StartPageLog();
            log.setLogEvent("jk_intopage");
            log.setDpStartTime(createTime);
            pageLog = log;
        } else if (TextUtils.equals(eventType, "jk_outpage")) {
            EndPageLog log = new EndPageLog();
            log.setLogEvent("jk_outpage");
            log.setDpEndTime(createTime);
            pageLog = log;
        } else {
            throw new IllegalArgumentException("eventTyoe Error");
        }
        pageLog.setLogLevel("info");
        pageLog.setCreateTime(createTime);
        pageLog.setUserId(userManager.getUserIdOrDefault(context, null));
        pageLog.setUserName(userManager.getShowNameOrDefault(context, null));
        // Pages shown before login (no user container) get empty role fields.
        pageLog.setRoleId(container == null ? "" : String.valueOf(container.getCurrentRoleId()));
        pageLog.setRoleName(container == null ? "" : container.getCurrentRoleName());
        pageLog.setUserIp(AnalyticsLogger.getUserIp());
        pageLog.setSessionId(userManager.getAccessTokenOrDefault(context, null));
        pageLog.setUseEnd("12");
        pageLog.setMobile(userManager.getPhoneOrDefault(context, null));
        pageLog.setUserAgreement("http");
        pageLog.setNetStatus("200");
        if (TextUtils.isEmpty(currentNetType)) {
            currentNetType = "wifi";
        }
        pageLog.setNetworkType(currentNetType);
        pageLog.setPosition("");
        pageLog.setLnglat("");
        pageLog.setVersionNumber("v4.16.8");
        pageLog.setPhoneVersion(getPhoneVersion());
        pageLog.setAppKey("android");
        pageLog.setAppChannel(AppUtils.getChannel(context));
        return pageLog;
    }

    /**
     * Returns the cached id when it is non-empty; otherwise it asks ScreenUtils, stores whatever
     * comes back, and returns null when that result is empty.
     */
    @SuppressLint("HardwareIds")
    private static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = ScreenUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return null;
    }

    /**
     * For brand B, model M, release 12 and a 1080x2340 screen, the result is "B_M(Android12)
     * 1080*2340". The first non-empty result is cached.
     */
    private static String getPhoneVersion() {
        if (!TextUtils.isEmpty(phoneVersion)) {
            return phoneVersion;
        }
        int[] screenSize = ScreenUtils.getScreenSize();
        phoneVersion = Build.BRAND
                + "_"
                + Build.MODEL
                + "(Android"
                + Build.VERSION.RELEASE
                + ") "
                + String.valueOf(screenSize[0])
                + "*"
                + String.valueOf(screenSize[1]);
        return phoneVersion;
    }

    /**
     * Always the literal text "null", not a null reference, so every record carries that string as
     * its userIp.
     */
    private static String getUserIp() {
        return "null";
    }

    /**
     * Matches each map key to a public setter by name, ignoring case, so "pageName" or "PAGENAME"
     * invokes setPageName with the value. The first match wins, and keys with no setter are
     * skipped. Access and target exceptions are printed and stop the remaining entries, because
     * the try surrounds the whole loop. A setter whose parameter is not a String throws
     * IllegalArgumentException to the caller.
     */
    public static void applyParams(FeaturesLog log, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        Method[] methods = log.getClass().getMethods();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                for (Method m : methods) {
                    if (m.getName().equalsIgnoreCase("set" + entry.getKey())) { // 匹配类方法
                        m.invoke(log, entry.getValue());
                        break;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面跳转页面埋点
     */
    public static void logPage(Context context, PageLogParamsContainer container) {
        // Passes no params string and takes the upload mode from the container itself.
        logPageWithParams(context, container, null, container.getUploadType());
    }

    /**
     * After copying the from-page and page fields, fillLogInfo applies params, and curUrl is reset
     * to the final page name, so a page name changed by params also changes curUrl. fromUrl holds
     * the from-page name.
     */
    public static void logPageWithParams(Context context, PageLogParamsContainer container, String params, int type) {
        PageLog log = buildPageLog(context, container.getEventType());
        log.setFromPage(container.getFromPage());
        log.setFromPageNumber(container.getFromPageNumber());
        log.setPageName(container.getPageName());
        log.setPageNameNumber(container.getPageNameNumber());
        log.setCurUrl(container.getPageName());
        log.setFromUrl(container.getFromPage());
        LogHandler.fillLogInfo(log, params);
        log.setCurUrl(log.getPageName());
        send(context, log, type);
    }

    public String getFrontPage() {
        return frontPage;
    }

    public String getFrontPageNumber() {
        return frontPageNumber;
    }

    /**
     * Sets the shared LogConfig switch, then calls LogHelper.uploadAllLogs with the list url,
     * which differs from the single-point url used by send.
     */
    public void enableLogging(Context context) {
        LogConfig.setEnabled(true);
        LogHelper.uploadAllLogs(context, PointUploadApi.uploadPointDataListUrl());
    }

    public void setFrontPage(String frontPage) {
        this.frontPage = frontPage;
    }

    public void setFrontPageNumber(String frontPageNumber) {
        this.frontPageNumber = frontPageNumber;
    }

}
