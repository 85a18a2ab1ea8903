/*
 * Holds one column of a score-section distribution table: a title, a second title kept separately
 * in colTitleWithoutScore, a description and a list of cell texts. Nothing here derives the second
 * title from colTitle; each is set on its own.
 */
package com.valdarex.jk.education.beans.report.template;

import java.util.ArrayList;
import java.util.List;

public class TForDistributionOfScoreSection {
    private String colDescription;
    private List<String> colTextList;
    private String colTitle;
    private String colTitleWithoutScore;

    public String getColDescription() {
        return colDescription;
    }

    /**
     * Replaces a null field with a stored empty list, so cells a caller adds stay on this object.
     */
    public List<String> getColTextList() {
        if (colTextList == null) {
            colTextList = new ArrayList<>();
        }
        return colTextList;
    }

    public String getColTitle() {
        return colTitle;
    }

    /**
     * 去除分数的表头
     */
    public String getColTitleWithoutScore() {
        return colTitleWithoutScore;
    }

    public void setColDescription(String colDescription) {
        this.colDescription = colDescription;
    }

    public void setColTextList(List<String> colTextList) {
        this.colTextList = colTextList;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public void setColTitleWithoutScore(String colTitleWithoutScore) {
        this.colTitleWithoutScore = colTitleWithoutScore;
    }
}
