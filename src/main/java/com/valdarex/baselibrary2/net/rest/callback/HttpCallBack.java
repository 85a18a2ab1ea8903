package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.exception.CallCanceledException;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;

/**
 * Receives the result of one request. parseResponse runs on the network thread and turns a 2xx
 * answer into T, or throws HttpRequestException to fail the call; onSuccess and onFailed run on
 * the main thread.
 */
public abstract class HttpCallBack<T> {
  private Context context;

  /**
   * Without a context, getContext returns null.
   */
  public HttpCallBack() {
  }

  public HttpCallBack(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Runs off the main thread, so it must not touch views.
   */
  public abstract T parseResponse(@NonNull HttpRequest<?> request, @NonNull HttpResponse response)
      throws HttpRequestException;

  protected abstract void onSuccess(T data);

  protected abstract void onFailed(@NonNull HttpError<T> error);

  /**
   * True when the failure is dealt with here and onFailed is not to be called: a canceled call
   * (RestManager.unregister) ends without a callback. Subclasses add their own cases.
   */
  protected boolean checkInterruptionFailed(@NonNull HttpError<T> error) {
    // A canceled call is dropped here, so its callback never sees onFailed.
    return error.getException() instanceof CallCanceledException;
  }

  /**
   * The message onFailed gets; null or empty keeps the error's own message.
   */
  protected String parseErrorMessage(HttpError<T> error) {
    return error.getMessage();
  }

  /**
   * Called by the client on the main thread with the parsed data.
   */
  public final void deliverSuccess(T data) {
    onSuccess(data);
  }

  /**
   * Called by the client on the main thread when the call failed.
   */
  public final void deliverFailure(@NonNull HttpError<T> error) {
    // The cancel check comes first, so a canceled call never reaches parseErrorMessage or
    // onFailed.
    if (checkInterruptionFailed(error)) {
      return;
    }
    String message = parseErrorMessage(error);
    // A null or empty replacement keeps the original; for example, returning "" leaves "HTTP 500".
    if (!TextUtils.isEmpty(message)) {
      error.setMessage(message);
    }
    onFailed(error);
  }
}
