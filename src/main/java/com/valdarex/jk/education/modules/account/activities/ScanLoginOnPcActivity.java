/*
 * Confirms a computer-side login for a QR code that was scanned on the phone. At creation the code
 * from the intent goes to the presenter's scanQrCode while the login button is disabled; the
 * public restartCountdown enables the button and starts a 60-second window. When the window ends,
 * or when showTimeOut is called, the page switches to a timeout state that offers a re-scan.
 * Re-scanning opens ScanQRActivity with request code 1, and a successful result restarts the flow
 * with the new code. Confirming passes the code with any targeted-training jump read from the
 * pageParams extra.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.content.Intent;
import com.valdarex.jk.education.beans.QrCode;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.account.presenter.ScanLoginPresenter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.qrcode.ScanQRActivity;
import com.valdarex.jk.education.router.RouteNavigator;

/**
 * 扫一扫登录
 */

public class ScanLoginOnPcActivity extends AppBaseActivity implements View.OnClickListener {

    @BindView(R.id.login_by_qrcode_fail)
    protected TextView tvLoginTimeOut;
    @BindView(R.id.login)
    public TextView tvLogin;
    @BindView(R.id.login_container)
    protected LinearLayout llLoginContainer;
    @BindView(R.id.rescan_contanier)
    protected LinearLayout llRescanContainer;
    public LoginCountDownTimer countDownTimer;
    private String qrCode;
    private ScanLoginPresenter presenter;
    /**
     * Stays null unless pageParams carries a non-zero jump_training_type.
     */
    private String jumpParam = null;
    private int jumpTrainingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_on_pc);
        setPageName("电脑端登录");
        bindListeners();
        resetLoginState();
    }

    @Override
    protected void initData() {
        super.initData();
        qrCode = getIntentString(QrCode.Key.INFO);
        // The jump of a targeted-training scan comes in the page params the training page was
        // opened with.
        String pageParams = getIntentString("pageParams");
        if (!TextUtils.isEmpty(pageParams)) {
            JSONObject params = JSON.parseObject(pageParams);
            // fastjson's getIntValue returns 0 for a missing key, and 0 is treated as no jump, so
            // jump_param is read only when a real training type is present.
            jumpTrainingType = params.getIntValue("jump_training_type");
            if (jumpTrainingType != 0)
                jumpParam = params.getString("jump_param");
        }
        presenter = new ScanLoginPresenter(this);
        // The window is 60000 ms with 1000 ms ticks. onTick does nothing, so only the finish at 60
        // s changes the page.
        countDownTimer = new LoginCountDownTimer(60000L, 1000L);
    }

    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        findViewById(R.id.cancel_login).setOnClickListener(this);
        findViewById(R.id.re_scan).setOnClickListener(this);
    }

    private void resetLoginState() {
        tvLoginTimeOut.setVisibility(View.INVISIBLE);
        llLoginContainer.setVisibility(View.VISIBLE);
        llRescanContainer.setVisibility(View.GONE);
        // Login stays disabled until the server takes the scanned code; restartCountdown enables
        // it again.
        tvLogin.setEnabled(false);
        // Every reset resends the current code, including the code returned by a re-scan.
        presenter.scanQrCode(this, qrCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the re_scan navigation. A cancelled scan leaves the timeout state
        // as it is, and with RESULT_OK the returned intent is expected to be non-null.
        if (RESULT_OK == resultCode && requestCode == 1) {
            qrCode = data.getStringExtra(QrCode.Key.INFO);
            resetLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                goBack();
                break;
            case R.id.login:
                //直接确认登录则停止倒计时
                countDownTimer.cancel();
                presenter.confirmLogin(this, qrCode, jumpTrainingType, jumpParam);
                break;
            case R.id.cancel_login:
                finish();
                break;
            case R.id.re_scan:
                RouteNavigator.with(this).toActivity(ScanQRActivity.class).requestCode(1).navigate();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from changing views after the page is destroyed.
        countDownTimer.cancel();
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    /** The server took the code: login is enabled and the 60 s window starts again. */
    public void restartCountdown() {
        // Cancelling first clears any running countdown, so only one timer runs and it restarts
        // from the full 60 s.
        countDownTimer.cancel();
        tvLogin.setEnabled(true);
        startCountDown();
    }

    /** The code is not valid (any more): the re-scan state, with the server's message. */
    public void showTimeOut(String message) {
        countDownTimer.cancel();
        // onFinish is called directly to switch to the re-scan layout at once instead of waiting
        // for the timer. Without a message, the layout's own timeout text stays.
        countDownTimer.onFinish();
        if (!TextUtils.isEmpty(message)) {
            tvLoginTimeOut.setText(message);
        }
    }

    public void goBack() {
        finish();
    }

    /**
     * 自定义倒计时
     */
    private class LoginCountDownTimer extends CountDownTimer {

        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            tvLoginTimeOut.setVisibility(View.VISIBLE);
            llLoginContainer.setVisibility(View.GONE);
            llRescanContainer.setVisibility(View.VISIBLE);
        }
    }
}
