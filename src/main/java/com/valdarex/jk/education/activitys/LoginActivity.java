package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.data.user.UserInfoManager;
import com.valdarex.jk.education.presenter.LoginPresenter;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.util.ClickGuard;

/**
 * Login screen; the login button is enabled only while both username and password are nonempty.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.tv_login)
    protected TextView tvLogin;

    @Bind(R.id.et_username)
    public EditText etUserName;
    @Bind(R.id.et_password)
    public EditText etPassword;
    @Bind(R.id.imgbtn_clear)
    protected ImageButton imgbtnClear;

    private LoginPresenter presenter;

    private void getParamsBundle() {
        presenter = new LoginPresenter(this);
        setPageRef(getStringParam("front_page"));
    }

    private void initListeners() {
        // Prefills the username when a phone number was passed in.
        String phoneNum = getStringParam("phoneNum");//获取PhoneNum参数
        if (!TextUtils.isEmpty(phoneNum))
            etUserName.setText(phoneNum);
        tvTitle.setText(pageTitle);
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.imgbtn_clear).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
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
        if (!ClickGuard.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_login:
                    presenter.login(etUserName.getText().toString(), etPassword.getText().toString());
                    break;
                case R.id.imgbtn_clear:
                    // Clearing the username triggers the watcher, which hides this button and
                    // disables login.
                    etUserName.setText("");
                    break;
                case R.id.icon_back:
                    closePage();
                    break;
                case R.id.tv_forget_password: {
                    // front_page is stored before Router.open so the phone-check page can record
                    // where it came from.
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", getPageName());
                    DataStore.getInstance(this).putParams(bundle);
                    Router.open(LoginActivity.this, R.string.scheme, 0, R.string.path_verify_phone);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPageName("登录");
        // Must run before getParamsBundle and initListeners, which use the bound views.
        ButterKnife.bind(this);
        pageTitle = getString(R.string.login);
        getParamsBundle();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        l.a(this).a(this);
    }

    @Override
    protected void onResume() {
        // Rebinds the user session to this activity every time it comes to the foreground.
        super.onResume();
        bindSession();
    }

    private void bindSession() {
        UserInfoManager.getInstance().bind(LoginActivity.this);
    }
}
