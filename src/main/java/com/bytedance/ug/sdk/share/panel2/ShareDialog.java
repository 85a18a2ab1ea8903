/*
 * Dialog tied to an Activity that skips showing once the Activity is finishing and catches
 * exceptions from show and dismiss, printing their stack traces instead of throwing.
 */
package com.bytedance.ug.sdk.share.panel2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class ShareDialog extends Dialog {

    protected Activity activity;


    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    protected ShareDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        this.activity = activity;

    }

    public ShareDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;

    }

    public boolean isActivityAlive() {
        return !activity.isFinishing();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // A finishing Activity makes show() a no-op rather than an error, and any exception from
        // the platform call is caught here.
        try {
            if (isActivityAlive()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
