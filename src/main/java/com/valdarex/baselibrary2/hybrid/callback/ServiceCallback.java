package com.valdarex.baselibrary2.hybrid.callback;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

/**
 * 转发 Service命令<br>
 *
 * 这里回调，将前端的命令转发到这里来
 *
 */
public interface ServiceCallback {

    /**
     * 处理 前端发过来的 API 请求
     *
     * @param request 前端的请求
     */
    void dispatch(HybridRequest request);

    /**
     * 通知页面将要显示
     */
    void notifyPageWillAppear();

    /**
     * 通知页面将要隐藏
     */
    void notifyPageWillDisappear();

    /**
     * 发送请求
     */
    void sendRequest(HybridRequest request);

    /**
     * 请求后返回值
     */
    String getReturnValue(HybridRequest request);
}
