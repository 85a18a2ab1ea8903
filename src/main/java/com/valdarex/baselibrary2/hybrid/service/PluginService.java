/*
 * Declares the plugin service with a share action. shareContent gets only a ShareCallback, whose
 * single share method takes the request and a ShareParams.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.ShareCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

public interface PluginService {
    
    String PLUGIN = "plugin";

    String SHARE = "share";
    
    /**
     * share模块<br>
     */
    void shareContent(ShareCallback callback, HybridRequest wData);
}
