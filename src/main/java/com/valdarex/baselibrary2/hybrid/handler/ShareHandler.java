/*
 * Handles the hybrid "share" action: dispatchShareAction routes it to shareContent, which parses
 * the request's JSON params into ShareParams, hands them to the callback and replies success.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import com.valdarex.baselibrary2.hybrid.callback.ShareCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.hybrid.service.PluginService;
import com.valdarex.baselibrary2.model.params.ShareParams;
import com.valdarex.baselibrary2.util.JsonUtils;

/**
 * share hybrid 处理器，当使用 hybrid 分享客户端功能时使用
 */
public class ShareHandler extends HybridResponder implements PluginService {

  @Override
  public void shareContent(final ShareCallback callback, final HybridRequest request) {
    String params = request.getParams();
    ShareParams shareParams = JsonUtils.fromJson(params, ShareParams.class);
    callback.share(request, shareParams);
    // Success is sent once callback.share returns without throwing; nothing from the share itself
    // is checked.
    sendSuccess(request);
  }

  public void dispatchShareAction(final ShareCallback callback, final HybridRequest request) {
    // Any other action is ignored with no reply, unlike the storage and UI dispatchers, which send
    // error 40002.
    if (TextUtils.equals(request.getAction(), "share")) {
      shareContent(callback, request);
    }
  }
}
