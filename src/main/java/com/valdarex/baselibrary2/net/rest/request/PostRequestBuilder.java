package com.valdarex.baselibrary2.net.rest.request;

/**
 * A POST request. With a JSON body its parameters go into the query string; without one they are
 * sent as a form.
 */
public class PostRequestBuilder extends HttpRequest<PostRequestBuilder> {
  private String jsonBody;

  @Override
  public String getMethod() {
    return "POST";
  }

  /**
   * A null json leaves the request without a body, so its parameters are sent as a form.
   */
  public PostRequestBuilder jsonBody(String json) {
    this.jsonBody = json;
    return this;
  }

  public String getJsonBody() {
    return jsonBody;
  }
}
