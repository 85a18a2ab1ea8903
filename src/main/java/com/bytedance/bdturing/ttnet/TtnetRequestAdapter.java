/*
 * Implements NetworkAdapter with TtnetNetUtils, treating each url as the host and sending the
 * caller's header map after RequestHeaderHelper has received it.
 */
package com.bytedance.bdturing.ttnet;

import android.content.Context;

import com.bytedance.bdturing.BdTuringSdk;
import com.bytedance.bdturing.net.NetworkAdapter;

import java.util.Map;

/**
 * 使用ttnet接口发起请求,设置sdk的请求头信息.
 */

public class TtnetRequestAdapter implements NetworkAdapter {

  private Context context = null;

  /**
   * When the config enables header injection, each new adapter calls installSdkVersionHeader
   * again.
   */
  public TtnetRequestAdapter(Context context) {
    this.context = context;
    if (BdTuringSdk.getInstance().getConfig().isInjectHeader()) {
      TtnetNetUtils.installSdkVersionHeader();
    }
  }

  @Override
  public byte[] get(String url, Map<String, String> additionHeaders) {
    // prepareHeaders receives the same map that sendGet turns into headers, so it has to run
    // before the send.
    RequestHeaderHelper.prepareHeaders(context, url, additionHeaders);
    return TtnetNetUtils.sendGet(url, null, null, additionHeaders);
  }

  @Override
  public byte[] post(String url, Map<String, String> additionHeaders, byte[] body) {
    RequestHeaderHelper.prepareHeaders(context, url, additionHeaders);
    return TtnetNetUtils.sendPost(url, null, null, body, additionHeaders);
  }
}
