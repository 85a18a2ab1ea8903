package com.bytedance.ug.sdk.share.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * 面板工厂接口，负责创建面板
 */
public interface PanelFactory {

    /**
     * 判断当前面板工厂是否能够处理当前 Activity 和 ShareContent2
     * @param activity 当前 Activity
     * @param sharePromotionContent 当前分享内容
     * @return true 表示当前工厂能处理该请求
     */
    boolean canHandle(Activity activity, ShareContent2 sharePromotionContent);

    /**
     * 创建面板实例
     * 
     * @param activity 当前 Activity
     * @param sharePromotionContent 当前分享内容
     * @return 面板实例
     */
    ResultPanel createPanel(Activity activity, ShareContent2 sharePromotionContent);
}
