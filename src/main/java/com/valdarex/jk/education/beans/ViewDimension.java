package com.valdarex.jk.education.beans;

/**
 * A way of viewing the learning status: type 0 by grade, 1 by class; name is what the list shows.
 */
public class ViewDimension {

    private final String name;
    /**
     * Both fields are final, so a dimension never changes after it is built.
     */
    private final int type;

    public ViewDimension(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
