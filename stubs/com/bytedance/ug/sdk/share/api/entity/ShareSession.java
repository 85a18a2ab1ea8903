/*
 * Stands in for the share SDK's type com.bytedance.ug.sdk.share.api.entity.ShareSession, which
 * ShareEventCallback.onSession receives. Nothing in the app reads a member of it.
 */
package com.bytedance.ug.sdk.share.api.entity;

public class ShareSession {
}
