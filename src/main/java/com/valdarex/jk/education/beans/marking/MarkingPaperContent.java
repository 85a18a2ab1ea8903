package com.valdarex.jk.education.beans.marking;

import java.util.List;

/**
 * One page of the paper-group list: the group count and the groups.
 */
public class MarkingPaperContent {

    /**
     * The count is set separately and never checked against list.size(), so the two may differ.
     */
    private int size;

    private List<MarkingPaperGroup> list;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<MarkingPaperGroup> getList() {
        return list;
    }

    public void setList(List<MarkingPaperGroup> list) {
        this.list = list;
    }
}
