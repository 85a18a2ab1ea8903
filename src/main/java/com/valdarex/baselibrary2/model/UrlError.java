package com.valdarex.baselibrary2.model;

/**
 * A page load failure passed to UrlErrorListener: the page's URL, the error code (a WebView error
 * code or the HTTP status) and the description.
 */
public class UrlError {

    private String url;
    /**
     * WebView error codes are negative constants and HTTP statuses are positive, so the sign tells
     * the two apart.
     */
    private int code;
    private String message;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
