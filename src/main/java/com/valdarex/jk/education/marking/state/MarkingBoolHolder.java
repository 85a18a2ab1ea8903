/*
 * Wraps one mutable boolean so every holder of the same reference sees each setValue.
 */
package com.valdarex.jk.education.marking.state;

public class MarkingBoolHolder {
    private boolean value;

    public MarkingBoolHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
