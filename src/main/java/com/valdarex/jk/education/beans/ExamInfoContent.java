package com.valdarex.jk.education.beans;

import java.util.List;

/**
 * The data of an exam search: the exams found.
 */
public class ExamInfoContent {
    /**
     * The list stays null when the JSON has no list.
     */
    private List<ExamInfo> list;

    public List<ExamInfo> getList() {
        return list;
    }

    public void setList(List<ExamInfo> list) {
        this.list = list;
    }
}
