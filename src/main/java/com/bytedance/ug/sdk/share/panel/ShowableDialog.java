/*
 * Minimal contract for a dialog that can be shown, dismissed and checked for visibility.
 */
package com.bytedance.ug.sdk.share.panel;

public interface ShowableDialog {

    void show();

    void dismiss();

    boolean isShowing();
}
