package com.valdarex.baselibrary2.hybrid.callback;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.model.params.ShareParams;

/**
 * <p>分享及 android端交互。</p>
 */
public interface ShareCallback {
    /**
     * 分享内容 给 其它H5 模块<br>
     */
    void share(HybridRequest request, ShareParams shareContent);
}
