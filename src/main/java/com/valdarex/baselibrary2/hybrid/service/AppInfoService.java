/*
 * Declares the app-info service: string names for app, component, device-ID and network queries,
 * with one method per query taking the HybridCallback and the HybridRequest to answer.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface AppInfoService {
    
    /**
     * COMP_ID and COMP_VERSION pair with getCompId and getCompVersion. The values keep the
     * lower-case-first spelling compId and compVersion, which a case-sensitive match needs.
     */
    String COMP_ID = "compId";
    
    String NETWORK = "network";
    
    String ENV = "env";
    
    String UUID = "uuid";
    
    String APP_NAME = "appName";

    String APP_VERSION = "appVersion";

    String APP_CHANNEL = "appChannel";
    
    String COMP_VERSION = "compVersion";
    
    /**
     * 获取H5模块<br>
     */
    void getAppChannel(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取当前网络状态
     */
    void getNetwork(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取组件ID
     */
    void getCompId(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取设备唯一标识
     */
    void getUuid(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取app名称
     */
    void getAppName(HybridCallback callback, HybridRequest request);

    /**
     * 获取app版本
     */
    void getAppVersion(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取组件版本信息
     */
    void getCompVersion(HybridCallback callback, HybridRequest request);
}
