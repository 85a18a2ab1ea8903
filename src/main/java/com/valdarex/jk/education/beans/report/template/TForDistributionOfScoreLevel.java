/*
 * Describes a column of a score-level distribution table as a tree: each node has a title, a
 * description and text cells, and subColList holds child columns of the same type, nested to any
 * depth. Both list getters store and return an empty list when the field is null, so they never
 * return null.
 */
package com.valdarex.jk.education.beans.report.template;

import java.util.ArrayList;
import java.util.List;

public class TForDistributionOfScoreLevel {
    private String colDescription;
    private List<String> colTextList;
    private String colTitle;
    private List<TForDistributionOfScoreLevel> subColList;

    public String getColDescription() {
        return colDescription;
    }

    public List<String> getColTextList() {
        if (colTextList == null) {
            colTextList = new ArrayList<>();
        }
        return colTextList;
    }

    public String getColTitle() {
        return colTitle;
    }

    public List<TForDistributionOfScoreLevel> getSubColList() {
        if (subColList == null) {
            subColList = new ArrayList<>();
        }
        return subColList;
    }

    /**
     * 子级是否为空
     */
    public boolean isSubColEmpty() {
        // Reads the field directly instead of calling getSubColList, so it allocates nothing; a
        // null list and an empty list both count as empty.
        return subColList == null || subColList.isEmpty();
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

    public void setSubColList(List<TForDistributionOfScoreLevel> subColList) {
        this.subColList = subColList;
    }
}
