/*
 * Runs the splash screen's startup steps for a SplashContract view and records flags that decide
 * where the app goes next. checkVersion gates the version check and SDK setup behind the privacy
 * agreement; version results return through the VersionCallback methods. requestVersion resolves
 * the user from the stored token and hands off to proceedLoggedIn, which may first run a
 * white-list or bind request. Every path of that chain ends in view.next() with requestDone set,
 * and canProceed and getLaunchTarget read the flags these callbacks leave. The privacy callbacks
 * are static nested classes that reach the presenter's package-visible view and privacyDialog.
 */
package com.valdarex.jk.education.modules.init.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.EdyYunBindStatus;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.Version;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.config.api.JoinEduApi;
import com.valdarex.jk.education.logging.AnalyticsLogger;
import com.valdarex.jk.education.logging.AppConfig;
import com.valdarex.jk.education.logging.PrivacyAgreement;
import com.valdarex.jk.education.helper.logging.PushManager;
import com.valdarex.jk.education.helpers.managers.ThirdPartyManager;
import com.valdarex.jk.education.logging.TimeUtils;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.logging.VersionManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.base.ExitAppActivity;
import com.valdarex.jk.education.modules.init.activities.SplashActivity;
import com.valdarex.jk.education.modules.init.contract.SplashContract;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.views.dialog.PrivacyAgreementDialog;
import com.valdarex.jk.education.views.dialog.PrivacyDetentionDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drives the splash flow: privacy agreement, version check, token check and optional white-list or
 * bind checks, with flags read by canProceed and getLaunchTarget.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter,
        VersionManager.VersionCallback {

    /**
     * Requested together under REQUEST_PERMISSIONS_CODE; STORAGE_PERMISSIONS is the storage-only
     * subset of the same list.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Must match the request code on the activity's annotated permission result methods so the
     * answer reaches them.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 1001;

    /**
     * Source-only constants naming the splash steps; nothing is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SplashStep {
        int STEP_INIT = 0;
        int STEP_PERMISSION = 1;
        int STEP_AGREEMENT = 2;
        int STEP_UPDATE = 3;
        int STEP_FINISH = 4;
    }

    /**
     * Package-visible so SplashPrivacyCallback can reach presenter.view after the user agrees.
     */
    SplashContract.SplashView view;
    private long startTime;
    /**
     * Kept so that PrivacyDetentionCallback.doGoBack can show the same dialog again; it stays null
     * if the agreement was already stored.
     */
    PrivacyAgreementDialog privacyDialog;
    /**
     * True once the token, white-list or bind step has ended, whether it succeeded or failed.
     */
    private boolean requestDone;
    /**
     * Name from the bind check, read through getUserName; it stays null until a bind check returns
     * data.
     */
    private String bindName;
    /**
     * Set only when a bind check reports the ticket not bound; getLaunchTarget then returns 4.
     */
    private boolean unbound;
    /**
     * True once the user fetch has finished either way; a missing token counts as finished.
     */
    private boolean userResolved;
    /**
     * True only after a successful teacher info request; it drives the not-logged-in target 1.
     */
    private boolean loggedIn;
    /**
     * Set by onNoUpdate; it stays false after a failed check or a found update.
     */
    private boolean noUpdateFound;

    public SplashPresenterImpl(SplashContract.SplashView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        // Start time is exposed so the view can measure how long the splash has been shown.
        startTime = System.currentTimeMillis();
        // Resets the request flags; noUpdateFound, unbound and bindName are not reset here.
        userResolved = false;
        loggedIn = false;
        requestDone = false;
    }

    @Override
    public long getSplashStartTime() {
        return startTime;
    }

    @Override
    public void requestPermission(SplashActivity activity) {
        // An upgrade clears the stored settings (the privacy agreement too), so this runs before
        // anything reads them.
        VersionManager.getInstance().initVersionCheck(activity);
        // The answer comes back to the activity's @PermissionGranted/@PermissionDenied methods.
        PermissionHelper.with(activity)
                .requestCode(REQUEST_PERMISSIONS_CODE)
                .permissions(PERMISSIONS)
                .request();
    }

    /**
     * Starts the version check; results come back through the VersionCallback methods.
     */
    private void startVersionCheck(Context context) {
        VersionManager.getInstance().checkVersion(context, this);
    }

    @Override
    public void onPermissionGranted(SplashActivity activity) {
        // Runs once the startup permissions are granted; server time sync gets the application
        // context rather than the activity.
        ThirdPartyManager.getInstance().init(activity);
        PushManager.getInstance().init(activity);

        AnalyticsLogger.getInstance().enableLogging(activity);

        TimeUtils.getInstance().syncServerTime(activity.getApplicationContext());

        Handler handler = new Handler();
        handler.post(() -> {
        });
    }

    @Override
    public void checkVersion(AppBaseActivity activity) {
        // The dialog callbacks below repeat the already-agreed branch, so edits here must be
        // copied there.
        boolean agreed = PrivacyAgreement.isPrivacyAgreed(activity);
        if (!agreed) {
            privacyDialog = new PrivacyAgreementDialog(activity,
                    new SplashPrivacyCallback(this, activity));
            privacyDialog.show();
        } else {
            // The version check starts here only when the agreement is already stored; otherwise
            // one of the agree callbacks starts it.
            startVersionCheck(activity);
            AppConfig.getInstance().init(activity);
            AppConfig.getInstance().agreed = true;
            view.initThirdPartySdk();
        }
    }

    @Override
    public void requestVersion(Context context) {
        String token = UserManager.getInstance().getAccessToken(context);
        // With no stored token the user counts as resolved but not logged in, and the flow still
        // continues.
        if (TextUtils.isEmpty(token)) {
            userResolved = true;
            loggedIn = false;
            proceedLoggedIn();
        } else {
            // Fetches the teacher's info with defaultFlag true; both outcomes set userResolved
            // before proceedLoggedIn, so the flow never waits on this request.
            RestManager.newRequestBuilder()
                    .url(ApiConfig.teacherInfoUrl())
                    .addParam("defaultFlag", "true")
                    .enqueue(new AppHttpCallBack<AppHttpResult<UserContainer>>(context) {
                        @Override
                        protected void onFailed(@NonNull HttpError error) {
                            // A failed user fetch is treated the same as having no token.
                            userResolved = true;
                            loggedIn = false;
                            proceedLoggedIn();
                        }

                        @Override
                        protected void onSuccess(AppHttpResult<UserContainer> result) {
                            //获取用户信息
                            UserContainer container = result.getData();

                            //保存用户信息
                            UserManager.getInstance().saveUserContainer(context, container);

                            // This is the only place loggedIn becomes true.
                            userResolved = true;
                            loggedIn = true;
                            proceedLoggedIn();
                        }
                    });
        }
    }

    @Override
    public void proceedLoggedIn() {
        // Tokens carried by the view take priority: an access token triggers the white-list check,
        // otherwise a ticket triggers the bind check.
        String accessToken = view.getToken();
        String ticket = view.getTicket();

        if (!TextUtils.isEmpty(accessToken)) {
            checkAuthFlag();
        } else if (!TextUtils.isEmpty(ticket)) {
            checkYunBindStatus();
        } else {
            // requestDone must be set before view.next(), since canProceed reads it.
            requestDone = true;
            view.next();
        }
    }

    @Override
    public void onReturnFromSettings(AppBaseActivity activity) {
        view.permissionGranted();
    }

    /**
     * Example: requestDone true but userResolved false passes only through the first branch, on a
     * grey version whose check already reported no update.
     */
    @Override
    public boolean canProceed() {
        // noUpdateFound is only set by onNoUpdate, so the first branch needs a finished version
        // check with no update on a grey version.
        if (requestDone && noUpdateFound && VersionManager.isGreyVersion()) {
            return true;
        } else if (userResolved && requestDone) {
            return true;
        }

        return false;
    }

    @Override
    public String getUserName() {
        return bindName;
    }

    /**
     * Example: a logged-in user with an unbound ticket on a grey version gets 4, and a grey
     * version alone gets 2 even when no user is logged in.
     */
    @Override
    public int getLaunchTarget(Context context) {
        // Checked in this order: unbound 4, grey version 2, not logged in 1, else 0; an unbound
        // ticket wins over everything.
        if (unbound) {
            return 4;
        } else if (VersionManager.isGreyVersion()) {
            return 2;
        } else if (!loggedIn) {
            return 1;
        }

        return 0;
    }

    private void checkAuthFlag() {
        RestManager.newRequestBuilder()
                .url(JoinEduApi.checkAuthorizationStatusUrl())
                .enqueue(new AppHttpCallBack<AppHttpResult<Boolean>>(view.getContext()) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // Failing the white-list check still moves on rather than blocking the
                        // user.
                        requestDone = true;
                        view.next();
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<Boolean> result) {
                        // Set before branching, so canProceed sees the step as done even when the
                        // no-access screen is shown instead of next().
                        requestDone = true;
                        Boolean isWhiteUser = result.getData();
                        // A null answer counts as not white-listed and shows the no-access screen
                        // instead of next().
                        if (isWhiteUser == null || !isWhiteUser) {
                            view.showEduYunAuth();
                        } else {
                            view.next();
                        }
                    }
                });
    }

    private void checkYunBindStatus() {
        // Sends the view's ticket and source 0; the view is asked for the ticket again here, after
        // proceedLoggedIn saw it non-empty.
        RestManager.newRequestBuilder()
                .url(JoinEduApi.checkBindingUrl())
                .addParam("ticket", view.getTicket())
                .addParam("source", 0)
                .enqueue(new AppHttpCallBack<AppHttpResult<EdyYunBindStatus>>(view.getContext()) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        requestDone = true;
                        view.next();
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<EdyYunBindStatus> result) {
                        requestDone = true;
                        EdyYunBindStatus bindInfo = result.getData();
                        // A missing bindInfo moves on the same way as a failed check.
                        if (bindInfo == null) {
                            view.next();
                            return;
                        }
                        // Stored before the bound check, so getUserName returns the name for bound
                        // and unbound tickets alike.
                        bindName = bindInfo.name;
                        // Unbound and bound both call next(); only the unbound flag differs, and
                        // getLaunchTarget acts on it.
                        if (!bindInfo.is_bing) {
                            unbound = true;
                            view.next();
                            return;
                        }

                        view.next();
                    }
                });
    }

    @Override
    public void onVersionLoaded(Version versionInfo) {
        // A found update leaves noUpdateFound false, so canProceed falls back to its second
        // branch.
        view.onHasNewVersion(versionInfo);
    }

    @Override
    public void onNoUpdate() {
        // Reaching "no update" is what sets noUpdateFound for canProceed.
        noUpdateFound = true;
        view.onAlreadyNewestVersion();
    }

    @Override
    public void onError(HttpError error) {
        // A failed check also leaves noUpdateFound false; the view decides what follows.
        view.onCheckVersionFailed();
    }

    /**
     * Static callbacks holding explicit references to the presenter and activity rather than inner
     * classes.
     */
    static class SplashPrivacyCallback implements PrivacyAgreementDialog.PrivacyAgreementCallback {

        /**
         * Plain references passed in, so the dialog callback is tied to exactly this presenter and
         * activity.
         */
        final SplashPresenterImpl presenter;
        final AppBaseActivity activity;

        SplashPrivacyCallback(SplashPresenterImpl presenter, AppBaseActivity activity) {
            this.presenter = presenter;
            this.activity = activity;
        }

        @Override
        public void doAgree() {
            // The agreement is stored first so a later checkVersion takes the agreed branch;
            // startVersionCheck is private but reachable from this nested class.
            PrivacyAgreement.setPrivacyAgreed(activity);
            presenter.startVersionCheck(activity);
            AppConfig.getInstance().init(activity);
            AppConfig.getInstance().agreed = true;
            presenter.view.initThirdPartySdk();
        }

        @Override
        public void notAgree() {
            // The detention dialog gets this callback so its own buttons can reach the presenter
            // and the activity through parent.
            new PrivacyDetentionDialog(activity,
                    new PrivacyDetentionCallback(this)).show();
        }

        static class PrivacyDetentionCallback implements PrivacyDetentionDialog.PrivacyAgreementCallback {

            final SplashPrivacyCallback parent;

            PrivacyDetentionCallback(SplashPrivacyCallback parent) {
                this.parent = parent;
            }

            @Override
            public void doAgree() {
                // Same steps as the outer doAgree, reached through parent, so both agree paths
                // leave the presenter in the same state.
                PrivacyAgreement.setPrivacyAgreed(parent.activity);
                parent.presenter.startVersionCheck(parent.activity);
                AppConfig.getInstance().init(parent.activity);
                AppConfig.getInstance().agreed = true;
                parent.presenter.view.initThirdPartySdk();
            }

            @Override
            public void doGoBack() {
                // Going back reopens the first privacy dialog held by the presenter; it is only
                // set when checkVersion showed it.
                parent.presenter.privacyDialog.show();
            }

            @Override
            public void notAgree() {
                // Declining twice leaves through ExitAppActivity; the task flags clear every other
                // activity in the task.
                RouteNavigator.with(parent.activity)
                        .toActivity(ExitAppActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigate();
            }
        }
    }
}
