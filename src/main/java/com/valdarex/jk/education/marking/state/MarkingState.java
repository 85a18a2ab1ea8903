/*
 * A mutable record of a type code, a label, a score and an enabled flag, all set by the
 * constructor and changeable through setters. The constructor takes enabled before score, in a
 * different order from the fields. FLAG_ONE, FLAG_TWO and the StateCodes values are declared here
 * but are not read by this class.
 */
package com.valdarex.jk.education.marking.state;

public class MarkingState {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    public static final class StateCodes {
        public static final int CODE_ONE = 1;
        public static final int CODE_TWO = 2;
        public static final int CODE_THREE = 3;
    }

    private int type;
    private String label;
    /**
     * An int, so it holds whole scores only, not the 0.5 step listed in MarkingConstants.
     */
    private int score;
    private boolean enabled;

    public MarkingState(int type, String label, boolean enabled, int score) {
        this.type = type;
        this.label = label;
        this.enabled = enabled;
        this.score = score;
    }

    public String getLabel() {
        return label;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }
}
