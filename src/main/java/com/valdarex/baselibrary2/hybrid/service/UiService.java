/*
 * Declares the ui service: names and methods for the title, toolbar buttons, toasts, dialogs, the
 * loading dialog and the soft keyboard, each method taking the HybridCallback and the
 * HybridRequest to answer. Through HybridCallback, PageCallback's showLoadingDialog(String),
 * onShowKeyboard and onHideKeyboard are reachable for the loading and keyboard actions.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface UiService {

    String UI = "ui";

    /**
     * SET_TITLE and SET_CLICKABLE_TITLE are separate actions, served by setTitle and
     * setClickableTitle.
     */
    String SET_TITLE = "setTitle";

    String ADD_ACTION_BUTTON = "addActionButton";

    String SET_CLICKABLE_TITLE = "setClickableTitle";

    String REMOVE_BTN_ALL = "removeBtnAll";

    String SHOW_TOAST = "showToast";

    String SHOW_DIALOG = "showDialog";

    /**
     * Dotted values such as "dialog.showLoading" are single strings and match an action only as a
     * whole. They pair with showLoadingDialog and hideLoadingDialog.
     */
    String DIALOG_SHOW_LOADING = "dialog.showLoading";

    String DIALOG_HIDE_LOADING = "dialog.hideLoading";

    /**
     * keyboard.hide and keyboard.show pair with hideKeyboard and showKeyboard.
     */
    String KEYBOARD_HIDE = "keyboard.hide";
    String KEYBOARD_SHOW = "keyboard.show";

    /**
     * toggleBtnBack pairs with toggleBackButton, and removeBtnAll pairs with removeAllButtons.
     */
    String TOGGLE_BTN_BACK = "toggleBtnBack";

    String ADD_CLASS_FILTER_BUTTON = "addClassFliterButton";

    String ADD_VIEW_DIMENSION_BUTTON = "addViewDimensionButton";

    String REMOVE_VIEW_DIMENSION_BUTTON = "removeViewDimensionButton";

    /**
     * ui模块<br>
     */
    void showLoadingDialog(HybridCallback callback, HybridRequest request);

    /**
     * 隐藏键盘
     */
    void hideKeyboard(HybridCallback callback, HybridRequest request);

    /**
     * 设置控制按钮
     */
    void addActionButton(HybridCallback callback, HybridRequest request);

    /**
     * 关闭返回按钮
     */
    void toggleBackButton(HybridCallback callback, HybridRequest request);

    /**
     * 设置可点击标题
     */
    void setClickableTitle(HybridCallback callback, HybridRequest request);

    /**
     * 移除按钮
     */
    void removeAllButtons(HybridCallback callback, HybridRequest request);

    /**
     * 显示toast
     */
    void showToast(HybridCallback callback, HybridRequest request);

    /**
     * 弹出框
     */
    void showDialog(HybridCallback callback, HybridRequest request);

    /**
     * 隐藏加载框
     */
    void hideLoadingDialog(HybridCallback callback, HybridRequest request);

    /**
     * 显示键盘
     */
    void showKeyboard(HybridCallback callback, HybridRequest request);

    /**
     * 添加筛选按钮
     */
    void addClassFilterButton(HybridCallback callback, HybridRequest request);

    /**
     * 添加 视图维度转换按钮
     */
    void addViewDimensionButton(HybridCallback callback, HybridRequest request);

    /**
     * 移除 视图维度转换按钮
     */
    void removeViewDimensionButton(HybridCallback callback, HybridRequest request);

    /**
     * 设置标题
     */
    void setTitle(HybridCallback callback, HybridRequest request);
}
