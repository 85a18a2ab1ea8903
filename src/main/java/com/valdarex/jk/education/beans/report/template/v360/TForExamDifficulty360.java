/*
 * Holds one row of the question-difficulty table as two parallel string lists, one of column
 * titles and one of cell values, plus a single columnTitle string. The list getters create an
 * empty ArrayList on first access, so TForExamDifficultyContainer360 can build a row purely by
 * appending.
 */
package com.valdarex.jk.education.beans.report.template.v360;

import java.util.ArrayList;
import java.util.List;

/**
 * 难度分析适配
 */

public class TForExamDifficulty360 {
    private List<String> templateColumnList;
    private List<String> templateColumnTitle;
    private String columnTitle;

    public String getColumnTitle() {
        return columnTitle;
    }

    public List<String> getTemplateColumnList() {
        // A setter can still store null here, and the next getter call replaces it with a fresh
        // empty list.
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
