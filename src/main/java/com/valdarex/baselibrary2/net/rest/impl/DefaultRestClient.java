/*
 * Each HttpRequest is turned into an OkHttp Request by toOkHttpRequest and sent either
 * asynchronously by send or synchronously by execute. In send, OkHttp's callback reads the body,
 * runs the user's parseResponse on OkHttp's thread and posts the result to the main Handler. init
 * must run before send, execute or unregister, because they all use the OkHttpClient it builds. On
 * delivery, postFailure replaces the error with a canceled one when the call was canceled in the
 * meantime.
 */
package com.valdarex.baselibrary2.net.rest.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.HttpCallBack;
import com.valdarex.baselibrary2.net.rest.client.RestClient;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.exception.CallCanceledException;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.request.PostRequestBuilder;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.baselibrary2.network.RestManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The RestClient on OkHttp. Each request gets the config's headers, then its own; parsing runs on
 * OkHttp's threads and the callback is called on the main thread. A call that fails before an
 * answer comes gets code -1.
 */
public class DefaultRestClient implements RestClient {
  private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

  /**
   * Every delivery is posted through this handler, so onSuccess and onFailed run on the main
   * thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private Context context;
  private OkHttpClient okHttpClient;

  public DefaultRestClient() {
  }

  @Override
  public void init(@NonNull Context context) {
    attachContext(context);
    okHttpClient = new OkHttpClient.Builder().build();
  }

  @Override
  public void attachContext(@NonNull Context context) {
    // Only the application context is kept, so an activity passed in is not held beyond its
    // lifetime.
    this.context = context.getApplicationContext();
  }

  @Override
  public void unregister(@NonNull Object tag) {
    // Cancels both queued and running calls, matching with equals on the tag set in
    // toOkHttpRequest; a request with a null tag never matches.
    for (Call call : okHttpClient.dispatcher().queuedCalls()) {
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
    for (Call call : okHttpClient.dispatcher().runningCalls()) {
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
  }

  @Override
  public void enqueue(@NonNull HttpRequest<?> request, @Nullable HttpCallBack<?> callBack) {
    send(request, callBack);
  }

  private <T> void send(final HttpRequest<?> request, final HttpCallBack<T> callBack) {
    final Call call;
    try {
      // HttpUrl.get throws IllegalArgumentException for a url it cannot parse; that failure goes
      // to the callback instead of the caller.
      call = okHttpClient.newCall(toOkHttpRequest(request));
    } catch (IllegalArgumentException e) {
      // a url OkHttp cannot read
      if (callBack != null) {
        HttpError<T> error = makeError(request, -1, e.getMessage(), e);
        // Posted although nothing was sent, so the callback still runs on the main thread and not
        // on the caller's.
        mainHandler.post(() -> callBack.deliverFailure(error));
      }
      return;
    }
    call.enqueue(new Callback() {
      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // No answer arrived, so the code is -1; without a callback the failure is dropped.
        if (callBack != null) {
          postFailure(call, request, callBack, makeError(request, -1, e.getMessage(), e));
        }
      }

      @Override
      public void onResponse(@NonNull Call call, @NonNull Response response) {
        if (callBack == null) {
          // With no callback the body is never read, so the response is closed here to release its
          // connection.
          response.close();
          return;
        }
        HttpResponse httpResponse;
        try {
          // Reads the whole body into memory; a read error fails the call with the status already
          // received.
          httpResponse = toHttpResponse(response);
        } catch (IOException e) {
          postFailure(call, request, callBack,
              makeError(request, response.code(), e.getMessage(), e));
          return;
        }
        if (!httpResponse.isSuccess()) {
          String message = httpResponse.getMessage();
          // Statuses that isSuccess rejects never reach parseResponse; for example, a 404 with an
          // empty reason phrase gets the message "HTTP 404".
          postFailure(call, request, callBack, makeError(request, httpResponse.getCode(),
              message == null || message.isEmpty() ? "HTTP " + httpResponse.getCode() : message,
              null));
          return;
        }
        try {
          T data = callBack.parseResponse(request, httpResponse);
          mainHandler.post(() -> {
            // Checked again on the main thread, because unregister may cancel the call after
            // parsing finished; the parsed data is then discarded and a canceled error is
            // delivered instead.
            if (call.isCanceled()) {
              callBack.deliverFailure(canceledError(request));
            } else {
              callBack.deliverSuccess(data);
            }
          });
        } catch (HttpRequestException e) {
          @SuppressWarnings("unchecked")
          HttpError<T> error = e.getError();
          // A prepared HttpError carried by the exception is passed through as it is; without one,
          // an error is built from the HTTP status.
          postFailure(call, request, callBack, error != null ? error
              : makeError(request, httpResponse.getCode(), e.getMessage(), e));
        } catch (RuntimeException e) {
          // a body the callback could not read
          postFailure(call, request, callBack,
              makeError(request, httpResponse.getCode(), e.getMessage(), e));
        }
      }
    });
  }

  @Override
  public HttpResponse execute(@NonNull HttpRequest<?> request) throws IOException {
    // Returns any status unparsed; a bad url's IllegalArgumentException and any IOException reach
    // the caller directly.
    return toHttpResponse(okHttpClient.newCall(toOkHttpRequest(request)).execute());
  }

  private <T> void postFailure(Call call, HttpRequest<?> request, HttpCallBack<T> callBack,
      HttpError<T> error) {
    // Cancellation is checked at delivery time and overrides the original error, so an IOException
    // caused by cancel arrives as a CallCanceledException.
    mainHandler.post(() -> callBack.deliverFailure(call.isCanceled() ? canceledError(request) : error));
  }

  private static <T> HttpError<T> canceledError(HttpRequest<?> request) {
    CallCanceledException e = new CallCanceledException();
    return makeError(request, -1, e.getMessage(), e);
  }

  private static <T> HttpError<T> makeError(HttpRequest<?> request, int code, String message,
      Exception exception) {
    HttpError<T> error = HttpError.makeError(request);
    error.setCode(code);
    error.setMessage(message);
    error.setException(exception);
    return error;
  }

  private static HttpResponse toHttpResponse(Response response) throws IOException {
    try (ResponseBody body = response.body()) {
      return new HttpResponse(response.code(), response.message(),
          body == null ? null : body.bytes());
    }
  }

  private static Request toOkHttpRequest(HttpRequest<?> request) {
    HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
    Request.Builder builder = new Request.Builder().tag(request.getTag());
    // Config headers go first, then the request's own. header() replaces an earlier value, so a
    // request header overrides the config header of the same name; a null-valued request header is
    // skipped, which leaves the config value.
    for (Map.Entry<String, String> header : RestManager.getConfig().getHeaders().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
      if (header.getValue() != null) {
        builder.header(header.getKey(), header.getValue());
      }
    }

    String jsonBody = request instanceof PostRequestBuilder
        ? ((PostRequestBuilder) request).getJsonBody() : null;
    // Parameters go into the form only for a form POST and otherwise into the query string. So a
    // JSON POST with addParam("page", 2) sends ?page=2 on the url.
    boolean formBody = "POST".equals(request.getMethod()) && jsonBody == null;
    FormBody.Builder form = new FormBody.Builder();
    for (Map.Entry<String, String> param : request.getParams().entrySet()) {
      if (param.getValue() == null) {
        continue;
      }
      if (formBody) {
        form.add(param.getKey(), param.getValue());
      } else {
        url.addQueryParameter(param.getKey(), param.getValue());
      }
    }
    builder.url(url.build());

    if (jsonBody != null) {
      // a gzip body (LogHelper) is carried in a String one char per byte
      Charset charset = "gzip".equalsIgnoreCase(request.getHeaders().get("Content-Encoding"))
          ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8;
      // ISO-8859-1 maps each char from 0 to 255 back to exactly one byte, whereas UTF-8 would
      // expand chars above 127 into two bytes.
      builder.post(RequestBody.create(jsonBody.getBytes(charset), JSON));
    } else if (formBody) {
      builder.post(form.build());
    } else {
      builder.get();
    }
    return builder.build();
  }
}
