package com.valdarex.baselibrary2.net.rest.response;

import java.nio.charset.StandardCharsets;

/**
 * The answer to a request: its HTTP status and the body, as bytes and, once read, as text.
 */
public class HttpResponse {
  private final int code;
  private final String message;
  private final byte[] bodyBytes;
  private String bodyText;

  public HttpResponse(int code, String message, byte[] bodyBytes) {
    this.code = code;
    this.message = message;
    // A null body becomes an empty array, so getBody and getBodyBytes never return null.
    this.bodyBytes = bodyBytes == null ? new byte[0] : bodyBytes;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  /**
   * A 2xx status.
   */
  public boolean isSuccess() {
    return code >= 200 && code < 300;
  }

  public byte[] getBodyBytes() {
    return bodyBytes;
  }

  /**
   * The text a callback stored with setBodyText, else the body read as UTF-8.
   */
  public String getBody() {
    // The body is decoded once and kept; a text set with setBodyText is returned instead and never
    // decoded.
    if (bodyText == null) {
      bodyText = new String(bodyBytes, StandardCharsets.UTF_8);
    }
    return bodyText;
  }

  public void setBodyText(String bodyText) {
    this.bodyText = bodyText;
  }
}
