/*
 * Declares the page service: names for start, back and getData, with methods to go back, open and
 * close pages and read page data or status, each taking the HybridCallback and the request.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface PageService {

    String PAGE = "page";

    /**
     * Through HybridCallback, an implementation can reach PageCallback's onStart, onBack, onClose
     * and onGetData.
     */
    String START = "start";

    String BACK = "back";
    
    String GET_DATA = "getData";
    
    /**
     * page模块<br>
     */
    void goBack(HybridCallback callback, HybridRequest request);

    /**
     * 返回页面通过当前页面 打开新页面
     */
    void getPageData(HybridCallback callback, HybridRequest request);

    /**
     * 打开页面
     */
    void openPage(HybridCallback callback, HybridRequest request);

    /**
     * 关闭页面
     */
    void closePage(HybridCallback callback, HybridRequest request);

    /**
     * 页面跳转，向前向后 都可以
     *
     * @param callback        回调
     * @param javaBridgeEntry 请求的对象
     */
    void getPageStatus(HybridCallback callback, HybridRequest javaBridgeEntry);
}
