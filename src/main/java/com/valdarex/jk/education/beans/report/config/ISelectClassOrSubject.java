/*
 * Common contract that lets class and subject entries share one selectable list, each with a
 * title.
 */
package com.valdarex.jk.education.beans.report.config;

public interface ISelectClassOrSubject {

    /**
     * @return titleName
     */
    String getTitle();

    boolean isCurrentSelected();

    void setCurrentSelected(boolean currentSelected);
}
