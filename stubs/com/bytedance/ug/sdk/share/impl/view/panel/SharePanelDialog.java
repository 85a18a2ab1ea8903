/*
 * Stands in for the share SDK's panel type com.bytedance.ug.sdk.share.impl.view.panel.SharePanelDialog,
 * which a ShareUiFactory makes for ShareConfigManager.createSimplePanel/createNewPanel. Nothing in the
 * app calls a member of it.
 */
package com.bytedance.ug.sdk.share.impl.view.panel;

public interface SharePanelDialog {
}
