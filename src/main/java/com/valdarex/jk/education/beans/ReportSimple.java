/*
 * Holds three integer counters for the report tab (papers created, login days and papers read),
 * each with a plain getter and setter; any count absent from the data stays at the int default of
 * 0.
 */
package com.valdarex.jk.education.beans;

/**
 * 报告tab页
 */
public class ReportSimple {

    /**
     * createPaperCount : 56
     * loginDays : 10
     * readPaperCount : 20
     */

    private int createPaperCount;
    private int loginDays;
    private int readPaperCount;

    public int getCreatePaperCount() {
        return createPaperCount;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public int getReadPaperCount() {
        return readPaperCount;
    }

    public void setCreatePaperCount(int createPaperCount) {
        this.createPaperCount = createPaperCount;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public void setReadPaperCount(int readPaperCount) {
        this.readPaperCount = readPaperCount;
    }
}
