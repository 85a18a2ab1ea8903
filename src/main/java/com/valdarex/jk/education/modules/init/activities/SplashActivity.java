/*
 * Splash screen that runs the app's launch flow through its presenter: it asks for permissions,
 * checks the app version, shows the version, server-error, permission and auth dialogs, and then
 * opens the screen the presenter picks. Before that, initData reads an optional token and ticket
 * from the launch URI. The presenter reads them back through getToken and getTicket. The shared
 * Handler schedules retries of next(), which returns early until the presenter allows proceeding
 * and the splash has shown for at least three seconds.
 */
package com.valdarex.jk.education.modules.init.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.util.AppSettingsUtils;
import com.valdarex.baselibrary2.util.permission.PermissionDenied;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Version;
import com.valdarex.jk.education.helper.AppLogHelper;
import com.valdarex.jk.education.logging.AppConfig;
import com.valdarex.jk.education.helpers.managers.ThirdPartyManager;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.logging.VersionManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.init.contract.SplashContract;
import com.valdarex.jk.education.modules.init.presenter.SplashPresenterImpl;
import com.valdarex.jk.education.utils.http.ttnet.TTNetHelper;
import com.valdarex.jk.education.views.dialog.EduYunAuthDialog;
import com.valdarex.jk.education.views.dialog.version.VersionDialog;

/**
 * 程序启动的页面界面
 */
public class SplashActivity extends AppBaseActivity
        implements SplashContract.SplashView, VersionDialog.OnVersionListener {

    /** 3秒常量 */
    private static final int SPLASH_DURATION = 3000;

    /** 启动页面的P层 */
    private SplashContract.SplashPresenter presenter;

    /** 全局的handler */
    private Handler handler;

    /** 是否从权限设置界面返回 */
    private boolean returnFromSettings;

    /** 票据 */
    private String ticket;

    /** 用户Token */
    private String token;

    /**
     * Tag used for both Logger2 and android Log output in this activity.
     */
    public static final String TAG = "AppLogHelper";

    /**
     * Runs onDelayFinished, and so next(), after delay milliseconds. It does nothing when the
     * handler is null, which is before onCreate creates it or after onDestroy clears it.
     */
    public void delayNext(long delay) {
        if (null == handler) {
            return;
        }

        handler.postDelayed(() -> onDelayFinished(), delay);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without launch data, token and ticket stay null.
        if (null == uri) {
            return;
        }

        token = uri.getQueryParameter("token");
        // The token is saved only when non-empty; the ticket is kept as given and later passed to
        // the edu yun route.
        if (!TextUtils.isEmpty(token)) {
            // 保存User Token
            UserManager.getInstance().saveAccessToken(this, token);
        }

        ticket = uri.getQueryParameter("ticket");
        // The query is cleared before logging, so the token and ticket never reach the log line.
        Logger2.info(TAG, "url = " + uri.buildUpon().clearQuery().build());
    }

    @Override
    public void showEduYunAuth() {
        EduYunAuthDialog eduYunAuthDialog = new EduYunAuthDialog(this);
        // However the dialog is dismissed, next() runs, so the launch flow resumes.
        eduYunAuthDialog.setOnDismissListener(dialog -> {
            onEduYunDialogDismiss(dialog);
        });

        eduYunAuthDialog.show();
    }

    @Override
    public void onAlreadyNewestVersion() {
        Log.i(TAG, "onAlreadyNewestVersion: ");
        // A first open or an upgrade (the grey version) goes on to the guide without fetching the
        // user.
        if (VersionManager.isGreyVersion()) {
            // The grey version skips requestVersion and goes straight to proceedLoggedIn.
            presenter.proceedLoggedIn();
        } else {
            presenter.requestVersion(this);
        }
    }

    @Override
    public void onCheckVersionFailed() {
        // No error dialog is built for an activity that is already finishing.
        if (isFinishing()) {
            Logger2.warn(TAG, "onCheckVersionFailed activity will finished");
            return;
        }

        showServerErrorDialog();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getTicket() {
        return ticket;
    }

    @Override
    public void next() {
        if (isPageFinished()) {
            return;
        }
        // Until the presenter allows it, next() returns; a later onResume, dialog dismissal or
        // delay calls it again.
        if (!presenter.canProceed()) {
            return;
        }
        // Worked example: if the splash started 1200 ms ago, duration is 1200, and next() is
        // rescheduled after 3000 - 1200 = 1800 ms, when all these checks run again.
        long duration = System.currentTimeMillis() - presenter.getSplashStartTime();
        // 启动页至少显示3秒
        if (duration < SPLASH_DURATION) {
            delayNext(SPLASH_DURATION - duration);
            return;
        }
        int action = presenter.getLaunchTarget(this);
        // Only 0, 1, 2 and 4 navigate; any other value reaches default and leaves the splash on
        // screen.
        switch (action) {
            case 0:
                // 首页
                RouteNavigator.with(this)
                        .path(R.string.path_home)
                        .navigate();
                break;
            case 1:
                // 登录页
                RouteNavigator.with(this)
                        .path(R.string.path_welcome_login)
                        .navigate();
                break;
            case 2:
                // 引导页
                RouteNavigator.with(this)
                        .path(R.string.path_welcome)
                        .navigate();
                break;
            case 4:
                // 易加云打开模式
                RouteNavigator.with(this)
                        .path(R.string.path_edu_yun)
                        .putExtra("ticket", ticket)
                        .putExtra("key_user_name", presenter.getUserName())
                        .navigate();
                break;
            default:
                break;
        }
    }

    /**
     * 延时结束后进行下一步
     */
    private void onDelayFinished() {
        next();
    }

    /**
     * 显示网络错误警告对话框
     */
    private void showServerErrorDialog() {
        // The dialog cannot be cancelled, so the user must choose retry, which re-runs
        // checkVersion, or exit, which finishes the activity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.net_server_error)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    onRetryClick(dialog, which);
                })
                .setNegativeButton(R.string.exit, (dialog, which) -> {
                    onExitClick(dialog, which);
                })
                .create()
                .show();
    }

    /**
     * 显示被拒绝的对话框
     */
    private void showPermissionDeniedDialog() {
        // Also not cancellable; the user either opens the app settings or exits.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.premission_denied_go_settings_tip)
                .setPositiveButton(R.string.go_settings, (dialog, which) -> {
                    onGoSettingsClick(dialog, which);
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * 重试
     *
     * @param dialog 对话框
     * @param which  点击对话框的位置
     */
    private void onRetryClick(DialogInterface dialog, int which) {
        presenter.checkVersion(this);
    }

    /**
     * 退出
     *
     * @param dialog 对话框
     * @param which  点击对话框的位置
     */
    private void onExitClick(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * 易加云弹窗返回时
     *
     * @param dialog 弹窗对象
     */
    private void onEduYunDialogDismiss(DialogInterface dialog) {
        next();
    }

    /**
     * 前往权限设置界面
     *
     * @param dialog 对话框
     * @param which  点击对话框的位置
     */
    private void onGoSettingsClick(DialogInterface dialog, int which) {
        AppSettingsUtils.openSettings(this);
        // The flag makes the next onResume hand off to presenter.onReturnFromSettings instead of
        // scheduling next().
        returnFromSettings = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当APP已经启动，再次点击桌面启动图标时,终止启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // The handler is created before the presenter starts any work, so delayNext can schedule
        // once the flow reaches next().
        handler = new Handler();
        presenter = new SplashPresenterImpl(this);

        // attach runs before requestPermission so the presenter has the view when permission
        // callbacks arrive.
        presenter.attach(this);
        presenter.requestPermission(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Pending delayed next() calls are dropped so none navigate after destroy; the null
            // handler then makes delayNext a no-op.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnFromSettings) { //从权限设置界面返回
            presenter.onReturnFromSettings(this);
            // The flag is cleared so a later resume takes the normal path.
            returnFromSettings = false;
        } else if (presenter.canProceed()) {
            // Resume only tries next() after 800 ms; next() still enforces the three-second
            // minimum.
            delayNext(800);
        }
    }

    @PermissionDenied(1001)
    public void permissionDenied() {
        // The denial callback re-checks the real permission state; if every entry of PERMISSIONS
        // is held, it is handled as a grant.
        if (PermissionHelper.hasPermissions(this, SplashPresenterImpl.PERMISSIONS)) {
            permissionGranted();
        } else {
            showPermissionDeniedDialog();
        }
    }

    @PermissionGranted(1001)
    @Override
    public void permissionGranted() {
        Log.i(TAG, "permissionGranted: ");
        // onPermissionGranted runs before checkVersion, so version checking starts only after the
        // presenter has handled the grant.
        presenter.onPermissionGranted(this);
        presenter.checkVersion(this);
    }

    @Override
    public void initThirdPartySdk() {
        Logger2.log("初始化三方SDK");
        // Each SDK is initialised with the Application rather than this activity.
        TTNetHelper.init(getApplication());
        AppLogHelper.init(getApplication());

        ThirdPartyManager.getInstance().init(getApplication());

        AppConfig.getInstance().initSdk(getApplication());
    }

    @Override
    public void onCancel() {
        // 以后再说：与没有新版本时一样继续
        ((VersionManager.VersionCallback) presenter).onNoUpdate();
    }

    @Override
    public void onHasNewVersion(Version version) {
        if (isFinishing()) {
            Logger2.warn(TAG, "hasNewVersion activity will finished");
            return;
        }

        // This activity is the dialog's listener, so postponing the update comes back through
        // onCancel.
        VersionDialog versionDialog = new VersionDialog(this, version);
        versionDialog.setOnVersionListener(this);
        versionDialog.show();
    }
}
