/*
 * Holds an exam-difficulty table: a column title plus two string lists, templateColumnTitle and
 * templateColumnList. Both list getters create, store and return an empty list when the field is
 * null, so callers can add to the result directly; nothing here keeps the two lists the same
 * length.
 */
package com.valdarex.jk.education.beans.report.template;

import java.util.ArrayList;
import java.util.List;

public class TForExamDifficulty {
    private String columnTitle;
    private List<String> templateColumnList;
    private List<String> templateColumnTitle;

    public String getColumnTitle() {
        return columnTitle;
    }

    public List<String> getTemplateColumnList() {
        if (templateColumnList == null) {
            templateColumnList = new ArrayList<>();
        }
        return templateColumnList;
    }

    public List<String> getTemplateColumnTitle() {
        if (templateColumnTitle == null) {
            templateColumnTitle = new ArrayList<>();
        }
        return templateColumnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }


    public void setTemplateColumnList(List<String> templateColumnList) {
        this.templateColumnList = templateColumnList;
    }


    public void setTemplateColumnTitle(List<String> templateColumnTitle) {
        this.templateColumnTitle = templateColumnTitle;
    }
}
