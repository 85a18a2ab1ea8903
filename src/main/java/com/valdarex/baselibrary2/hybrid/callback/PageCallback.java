package com.valdarex.baselibrary2.hybrid.callback;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

/**
 * 页面级事件回调<br>
 * 这里的事件 比如 设置标题，前进，后退，等这样的与页面相关事件。
 *
 */
public interface PageCallback {

    /**
     * 加载数据
     */
    void onLoad(HybridRequest request);

    /**
     * 打开新页面
     */
    void onStart(HybridRequest request);

    /**
     * 后退
     */
    void onBack();

    /**
     * 同type类型的页面重新加载
     */
    void onReload(HybridRequest request);

    /**
     * 显示
     */
    void onShow(HybridRequest request);

    /**
     * 关闭
     */
    void onClose(HybridRequest request);

    /**
     * 刷新
     */
    void onRefresh(HybridRequest request);

    /**
     * 获取页面数据
     */
    void onGetData(HybridRequest request);

    /**
     * 隐藏软键盘
     */
    void onHideKeyboard();

    /**
     * 显示软键盘
     */
    void onShowKeyboard();

    /**
     * 显示结果
     */
    void showResult(HybridRequest request,String result,boolean isSuccess);

    /**
     * 显示加载框
     */
    void showLoadingDialog(String data);


}
