/*
 * Holds two integer counters with plain getters and setters; nothing validates or links them, so
 * any value, including a negative one, is stored as given.
 */
package com.valdarex.jk.education.beans;

public class MouthGive {

    private int readExamCount;// 阅卷
    private int turnExamCount;// 发卷

    public int getReadExamCount() {
        return readExamCount;
    }


    public int getTurnExamCount() {
        return turnExamCount;
    }

    public void setReadExamCount(int readExamCount) {
        this.readExamCount = readExamCount;
    }

    public void setTurnExamCount(int turnExamCount) {
        this.turnExamCount = turnExamCount;
    }
}
