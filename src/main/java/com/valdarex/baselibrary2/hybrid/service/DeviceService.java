/*
 * Declares the device service: string names for screen size, rotation, platform, OS, model name,
 * dialing and the phone book, with one method per operation taking the HybridCallback and the
 * HybridRequest to answer.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface DeviceService {
    
    String DEVICE = "device";
    
    String NAME = "name";
    
    String PLATFORM = "platform";
    
    String OS = "os";
    
    String SCREEN_WIDTH = "screenWidth";

    String SCREEN_HEIGHT = "screenHeight";
    
    /**
     * setScreenRotate and call act on the device instead of reading a value. Their implementations
     * can still answer through HybridResponder.sendSuccess or sendErrorCode.
     */
    String SET_SCREEN_ROTATE = "setScreenRotate";
    
    /**
     * The value "call" pairs with callPhone, and "getTelBook" pairs with getTelBook.
     */
    String CALL = "call";
    
    String GET_TEL_BOOK = "getTelBook";
    
    /**
     * device模块<br>
     */
    void getScreenHeight(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取当前窗口宽
     */
    void getScreenWidth(HybridCallback callback, HybridRequest request);
    
    /**
     * 设置屏幕旋转
     */
    void setScreenRotate(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取终端类型
     */
    void getPlatform(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取操作系统信息
     */
    void getOs(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取手机型号
     */
    void getName(HybridCallback callback, HybridRequest request);
    
    /**
     * 拨打电话
     */
    void callPhone(HybridCallback callback, HybridRequest request);
    
    /**
     * 获取电话号码
     */
    void getTelBook(HybridCallback callback, HybridRequest request);
}
