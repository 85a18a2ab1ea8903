/*
 * Stands in for the share SDK's enum com.bytedance.ug.sdk.share.api.entity.ShareClickType: where the
 * user clicked on a result panel (panel/ResultPanel, ShareInterceptor.onPanelClick).
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareClickType {
    CLICK_TYPE_DETAIL,
    CLICK_TYPE_USER_DETAIL,
    CLICK_TYPE_CLOSE
}
