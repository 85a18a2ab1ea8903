/*
 * Shows a customer-service phone number with cancel and call buttons, at 70% of screen width. The
 * number defaults to a string resource and can be replaced with setUrl. Calling first checks
 * CALL_PHONE. If it is granted, the dialog dials and closes. Otherwise it asks PermissionHelper
 * through the owner or context activity, and the method annotated as granted dials once permission
 * arrives.
 */
package com.valdarex.jk.education.views.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.baselibrary2.util.IntentUtils;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.permission.PermissionDenied;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;
import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.jk.education.R;

public class HotLineDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "HotLineDialog";

    /**
     * Links the permission request to the granted and denied handlers annotated with the same
     * code.
     */
    private static final int REQUEST_PERMISSION_CALL = 1002;

    private String mPhoneNumber;

    public HotLineDialog(@NonNull Context context) {
        super(context);
        mPhoneNumber = context.getString(R.string.customer_service_hot_line);
    }


    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.call:
                callPhone();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hot_line);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.call).setOnClickListener(this);
        TextView hotLine = findViewById(R.id.hot_line);
        hotLine.setText(mPhoneNumber);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Overrides the 80% width set by BaseDialog.show, since super runs first.
        params.width = (int) (ScreenUtils.getScreenSize()[0] * 0.7f);
        window.setAttributes(params);
    }

    /**
     * 设置电话号码
     *
     * @param url 格式 tel:136xxxxxxxx
     */
    public void setUrl(String url) {
        // Drops the first four characters, so "tel:12345" leaves "12345"; a string shorter than
        // four characters throws. Calling this after onCreate changes only the dialed number, not
        // the text already shown.
        this.mPhoneNumber = url.substring(4);
    }

    /**
     * 打电话，没有权限时先申请权限
     */
    private void callPhone() {
        if (PermissionHelper.hasPermission(getContext(), Manifest.permission.CALL_PHONE)) {
            //打电话
            gotoCall();
        } else {
            //权限申请
            Activity activity = getOwnerActivity();

            // Falls back to the dialog context when no owner was recorded and that context is an
            // Activity.
            if (activity == null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }

            // Without an activity the request cannot be made, so the tap only logs.
            if (activity == null) {
                Log.i(TAG, "callPhone: activity is null");
                return;
            }

            PermissionHelper.with(activity)
                    .requestCode(REQUEST_PERMISSION_CALL)
                    .permission(Manifest.permission.CALL_PHONE)
                    .callback(this)
                    .rationale(R.string.rationale_call_phone)
                    .request();
        }
    }

    /**
     * 打电话
     */
    private void gotoCall() {
        IntentUtils.dialPhone(getContext(), mPhoneNumber);
        dismiss();
    }

    @PermissionGranted(REQUEST_PERMISSION_CALL)
    public void grantedPermission() {
        // Runs once the permission is granted; it dials the current number and closes the dialog.
        gotoCall();
    }

    @PermissionDenied(REQUEST_PERMISSION_CALL)
    public void deniedPermission() {
    }

}
