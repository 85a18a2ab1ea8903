package com.valdarex.baselibrary2.hybrid.entry;

/**
 * A message native code sends to the page's "callback" handler, as JSON
 * {errno, service, action, callbackId, data}; errno 0 is success. The getters are what the JSON
 * writer reads.
 */
public class HybridRequestJS {

    /**
     * An int defaults to 0, so a message whose errno is never set reports success.
     */
    private int errno;
    private String service;
    private String action;
    private String callbackId;
    /**
     * Any object the JSON writer can serialise; it becomes the message's data field.
     */
    private Object data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
