/*
 * Declares the contract for a second verification step: a handler sends or verifies parameter maps
 * and reports back through Callback, with either an error code and url or a message, challenge and
 * options.
 */
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface TwiceVerifyHandler {

  interface Callback {
    void onError(int code, String url);

    void onSuccess(String message, String challenge, Map<String, String> options);

    @Deprecated
    void onDismiss();
  }

  void send(HashMap<String, String> params, Callback callback);

  void cancel();

  void verify(HashMap<String, String> params, Callback callback);

  void startVerify(Activity activity, String url);

  String getName();
}
