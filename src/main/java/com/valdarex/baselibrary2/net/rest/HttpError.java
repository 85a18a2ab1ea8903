package com.valdarex.baselibrary2.net.rest;

import com.valdarex.baselibrary2.net.rest.request.HttpRequest;

/**
 * A failed request as the callback sees it: a code (the server's result code, the HTTP status, or
 * -1 when no answer came), the message to show, the parsed body when there was one, and the
 * exception that ended the call, if any.
 */
public class HttpError<T> {
  /**
   * Used only by toString, where a null request prints url=null.
   */
  private final HttpRequest<?> request;
  private int code;
  private String message;
  private T data;
  private Exception exception;

  private HttpError(HttpRequest<?> request) {
    this.request = request;
  }

  /**
   * Code starts at 0, and message, data and exception at null, until they are set.
   */
  public static <T> HttpError<T> makeError(HttpRequest<?> request) {
    return new HttpError<>(request);
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public Exception getException() {
    return exception;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

  @Override
  public String toString() {
    return "HttpError{code=" + code + ", message=" + message
        + ", url=" + (request == null ? null : request.getUrl()) + "}";
  }
}
