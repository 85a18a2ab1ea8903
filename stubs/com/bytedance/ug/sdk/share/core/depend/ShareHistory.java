/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareHistory: the
 * host's share history, handed out by ShareConfigManager.getShareHistory. Nothing in the app calls
 * a member of it.
 */
package com.bytedance.ug.sdk.share.core.depend;

public interface ShareHistory {
}
