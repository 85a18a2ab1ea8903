/*
 * Contract for a loading dialog with settable progress and a cancel listener.
 */
package com.bytedance.ug.sdk.share.panel;

import android.content.DialogInterface;

public interface LoadingDialog2 {

    void show();

    void setProgress(int progress);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void dismiss();
}
