package com.valdarex.baselibrary2.net.rest.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.net.rest.callback.HttpCallBack;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;

import java.io.IOException;

/**
 * Sends the requests the builders make. RestManager holds one client.
 */
public interface RestClient {

  /**
   * Must run before enqueue, execute or unregister, which use the client it builds.
   */
  void init(@NonNull Context context);

  /**
   * Swaps the context without rebuilding the client.
   */
  void attachContext(@NonNull Context context);

  /**
   * Cancels the calls sent with this tag; their callbacks get neither success nor failure.
   */
  void unregister(@NonNull Object tag);

  /**
   * Sends the request in the background; the callback, when there is one, is called on the main
   * thread.
   */
  void enqueue(@NonNull HttpRequest<?> request, @Nullable HttpCallBack<?> callBack);

  /**
   * Sends the request on the calling thread and returns the answer, whatever its status.
   */
  HttpResponse execute(@NonNull HttpRequest<?> request) throws IOException;
}
