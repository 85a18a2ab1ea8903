package com.valdarex.baselibrary2.net.rest.request;

import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.net.rest.callback.HttpCallBack;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.baselibrary2.network.RestManager;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request being built: url, parameters, headers and tag. Each setter returns the builder itself,
 * so calls chain on the concrete builder type; enqueue or execute hands it to RestManager's client.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> {
  private String url;
  /**
   * LinkedHashMap keeps params in the order they were added; adding a key again replaces its value
   * in place.
   */
  private final Map<String, String> params = new LinkedHashMap<>();
  private final Map<String, String> headers = new LinkedHashMap<>();
  private Object tag;

  /**
   * "GET" or "POST".
   */
  public abstract String getMethod();

  /**
   * The cast holds as long as every subclass passes itself as R.
   */
  @SuppressWarnings("unchecked")
  private R self() {
    return (R) this;
  }

  public R url(String url) {
    this.url = url;
    return self();
  }

  /**
   * Adds one parameter, sent as its String.valueOf text; a null value is left out of the request.
   */
  public R addParam(String key, Object value) {
    // A null is stored as a null entry, so it still replaces an earlier value for the key and is
    // then skipped when sending.
    params.put(key, value == null ? null : String.valueOf(value));
    return self();
  }

  public R params(Map<String, ?> params) {
    if (params != null) {
      for (Map.Entry<String, ?> entry : params.entrySet()) {
        addParam(entry.getKey(), entry.getValue());
      }
    }
    return self();
  }

  /**
   * A null value is kept here but left out when the request is sent.
   */
  public R addHeader(String name, String value) {
    headers.put(name, value);
    return self();
  }

  public R headers(Map<String, String> headers) {
    if (headers != null) {
      this.headers.putAll(headers);
    }
    return self();
  }

  /**
   * Marks the call, so that RestManager.unregister(tag) can cancel it.
   */
  public R tag(Object tag) {
    this.tag = tag;
    return self();
  }

  /**
   * Sends the request in the background; the callback (null for none) is called on the main
   * thread.
   */
  public void enqueue(@Nullable HttpCallBack<?> callBack) {
    RestManager.getClient().enqueue(this, callBack);
  }

  /**
   * Sends the request on the calling thread, which must not be the main thread.
   */
  public HttpResponse execute() throws IOException {
    return RestManager.getClient().execute(this);
  }

  public String getUrl() {
    return url;
  }

  public Map<String, String> getParams() {
    // Read-only views, not copies, so later adds show through them.
    return Collections.unmodifiableMap(params);
  }

  public Map<String, String> getHeaders() {
    return Collections.unmodifiableMap(headers);
  }

  public Object getTag() {
    return tag;
  }
}
