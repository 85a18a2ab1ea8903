/*
 * Calls a host implements to show toasts by text or resource, show loading, and go back.
 */
package com.valdarex.jk.education.modules.base;

import androidx.annotation.StringRes;

public interface LoadingMessageHost {

  void showToast(String message);

  void showToastRes(@StringRes int resId);

  void showLoading();

  void onBack();
}
