package com.valdarex.baselibrary2.hybrid.callback;

import com.valdarex.baselibrary2.model.log.HybridCustomLogParams;
import com.valdarex.baselibrary2.model.log.HybridLogExtraParams;
import com.valdarex.baselibrary2.model.log.HybridLogParams;

/**
 * 日志打印，上传
 *
 */
public interface LogCallback {
    
    /**
     * 添加public extra参数<br>
     */
    void onExtraParams(HybridLogExtraParams params);
    
    /**
     * 自定义事件，一般是用户行为
     */
    void onCustomEvent(HybridCustomLogParams params);
    
    /**
     * 页面开始显示日志
     */
    void onStartPage(HybridLogParams params);
    
    /**
     * 页面结束显示日志
     */
    void onEndPage(HybridLogParams params);
    
    /**
     * 统一打印的日志
     */
    void onLog(HybridLogParams params);
    
    
}
