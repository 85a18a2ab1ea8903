/*
 * Holds one rank-board row as plain fields with no checks. The getters and setters only store and
 * return them.
 */
package com.valdarex.jk.education.beans.jk_rank;

/**
 * One row of a rank board: place, teacher and the counted value.
 */
public class JkRankListItem {

    private int sequence;
    private String teacherId;
    private String teacherName;
    /**
     * Kept as a String, not a number; nothing here parses it or checks it.
     */
    private String valueCount;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getValueCount() {
        return valueCount;
    }

    public void setValueCount(String valueCount) {
        this.valueCount = valueCount;
    }
}
