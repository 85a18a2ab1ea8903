package com.valdarex.baselibrary2.hybrid.entry;

/**
 * A main-frame load failure of a hybrid page, reported to HybridCallback.onError.
 */
public class HybridError {

    /**
     * The URL the main frame failed to load; message carries the failure text.
     */
    private String url;
    private String message;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
