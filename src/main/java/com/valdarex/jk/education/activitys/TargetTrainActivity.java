/*
 * A training screen whose only action is scanning a QR code. onCreate reads the jump parameters,
 * either from a serialized map or from separate extras, and keeps them in public fields. A tap on
 * the scan button logs an analytics event and then opens the scanner if camera permission is held,
 * or requests that permission first. When the scanner returns with request code 1, the scanned
 * text is sent on to the scan-login route together with the stored jump parameters and this page's
 * name.
 */
package com.valdarex.jk.education.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.data.AnalyticsEvent;
import com.valdarex.jk.education.presenter.ActivityNavigator;
import com.valdarex.jk.education.routing.Router;
import com.valdarex.jk.education.utils.Analytics;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TargetTrainActivity extends EdgeSwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.scan_to_login)
    protected TextView tvScanToLogin;// 扫描登录
    @Bind(R.id.tv_title)
    protected TextView tvTitle;

    public String jumpTrainingType;

    public String jumpParam;

    private Map<String,String> urlParams;

    /**
     * Prefers the url_params map. When it is absent, falls back to separate extras, where the
     * training type is read as an int and turned into a string, with 0 passed as the default.
     */
    private void loadJumpParams() {
        setPageRef(getStringParam("front_page"));
        // The cast only checks for a Map; its keys and values are taken to be strings when read
        // below.
        urlParams = (Map<String, String>) getSerializableParam("url_params");
        if (null != urlParams) {
            jumpTrainingType = urlParams.get("jump_training_type");
            jumpParam = urlParams.get("jump_param");
        }
        else {
            jumpTrainingType = "" + getIntParam("jump_training_type", 0);
            jumpParam = getStringParam("jump_param");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_training);

        setPageName("针对性训练");

        pageTitle=getString(R.string.target_training);

        ButterKnife.bind(this);

        // Must run before any scan, because onActivityResult forwards jumpTrainingType and
        // jumpParam.
        loadJumpParams();

        initViews();
    }

    /**
     * Opens the scanner only when camera permission is held; otherwise it asks for the permission
     * with code 123. The annotation has EasyPermissions call this method again once that request
     * is granted, so both 123s must stay equal.
     */
    @AfterPermissionGranted(123)
    public void getParamsBundle() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Request code 1 is the one onActivityResult checks for the scan result.
            ActivityNavigator.navigate(TargetTrainActivity.this, ScanQRActivity.class, 1);
        }else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), 123, Manifest.permission.CAMERA);
        }
    }

    private void initViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        tvScanToLogin.setOnClickListener(this);
        tvTitle.setText(pageTitle);
    }

    private void logScanEvent() {
        try {
            // Builds a new JSONObject from the string form of the common params, so the event gets
            // its own object. A parse error is only printed, and the event is then not logged.
            JSONObject object = new JSONObject(Analytics.getInstance(this).getCommonParams().toString());
            Analytics.getInstance(this).logEvent(AnalyticsEvent.EventType.Scan, "动态", "扫一扫出题", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scanner request is handled, and data is then read
        // without a null check.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            Map<String,String> map=new HashMap<>();
            String result=data.getStringExtra("result");
            Logger.log("二维码内容："+result);
            map.put("qrCode",result);
            map.put("jump_training_type",jumpTrainingType);
            map.put("jump_param",jumpParam);
            map.put("front_page",getPageName());
            // The map carries the QR text, both jump parameters and this page's name as front_page
            // to the scan-login path.
            Router.open(this,R.string.scheme,0,R.string.path_scan_login,map);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are dropped.
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.scan_to_login://扫描登录
                    // The event is logged before the permission check, so it is counted even when
                    // camera access is then refused.
                    logScanEvent();
                    getParamsBundle();
                    break;
                case R.id.icon_back:
                    closePage();
                    break;
            }
        }
    }
}
