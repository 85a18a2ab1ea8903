/*
 * Logs a user in with a name and a password. The name is prefilled, and a text watcher keeps the
 * clear button and the login button in step with the two fields. A popup lists the saved accounts,
 * which can be picked or removed. Login itself runs through LoginPresenter. The public methods go
 * home, show an authorisation or password-security dialog, report an error, or run a captcha and
 * repeat the login.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.ui.widget.dialog.BaseDialog2;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.account.presenter.LoginPresenter;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.PasswordSecurity;
import com.valdarex.jk.education.beans.UserLoginAccount;
import com.valdarex.jk.education.helper.BDTuringHelper;
import com.valdarex.jk.education.modules.account.adapter.LoginAccountAdapter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.EduYunAuthDialog;
import com.valdarex.jk.education.views.dialog.PasswordSecurityDialog;

public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_login)
    protected TextView tvLogin;

    @BindView(R.id.et_username)
    public EditText etUserName;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.imgbtn_clear)
    protected ImageButton imgbtnClear;

    private LoginPresenter presenter;
    private LoginAccountAdapter accountAdapter;
    private ListPopupWindow accountPopup;

    @Override
    protected void initParams() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void initViews() {
        // Prefills the username with the account passed in, else the last one that logged in.
        String phoneNum = getIntentString("key_user_account");
        etUserName.setText(TextUtils.isEmpty(phoneNum) ? presenter.getLastLoginName() : phoneNum);
        tvTitle.setText(R.string.login);
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        // Runs the watcher once by hand so the buttons match the prefilled text before any edit;
        // the Editable argument is never read, so null is fine.
        textWatcher.afterTextChanged(null);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.imgbtn_clear).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.imgbtn_accounts).setOnClickListener(this);

        // This activity is passed both as context and as a View.OnClickListener; onClick handles
        // clear_login_account and otherwise unmatched views by their UserLoginAccount tag.
        accountAdapter = new LoginAccountAdapter(this, this);
        accountPopup = new ListPopupWindow(this);
        accountPopup.setAdapter(accountAdapter);
        // Anchored to the username field so the list opens against it.
        accountPopup.setAnchorView(etUserName);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The clear button is visible only when the username is non-empty, and login is
            // enabled only when both fields are non-empty. E.g. name "abc" with an empty password:
            // the clear button shows and login stays disabled.
            if (TextUtils.isEmpty(etUserName.getText().toString())) {
                imgbtnClear.setVisibility(View.INVISIBLE);
                tvLogin.setEnabled(false);
            } else {
                imgbtnClear.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    tvLogin.setEnabled(false);
                } else {
                    tvLogin.setEnabled(true);
                }
            }
        }
    };


    @Override
    public void onClick(View view) {
        // Repeat clicks that ClickUtil reports as too fast are ignored.
        if (!ClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_login:
                    // Sends both fields exactly as typed, without trimming.
                    presenter.login(this, etUserName.getText().toString(), etPassword.getText().toString());
                    break;
                case R.id.imgbtn_clear:
                    etUserName.setText("");
                    break;
                case R.id.icon_back:
                    onBackPressed();
                    break;
                case R.id.tv_forget_password: {
                    RouteNavigator.with(this).path(R.string.path_verify_phone).navigate();
                    break;
                }
                case R.id.imgbtn_accounts:
                    // Reloads the saved accounts each time the popup opens, so it shows the
                    // current list.
                    accountAdapter.setData(presenter.getSavedAccounts());
                    accountPopup.show();
                    break;
                case R.id.clear_login_account:
                    presenter.removeAccount((UserLoginAccount) view.getTag());
                    // Refreshes the list after the removal; the popup stays open.
                    accountAdapter.setData(presenter.getSavedAccounts());
                    break;
                default:
                    // A saved account's row: fill in its name.
                    etUserName.setText(((UserLoginAccount) view.getTag()).getName());
                    // The password is cleared, so the watcher disables login until one is typed;
                    // any view reaching this case must carry a UserLoginAccount tag, or the cast
                    // fails.
                    etPassword.setText("");
                    accountPopup.dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BDTuringHelper singleton that checkPolicyThenLogin uses.
        BDTuringHelper.getInstance().release();
    }

    public void goHome() {
        // Navigates to the home route; this activity is not finished here.
        RouteNavigator.with(this).path(R.string.path_home).navigate();
    }

    /** The account is not on the white list. */
    public void showAuthDialog() {
        new EduYunAuthDialog(this).show();
    }

    public void handleLoginError(@NonNull HttpError e, String loginName) {
        // An IP-disabled account gets a dialog with a single dismiss button and no toast; every
        // other error shows its message as a toast.
        if (e.getCode() == AppHttpResult.Code.ACCOUNT_IP_DISABLE) {
            new BaseDialog2.Builder(this)
                    .setTitle(R.string.ip_disable)
                    .setNegativeButton(R.string.i_know, null)
                    .create()
                    .show();
            return;
        }
        ToastUtils.show(this, e.getMessage());
    }

    /** The server asks for the captcha first; the login is sent again once it passes. */
    public void checkPolicyThenLogin(String decisionConf, String loginName, String password) {
        // On captcha success the same name and password go to presenter.login again; on failure
        // only a retry toast is shown and no login is sent.
        BDTuringHelper.getInstance().startVerify(this, "", decisionConf,
                new BDTuringHelper.TuringCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(LoginActivity.this, R.string.login_failed_retry);
                    }

                    @Override
                    public void onSuccess() {
                        presenter.login(LoginActivity.this, loginName, password);
                    }
                });
    }

    /** A weak password: the user may change it now or, within the grace days, go on. */
    public void showPasswordSecurityDialog(PasswordSecurity security, String loginName) {
        PasswordSecurityDialog dialog = new PasswordSecurityDialog(this);
        dialog.setData(security);
        // The dialog's action fetches the user info for loginName instead of repeating the login.
        dialog.setOnActionListener(() -> presenter.fetchUserInfo(loginName));
        dialog.show();
    }
}
