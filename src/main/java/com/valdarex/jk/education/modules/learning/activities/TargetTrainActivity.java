/*
 * Opens a QR scanner from a button and forwards the scan to a login route, together with the page
 * parameters this screen received. A click is debounced, then the camera permission is checked. If
 * it is held, the scanner starts at once for a result. Otherwise the permission helper asks for
 * it, and on grant the annotated method starts the scanner with the same request code.
 * onActivityResult accepts only an OK result for that code and passes the scanned text and
 * pageParams on; a denial does nothing.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.Manifest;
import com.valdarex.jk.education.beans.QrCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.util.permission.PermissionDenied;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.qrcode.ScanQRActivity;

public class TargetTrainActivity extends AppBaseActivity {
    /**
     * Read from the intent in initData and passed unchanged to the scan-login route.
     */
    public String pageParams;
    /**
     * Shared by the permission request, both scanner launches and the result check, so all of them
     * must use the same value.
     */
    private static final int REQUEST_CODE_SCAN = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_training);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        pageParams = getIntentString("pageParams");
    }

    @OnClick(R.id.iv_qrcode)
    public void onViewClicked() {
        // Rapid repeat taps are dropped so only one permission request or scanner launch starts.
        if (ClickUtil.isFastClick()) {
            return;
        }
        requestCameraPermission();
    }

    /**
     * Invoked by the permission helper after a grant; opens the scanner with the same request
     * code as the direct path.
     */
    @PermissionGranted(REQUEST_CODE_SCAN)
    private void cameraPermissionGranted() {
        RouteNavigator.with(this).toActivity(ScanQRActivity.class).requestCode(REQUEST_CODE_SCAN).navigate();
    }

    @PermissionDenied(REQUEST_CODE_SCAN)
    private void cameraPermissionDenied() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans stop here, before the result data is read.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN) {
            // The scanned text is read under QrCode.Key.INFO and forwarded under the same key.
            String result = data.getStringExtra(QrCode.Key.INFO);
            RouteNavigator.with(this).path(R.string.path_scan_login)
                    .putExtra(QrCode.Key.INFO, result).putExtra("pageParams", pageParams)
                    .navigate();
        }
    }

    public void requestCameraPermission() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            RouteNavigator.with(this).toActivity(ScanQRActivity.class).requestCode(REQUEST_CODE_SCAN).navigate();
        } else {
            PermissionHelper.with(this).requestCode(REQUEST_CODE_SCAN).permission(Manifest.permission.CAMERA)
                    .rationale(R.string.rationale_camera)
                    .request();
        }
    }
}
