/*
 * Stands in for the share SDK's enum com.bytedance.ug.sdk.share.api.entity.ShareChannelInfo: the stage
 * of a channel's work (e.g. a download) that ShareEventCallback.onChannelEvent reports.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareChannelInfo {
    START,
    SUCCESS,
    FAILED,
    CANCELED
}
