package com.bytedance.ug.sdk.share.panel;

import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * 分享面板接口
 */
public interface ResultPanel {
    
    /**
     * 展示面板
     */
    void show();

    /**
     * 关闭面板
     */
    void dismiss();

    /**
     * 判断面板是否正在展示
     */
    boolean isShowing();

    /**
     * 根据分享内容展示面板
     * @param content 分享内容
     * @param callback 状态回调
     */
    void showFor(ShareContent2 content, ResultCallback callback);

    /**
     * 面板状态回调
     */
    interface ResultCallback {
        /**
         * 分享结果回调
         * @param success 是否成功
         * @param clickType 点击类型
         * @param content 分享内容
         */
        void onResult(boolean success, ShareClickType clickType, ShareContent2 content);
        /**
         * 面板消失
         */
        void onDismiss();
    }
}
