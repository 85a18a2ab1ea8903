/*
 * Stands in for the share SDK's enum com.bytedance.ug.sdk.share.api.entity.ActionType: what the user
 * did with a share dialog, as ShareEventCallback.onAction reports it.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ActionType {
    SHOW,
    CLICK,
    DISMISS
}
