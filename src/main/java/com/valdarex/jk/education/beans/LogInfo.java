/*
 * Row object for the local log table handled by LogInfoDao, holding an id, a login flag kept as an
 * int, and the log text. The DAO rebuilds rows through the three-argument constructor.
 */
package com.valdarex.jk.education.beans;

/**
 * <dl>
 * <dd>描述:日志信息实体类</dd>
 *
 */
public class LogInfo {
    //日志ID
    private Long id;
    //是否已登录
    private int hasLogin;
    //日志信息
    private String logInfo;

    public LogInfo() {
    }

    public LogInfo(Long id) {
        this.id = id;
    }

    public LogInfo(Long id, int hasLogin, String logInfo) {
        this.id = id;
        this.hasLogin = hasLogin;
        this.logInfo = logInfo;
    }

    public int getHasLogin() {
        return hasLogin;
    }

    public Long getId() {
        return id;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setHasLogin(int hasLogin) {
        this.hasLogin = hasLogin;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    /**
     * Prints only the log text, so it yields null when no text was set.
     */
    @Override
    public String toString() {
        return getLogInfo();
    }
}
