package com.valdarex.baselibrary2.model.log;

/**
 * A page or feature log sent by a hybrid page: the log JSON text and its upload type.
 */
public class HybridLogParams {

    /**
     * Already JSON text; it is kept as a String and not parsed here. type stays 0 when unset.
     */
    private String log;
    private int type;

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
