package com.bytedance.ug.sdk.share.panel2;

import android.view.View;

import com.bytedance.ug.sdk.share.core.model.SharePanelItem;
import com.bytedance.ug.sdk.share.core.model.SharePanelParams;

import java.util.List;

/**
 * Share Panel
 */
public interface SharePanel {
    /**
     * @param params        业务方传入参数
     * @param groups        渠道列表
     * @param itemClickLsit 点击事件Listener
     */
    void setItems(SharePanelParams params, List<List<SharePanelItem>> groups, Listener itemClickLsit);

    /**
     * 显示加载态
     */
    void showLoading();

    /**
     * 显示正常态
     */
    void hideLoading();

    /**
     * 解散面板
     */
    void dismiss();

    /**
     * 面板是否显示中
     */
    boolean isShowing();

    /**
     * 显示面板
     */
    void show();

    /**
     * Callbacks from the panel view back to its controller.
     */
    interface Listener {
        /**
         * 点击事件
         *
         * @param v            点击view
         * @param shouldDismiss 是否关闭面板
         * @param target       渠道
         */
        void onItemClick(View v, boolean shouldDismiss, SharePanelItem target);

        void onDismiss();
    }
}
