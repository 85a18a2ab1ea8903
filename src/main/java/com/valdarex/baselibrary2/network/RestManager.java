/*
 * Process-wide holder for the REST client, its config and the application resources. getClient,
 * getConfig and getResources return null until one of the init methods has run. Each init method
 * funnels into initInternal, filling in a new DefaultRestClient or the default config where none
 * is given. The factory methods create fresh builders and do not depend on init.
 */
package com.valdarex.baselibrary2.network;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.client.RestClient;
import com.valdarex.baselibrary2.net.rest.impl.DefaultRestClient;
import com.valdarex.baselibrary2.net.rest.request.PostRequestBuilder;
import com.valdarex.baselibrary2.net.rest.request.RequestBuilder;
import com.valdarex.baselibrary2.net.rest.request.ServiceFactory;

public class RestManager {

  private static RestManager instance = null;
  private NetServiceConfig config;
  private RestClient restClient;
  private Resources resources;

  private RestManager() { }

  /**
   * 已初始化客户端时，注销指定对象
   */
  public static void unregister(@NonNull Object ifacer) {
    // The client stays null until init runs, hence this guard. attachContext has no such check and
    // so needs init first.
    if (getInstance().restClient != null) {
      getClient().unregister(ifacer);
    }
  }

  public static void attachContext(Context ctx) {
    getClient().attachContext(ctx);
  }

  // Instance Factory
  public static ServiceFactory newService() {
    return new ServiceFactory();
  }

  public static PostRequestBuilder newResponseBuilder() {
    return new PostRequestBuilder();
  }

  public static RequestBuilder newRequestBuilder() {
    return new RequestBuilder();
  }

  // Static Getter
  public static NetServiceConfig getConfig() {
    return getInstance().config;
  }

  public static RestClient getClient() {
    return getInstance().restClient;
  }

  public static RestManager getInstance() {
    if (instance == null) {
      synchronized (RestManager.class) {
        if (instance == null) {
          instance = new RestManager();
        }
      }
    }
    return instance;
  }

  public static Resources getResources() {
    return getInstance().resources;
  }

  // #Initializer
  public static void init(@NonNull Context context) {
    initInternal(context, new DefaultRestClient(), NetServiceConfig.getDefaultConfig());
  }

  public static void initWithConfig(@NonNull Context context, @NonNull NetServiceConfig config) {
    initInternal(context, new DefaultRestClient(), config);
  }

  public static void initWithClient(@NonNull Context context, @NonNull RestClient client) {
    initInternal(context, client, NetServiceConfig.getDefaultConfig());
  }

  public static void initInternal(@NonNull Context context, @NonNull RestClient client,
      @NonNull NetServiceConfig config) {
    RestManager manager = getInstance();
    // Stores the resources of the application context rather than those of the context passed in.
    manager.resources = context.getApplicationContext().getResources();
    manager.config = config;
    // The fields are assigned before client.init runs, so calling init again replaces both config
    // and client. The client receives the original context, not the application context.
    manager.restClient = client;
    // client init
    client.init(context);
  }
}
