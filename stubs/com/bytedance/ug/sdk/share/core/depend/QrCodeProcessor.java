/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.QrCodeProcessor:
 * decodes QR codes in shared pictures and handles the activity results of its scan flow.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.app.Activity;

public interface QrCodeProcessor {

    String decode(String qrCodePath);

    void processActivity(Activity activity, String resultCode);
}
