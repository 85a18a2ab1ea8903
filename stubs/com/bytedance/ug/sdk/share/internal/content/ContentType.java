/*
 * Stands in for the share SDK's enum com.bytedance.ug.sdk.share.internal.content.ContentType: the kind
 * of content a share dialog action was about, as ShareEventCallback.onAction reports it.
 */
package com.bytedance.ug.sdk.share.internal.content;

public enum ContentType {
    TEXT,
    TEXT_SYS_OPT,
    VIDEO
}
