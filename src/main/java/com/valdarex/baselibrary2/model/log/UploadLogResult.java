/*
 * Holds the outcome of one batch upload: a success flag, false until set, and the server's
 * message, null until set.
 */
package com.valdarex.baselibrary2.model.log;

/**
 * The log server's answer to a batch upload.
 */
public class UploadLogResult {

    private boolean successful;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
