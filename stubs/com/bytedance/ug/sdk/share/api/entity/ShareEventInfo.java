/*
 * Stands in for the share SDK's type com.bytedance.ug.sdk.share.api.entity.ShareEventInfo, the event
 * details ShareConfigManager.reportEventInfo hands to the host's event reporter. Nothing in the app
 * reads a member of it.
 */
package com.bytedance.ug.sdk.share.api.entity;

public class ShareEventInfo {
}
