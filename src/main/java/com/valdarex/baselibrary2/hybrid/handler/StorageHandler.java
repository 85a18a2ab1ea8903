/*
 * Serves hybrid key-value storage requests by reading and writing SharedPrefs.
 * dispatchStorageAction picks a method from the action name. Each method reads the "key" param,
 * and for writes also the "value" param. It then works on one of two separate groups and answers
 * the request. The plain item actions use one group and the user-default actions use the other, so
 * the same key can hold different values in each.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.hybrid.service.StorageService;
import com.valdarex.baselibrary2.util.SharedPrefs;

/**
 * 本地存储 hybrid 处理器，当使用 hybrid 本地存储功能时使用
 */
public class StorageHandler extends HybridResponder implements StorageService {

  /**
   * Group for setItem, getItem and removeItem; it is kept apart from USER_STORAGE_NAME, so keys in
   * the two groups never collide.
   */
  private static final String STORAGE_NAME = "hybrid_storage";
  private static final String USER_STORAGE_NAME = "hybrid_storage_user";

  @Override
  public void setUserDefaultItem(final HybridCallback callback, final HybridRequest request) {
    String key = request.getParam("key");
    String value = request.getParam("value");
    Context context = callback.getContext();
    // Writes go to the user-default group, the same group that getUserDefaultItem reads and
    // removeUserDefaultItem deletes from.
    SharedPrefs.with(context)
               .group(USER_STORAGE_NAME)
               .putString(key, value)
               .commit();
    sendSuccess(request);
  }

  @Override
  public void getItem(final HybridCallback callback, final HybridRequest request) {
    String key = request.getParam("key");
    // For a key with no stored value the page receives fastjson's empty-object text "{}" rather
    // than null.
    String defValue = new JSONObject().toJSONString();
    Context context = callback.getContext();
    // The cast expects a String under the key, which is what setItem stores through putString.
    String value = (String) SharedPrefs.with(context)
                                       .group(STORAGE_NAME)
                                       .key(key)
                                       .get(defValue);
    sendSuccessData(request, value);
  }

  @Override
  public void getUserDefaultItem(final HybridCallback callback, final HybridRequest request) {
    String key = request.getParam("key");
    String defValue = new JSONObject().toJSONString();
    Context context = callback.getContext();
    String value = (String) SharedPrefs.with(context)
                                       .group(USER_STORAGE_NAME)
                                       .key(key)
                                       .get(defValue);
    sendSuccessData(request, value);
  }

  @Override
  public void removeUserDefaultItem(final HybridCallback callback, final HybridRequest request) {
    String key = request.getParam("key");
    Context context = callback.getContext();
    SharedPrefs.with(context)
               .group(USER_STORAGE_NAME)
               .key(key)
               .remove();
    sendSuccess(request);
  }

  @Override
  public void removeItem(final HybridCallback callback, final HybridRequest request) {
    String key = request.getParam("key");
    Context context = callback.getContext();
    SharedPrefs.with(context)
               .group(STORAGE_NAME)
               .key(key)
               .remove();
    sendSuccess(request);
  }

  @Override
  public void setItem(final HybridCallback callback, final HybridRequest request) {
    String key = request.getParam("key");
    String value = request.getParam("value");
    Context context = callback.getContext();
    SharedPrefs.with(context)
               .group(STORAGE_NAME)
               .putString(key, value)
               .commit();
    sendSuccess(request);
  }

  public void dispatchStorageAction(final HybridCallback callback, final HybridRequest request) {
    // Actions match only exactly as spelled here, including "getUserDefultItem",
    // "setUserDefultItem" and "removeUserDefultItem"; any other spelling falls through to error
    // 40002.
    if (TextUtils.equals(request.getAction(), "getItem")) {
      getItem(callback, request);
    } else if (TextUtils.equals(request.getAction(), "setItem")) {
      setItem(callback, request);
    } else if (TextUtils.equals(request.getAction(), "removeItem")) {
      removeItem(callback, request);
    } else if (TextUtils.equals(request.getAction(), "getUserDefultItem")) {
      getUserDefaultItem(callback, request);
    } else if (TextUtils.equals(request.getAction(), "setUserDefultItem")) {
      setUserDefaultItem(callback, request);
    } else if (TextUtils.equals(request.getAction(), "removeUserDefultItem")) {
      removeUserDefaultItem(callback, request);
    } else {
      // Reached for an unknown or null action: it replies with error code 40002 and touches no
      // storage.
      sendErrorCode(request, 40002);
    }
  }
}
