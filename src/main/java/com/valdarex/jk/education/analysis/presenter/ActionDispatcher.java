package com.valdarex.jk.education.analysis.presenter;

import android.content.Context;
import android.text.TextUtils;

/**
 * 操作编排器
 * 作用：按操作类型分发到对应的处理方法
 */
public final class ActionDispatcher {
    
    /**
     * 操作类型常量
     * 用于根据不同类型进行相应的处理
     */
    public static class ActionCodes {
        public static final int TYPE_101 = 101;
        public static final int TYPE_102 = 102;
        public static final int TYPE_103 = 103;
        public static final int TYPE_106 = 106;
        public static final int TYPE_107 = 107;
        public static final int TYPE_108 = 108;
        public static final int TYPE_109 = 109;
        public static final int TYPE_110 = 110;
        public static final int TYPE_111 = 111;
        public static final int TYPE_112 = 112;
        public static final int TYPE_113 = 113;
        public static final int TYPE_114 = 114;
        public static final int TYPE_115 = 115;
        public static final int TYPE_116 = 116;
        public static final int TYPE_117 = 117;
    }
    
    /** 上下文对象 */
    private Context context;
    
    /**
     * 构造函数
     * 创建操作编排器实例
     * @param context 上下文
     */
    public ActionDispatcher(Context context) {
        this.context = context;
    }
    
    /**
     * 分发操作
     * 根据不同的类型分发不同的操作
     * @param isOpen 是否开放："1"-开放，其他-不开放
     * @param reportSource 报告来源
     * @param type 操作类型
     */
    public void dispatch(String isOpen, int reportSource, int type) {
        // Types without a case here do nothing, including the defined 106, 107, 108 and 117.
        switch (type) {
            case ActionCodes.TYPE_101:
                handleCode101(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_102:
                handleCode102(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_103:
                handleCode103(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_109:
                handleCode109(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_110:
                handleCode110(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_111:
                handleCode111(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_112:
                handleCode112(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_113:
                handleCode113(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_114:
                handleCode114(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_115:
                handleCode115(isOpen, reportSource);
                break;
            case ActionCodes.TYPE_116:
                handleCode116(isOpen, reportSource);
                break;
            default:
                break;
        }
    }
    
    /**
     * 开放状态校验
     * @param isOpen 是否开放："1"-开放，其他-不开放
     * @return boolean isOpen为"1"时返回true，否则返回false
     */
    public boolean isOneFlag(String isOpen) {
        // 0. 首先检查isOpen参数是否非空
        if(!TextUtils.isEmpty(isOpen)){
            // 1. 值为"1"时返回true
            if (TextUtils.equals(isOpen, "1")) {
                // Only an exact "1" counts. Null, empty, " 1" and "01" all return false.
                return true;
            }
        }
        return false;
    }
    
    // ==================== 操作处理方法 ====================
    
    /**
     * 类型101的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode101(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型102的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode102(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型103的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode103(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型109的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode109(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型110的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode110(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型111的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode111(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型112的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode112(String isOpen, int reportSource) {
    
    }
    
    /**
     * 类型113的处理（暂无操作）
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode113(String isOpen, int reportSource) {
    
    }

    /**
     * 类型114的处理
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode114(String isOpen, int reportSource) {
        // The check runs only when the report source is 5.
        if(reportSource == 5){
            isOneFlag(isOpen);
        }
    }

    /**
     * 类型115的处理
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode115(String isOpen, int reportSource) {
        // The check runs only when the report source is 5, the same as for 114.
        if(reportSource == 5){
            isOneFlag(isOpen);
        }
    }

    /**
     * 类型116的处理
     * @param isOpen 是否开放
     * @param reportSource 报告来源
     */
    private void handleCode116(String isOpen, int reportSource) {
        // Unlike 114 and 115, this type checks only when the report source is 6.
        if(reportSource == 6){
            isOneFlag(isOpen);
        }
    }
}
