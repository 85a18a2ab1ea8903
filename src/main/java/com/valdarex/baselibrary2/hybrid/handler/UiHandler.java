/*
 * Carries out hybrid UI commands sent by the page. dispatchUiAction compares the action string
 * against fixed names and calls the matching method. Most methods forward straight to a
 * HybridCallback hook, some after reading the "text" param, while showToast shows the text itself
 * through ToastUtils. None of these methods replies to the request; only an unmatched action gets
 * an answer, error code 40002.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.hybrid.service.UiService;
import com.valdarex.baselibrary2.util.ToastUtils;

/**
 * ui hybrid 处理器，当使用 hybrid UI功能时使用
 */
public class UiHandler extends HybridResponder implements UiService {

  @Override
  public void showLoadingDialog(final HybridCallback callback, final HybridRequest request) {
    //显示加载
    String text = request.getParam("text");
    callback.showLoadingDialog(text);
  }

  /**
   * The keyboard hooks take no arguments, so any params sent with keyboard.show or keyboard.hide
   * are not used.
   */
  @Override
  public void hideKeyboard(final HybridCallback callback, final HybridRequest request) {
    //隐藏软键盘
    callback.onHideKeyboard();
  }

  /**
   * The whole request is passed on here and in the other button and dialog methods, so the
   * callback reads whatever params it needs itself.
   */
  @Override
  public void addActionButton(final HybridCallback callback, final HybridRequest request) {
    //增加按钮
    callback.onShow(request);
  }

  @Override
  public void toggleBackButton(final HybridCallback callback, final HybridRequest request) {
    //切换返回按钮
    callback.onClose(request);
  }

  /**
   * Shares callback.showResult with setTitle; the last argument true marks the title as clickable,
   * while setTitle passes false.
   */
  @Override
  public void setClickableTitle(final HybridCallback callback, final HybridRequest request) {
    //设置可点击标题
    String text = request.getParam("text");
    callback.showResult(request, text, true);
  }

  @Override
  public void removeAllButtons(final HybridCallback callback, final HybridRequest request) {
    //移除所有按钮
    callback.onStart(request);
  }

  /**
   * Unlike the other methods, this one acts here instead of through a callback hook, using the
   * callback only for its Context.
   */
  @Override
  public void showToast(final HybridCallback callback, final HybridRequest request) {
    String text = request.getParam("text");
    ToastUtils.show(callback.getContext(), text);
  }

  @Override
  public void showDialog(final HybridCallback callback, final HybridRequest request) {
    //展示Dialog
    callback.onRefresh(request);
  }

  /**
   * callback.onBack() takes no request, so nothing sent with dialog.hideLoading reaches the host.
   */
  @Override
  public void hideLoadingDialog(final HybridCallback callback, final HybridRequest request) {
    //隐藏加载
    callback.onBack();
  }

  @Override
  public void showKeyboard(final HybridCallback callback, final HybridRequest request) {
    callback.onShowKeyboard();
  }

  @Override
  public void addClassFilterButton(final HybridCallback callback, final HybridRequest request) {
    //添加班级筛选按钮
    callback.onGetData(request);
  }

  @Override
  public void addViewDimensionButton(final HybridCallback callback, final HybridRequest request) {
    //新增视图维度按钮
    callback.onReload(request);
  }

  @Override
  public void removeViewDimensionButton(final HybridCallback callback, final HybridRequest request) {
    //移除视图维度按钮
    callback.onLoad(request);
  }

  @Override
  public void setTitle(final HybridCallback callback, final HybridRequest request) {
    //设置标题
    String text = request.getParam("text");
    callback.showResult(request, text, false);
  }

  public void dispatchUiAction(final HybridCallback callback, final HybridRequest request) {
    // Matching is exact and case-sensitive against the names as written, e.g. "removeBtnAll" for
    // removeAllButtons and "addClassFliterButton" for addClassFilterButton; dotted names such as
    // "dialog.showLoading" are single strings.
    if (TextUtils.equals(request.getAction(), "setTitle")) {
      setTitle(callback, request);
    } else if (TextUtils.equals(request.getAction(), "setClickableTitle")) {
      setClickableTitle(callback, request);
    } else if (TextUtils.equals(request.getAction(), "addActionButton")) {
      addActionButton(callback, request);
    } else if (TextUtils.equals(request.getAction(), "removeBtnAll")) {
      removeAllButtons(callback, request);
    } else if (TextUtils.equals(request.getAction(), "showToast")) {
      showToast(callback, request);
    } else if (TextUtils.equals(request.getAction(), "showDialog")) {
      showDialog(callback, request);
    } else if (TextUtils.equals(request.getAction(), "dialog.showLoading")) {
      showLoadingDialog(callback, request);
    } else if (TextUtils.equals(request.getAction(), "dialog.hideLoading")) {
      hideLoadingDialog(callback, request);
    } else if (TextUtils.equals(request.getAction(), "keyboard.show")) {
      showKeyboard(callback, request);
    } else if (TextUtils.equals(request.getAction(), "keyboard.hide")) {
      hideKeyboard(callback, request);
    } else if (TextUtils.equals(request.getAction(), "toggleBtnBack")) {
      toggleBackButton(callback, request);
    } else if (TextUtils.equals(request.getAction(), "addClassFliterButton")) {
      addClassFilterButton(callback, request);
    } else if (TextUtils.equals(request.getAction(), "addViewDimensionButton")) {
      addViewDimensionButton(callback, request);
    } else if (TextUtils.equals(request.getAction(), "removeViewDimensionButton")) {
      removeViewDimensionButton(callback, request);
    } else {
      // Reached for any unlisted or null action; error code 40002 is the only reply this handler
      // sends.
      sendErrorCode(request, 40002);
    }
  }
}
