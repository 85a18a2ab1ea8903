/*
 * A screen for changing the login password using three inputs: current, new and confirm. One
 * shared text watcher recomputes, after any edit, which clear buttons show and whether the confirm
 * button is enabled. Submitting through the button or the keyboard's done action passes the new
 * password to PasswordPresenter only when the presenter says the two new entries match; otherwise
 * both new fields are emptied. The forgot-password link stores this page's name in DataStore and
 * then routes to phone verification.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.presenter.PasswordPresenter;
import com.valdarex.jk.education.routing.Router;
import com.valdarex.jk.education.utils.ClickGuard;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
    @Bind(R.id.et_passwordNow)
    protected EditText etPasswordNow;
    @Bind(R.id.et_password)
    protected EditText etPassword;
    @Bind(R.id.et_password2)
    protected EditText etPassword2;

    @Bind(R.id.tv_certain)
    protected TextView tvCertain;
    @Bind(R.id.tv_title)
    protected TextView tvTitle;

    @Bind(R.id.img_btn_clearPasswordNow)
    protected ImageButton clearPasswordNow;
    @Bind(R.id.img_btn_clearPassword)
    protected ImageButton clearPassword;
    @Bind(R.id.img_btn_clearPassword2)
    protected ImageButton clearPassword2;

    private PasswordPresenter passwordPresenter;

    /**
     * Shared by all three inputs, so an edit in any field rechecks the state of all of them.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // enable ends false if any field is empty. For example, with current and new filled
            // but confirm empty, the else-if below sets it false.
            boolean enable = true;
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                enable = false;
                clearPassword.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(etPassword2.getText().toString())) {
                enable = false;
                clearPassword2.setVisibility(View.INVISIBLE);
            }

            // The result of this check stands on its own, so an empty current password disables
            // confirm even when both new fields are filled.
            if (TextUtils.isEmpty(etPasswordNow.getText().toString())) {
                enable = false;
                clearPasswordNow.setVisibility(View.INVISIBLE);
            } else
                clearPasswordNow.setVisibility(View.VISIBLE);

            // Visibility is set from each field's own content here, and this decides the final
            // state whatever the first block did.
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                clearPassword.setVisibility(View.INVISIBLE);
            } else {
                clearPassword.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(etPassword2.getText().toString())) {
                clearPassword2.setVisibility(View.INVISIBLE);
            } else
                clearPassword2.setVisibility(View.VISIBLE);

            tvCertain.setEnabled(enable);
        }
    };

    private void initPresenter(){
        setPageRef(getStringParam("front_page"));
        passwordPresenter=new PasswordPresenter(this);
    }

    private void initViews(){
        tvTitle.setText(pageTitle);
        etPasswordNow.addTextChangedListener(passwordWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
        etPassword2.addTextChangedListener(passwordWatcher);
        // The done action on the confirm field submits directly. It does not go through ClickGuard
        // and does not check whether tvCertain is enabled.
        etPassword2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword();
                    handled = true;
                }
                return handled;
            }
        });

        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        clearPasswordNow.setOnClickListener(this);
        clearPassword.setOnClickListener(this);
        clearPassword2.setOnClickListener(this);
        tvCertain.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);

        setPageName("修改登录密码");

        ButterKnife.bind(this);

        pageTitle = getString(R.string.update_password);

        // Must run before initViews, because clicks and the done action use passwordPresenter.
        initPresenter();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        l.a(this).a(this);
    }

    /**
     * Empties the current-password field and moves focus to it. The watcher then hides its clear
     * button and disables confirm.
     */
    public void getParamsBundle() {
        etPasswordNow.setText("");
        etPasswordNow.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.icon_back:
                    closePage();
                    break;
                case R.id.tv_certain://确定
                    submitPassword();
                    break;
                case R.id.forget_password://忘记密码
                    // front_page goes through DataStore rather than the route, and is stored
                    // before Router.open is called.
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", getPageName());
                    DataStore.getInstance(this).put(bundle);
                    Router.open(UpdatePasswordActivity.this, R.string.scheme, 0, R.string.path_verify_phone);
                    break;
                case R.id.img_btn_clearPasswordNow:
                    etPasswordNow.setText("");
                    break;
                case R.id.img_btn_clearPassword:
                    etPassword.setText("");
                    break;
                case R.id.img_btn_clearPassword2:
                    etPassword2.setText("");
                    break;

            }
        }
    }

    private void submitPassword() {
        // The confirm field's text is sent as the new password, together with the current
        // password.
        if (passwordPresenter.isMatch(etPassword.getText().toString(), etPassword2.getText().toString())) {
            passwordPresenter.updatePassword(etPasswordNow.getText().toString(), etPassword2.getText().toString());
        } else
            resetPasswordFields();
    }

    /**
     * Once both new fields are emptied, the watcher disables tvCertain until they are filled
     * again.
     */
    private void resetPasswordFields() {
        etPassword.setText("");
        etPassword.requestFocus();
        etPassword2.setText("");
    }
}
