/*
 * Declares the http service with get and post names and one method for each, both taking the
 * HybridCallback and the HybridRequest to answer.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface HttpService {
    
    String HTTP = "http";

    String GET = "get";

    String POST = "post";
    
    /**
     * http模块<br>
     */
    void sendGet(HybridCallback callback, HybridRequest request);

    /**
     * 发送http post请求
     */
    void sendPost(HybridCallback callback, HybridRequest request);
    
    
}
