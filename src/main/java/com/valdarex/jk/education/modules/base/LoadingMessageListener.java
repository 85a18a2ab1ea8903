/*
 * Same set of calls as LoadingMessageHost: toasts by text or resource, a loading indicator, and
 * back.
 */
package com.valdarex.jk.education.modules.base;

import androidx.annotation.StringRes;

public interface LoadingMessageListener {

  void showToast(String message);

  void showToastRes(@StringRes int resId);

  void showLoading();

  void onBack();
}
