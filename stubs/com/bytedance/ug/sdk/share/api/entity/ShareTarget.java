/*
 * Stands in for the share SDK's enum com.bytedance.ug.sdk.share.api.entity.ShareTarget: which share
 * dialog an action happened in, as ShareEventCallback.onAction reports it.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareTarget {
    TOKEN_NORMAL,
    TOKEN_GUIDE
}
