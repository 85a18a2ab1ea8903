package com.valdarex.baselibrary2.net.rest.request;

/**
 * A GET request; its parameters go into the query string.
 */
public class RequestBuilder extends HttpRequest<RequestBuilder> {

  @Override
  public String getMethod() {
    // A GET has no body, so its parameters go into the query string.
    return "GET";
  }
}
