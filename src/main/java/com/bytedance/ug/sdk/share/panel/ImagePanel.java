/*
 * Contract for a panel shown for a ShareContent together with a list of image Uris. Its callback
 * returns a success flag with an image list and reports dismissal.
 */
package com.bytedance.ug.sdk.share.panel;

import android.net.Uri;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import java.util.ArrayList;

public interface ImagePanel {
    void show();
    void dismiss();

    boolean isShowing();

    void showFor(ShareContent content, ArrayList<Uri> iamgeList, ImageCallback callback);

    interface ImageCallback {
        void onResult(boolean success, ArrayList<Uri> imageList);

        void onDismiss();
    }
}
