/*
 * Declares the storage service with two parallel sets of set, get and remove actions, one for
 * plain items and one for user-default items. Each method takes the HybridCallback and the
 * HybridRequest to answer.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface StorageService {
    
    String STORAGE = "storage";

    String SET_ITEM = "setItem";

    String GET_ITEM = "getItem";

    String REMOVE_ITEM = "removeItem";

    /**
     * The user-default constants are separate strings from the plain item ones, so each set needs
     * its own match.
     */
    String SET_USER_DEFAULT_ITEM = "setUserDefultItem";

    String GET_USER_DEFAULT_ITEM = "getUserDefultItem";

    String REMOVE_USER_DEFAULT_ITEM = "removeUserDefultItem";
    
    /**
     * storage模块<br>
     */
    void getItem(HybridCallback callback, HybridRequest request);

    /**
     * 获取用户默认项目
     */
    void getUserDefaultItem(HybridCallback callback, HybridRequest request);

    /**
     * 移除用户默认项目
     */
    void removeUserDefaultItem(HybridCallback callback, HybridRequest request);

    /**
     * 保存用户默认项目
     */
    void setUserDefaultItem(HybridCallback callback, HybridRequest request);

    /**
     * 移除单个值
     */
    void removeItem(HybridCallback callback, HybridRequest request);

    /**
     * 设置单个值
     */
    void setItem(HybridCallback callback, HybridRequest request);
}
