package com.valdarex.baselibrary2.net.rest.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings every request shares: the headers sent with each call. Headers set here apply to
 * requests sent afterwards, also after RestManager.init.
 */
public class NetServiceConfig {
  private static final NetServiceConfig DEFAULT_CONFIG = new NetServiceConfig();

  /**
   * Requests on other threads read these while they are being set. ConcurrentHashMap accepts no
   * null name or value.
   */
  private final Map<String, String> headers = new ConcurrentHashMap<>();

  public static NetServiceConfig getDefaultConfig() {
    return DEFAULT_CONFIG;
  }

  /**
   * Sets a header of the default config; a later value for the same name replaces the earlier.
   */
  public static void setHeader(String name, String value) {
    // A null name or value throws instead of removing the header.
    DEFAULT_CONFIG.headers.put(name, value);
  }

  public Map<String, String> getHeaders() {
    return headers;
  }
}
