/*
 * Wraps one mutable int so every holder of the same reference sees each setValue.
 */
package com.valdarex.jk.education.marking.state;

public class MarkingIntHolder {
    private int value;

    public MarkingIntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
