package com.valdarex.jk.education.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.controller.ActivityNavigator;
import com.valdarex.jk.education.controller.ScanLoginPresenter;
import com.valdarex.jk.education.utils.ClickGuard;

/**
 * 扫一扫登录
 */

public class ScanLoginOnPcActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.login_by_qrcode_fail)
    protected TextView tvLoginTimeOut;
    @Bind(R.id.login)
    public TextView tvLogin;
    @Bind(R.id.login_container)
    protected LinearLayout llLoginContainer;
    @Bind(R.id.rescan_contanier)
    protected LinearLayout llRescanContainer;
    public LoginCountDownTimer countDownTimer;
    private String qrCode;
    private ScanLoginPresenter presenter;
    private String jumpParam = null;
    private int jumpTrainingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_on_pc);
        setPageName("电脑端登录");
        ButterKnife.bind(this);
        pageTitle = getString(R.string.login_on_pc);
        initData();
        bindListeners();
        resetLoginState();
    }

    private void initData() {
        qrCode = getStringParam("qrCode");
        setPageRef(getStringParam("front_page"));
        jumpTrainingType = getIntParam("jump_training_type", 0);
        if (jumpTrainingType != 0)
            jumpParam = getStringParam("jump_param");
        presenter = new ScanLoginPresenter(this);
        // The confirm window lasts 60 s with 1 s ticks. Its count only starts when startCountDown
        // is called.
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
        // Login stays disabled until the presenter handles the scan result; only the presenter can
        // enable it again.
        tvLogin.setEnabled(false);
        presenter.scanQrCode(qrCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startForResult call for re-scanning. A new code restarts the
        // whole login flow.
        if (RESULT_OK == resultCode && requestCode == 1) {
            qrCode = data.getStringExtra("result");
            resetLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps are dropped, so confirmLogin and the scan screen cannot be started twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                closePage();
                break;
            case R.id.login:
                //直接确认登录则停止倒计时
                countDownTimer.cancel();
                presenter.confirmLogin(qrCode, jumpTrainingType, jumpParam);
                break;
            case R.id.cancel_login:
                finish();
                break;
            case R.id.re_scan:
                ActivityNavigator.startForResult(this, ScanQRActivity.class, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from touching views after the activity has been
        // destroyed.
        countDownTimer.cancel();
    }

    public void startCountDown() {
        countDownTimer.start();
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
