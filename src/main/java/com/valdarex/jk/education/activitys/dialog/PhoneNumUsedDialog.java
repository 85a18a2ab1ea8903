/*
 * Shows a dialog whose message contains a phone number and offers three choices: one calls a() on
 * the dialog, one opens the login page and one opens the phone verification page. setPhoneNum must
 * be called before onCreateView, which binds the views and then writes the number into the
 * message. Both navigating choices build a Bundle holding the number and, when the host is a
 * BaseActivity, its page name. They store that Bundle in DataStore and then call Router.navigate
 * with a path resource.
 */
package com.valdarex.jk.education.activitys.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.util.ClickGuard;

public class PhoneNumUsedDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.tv_no)
    protected TextView tvNo;
    @Bind(R.id.tv_login)
    protected TextView tvLogin;
    @Bind(R.id.tv_forgetPassword)
    protected TextView tvForgetPassword;
    @Bind(R.id.tv_phoneNum)
    protected TextView tvPhoneNum;

    /**
     * Null until setPhoneNum runs. In that case concatenation shows "null" in the message, and a
     * null value goes into the bundle.
     */
    private String phoneNum;

    private void setupViews() {
        // This needs the bound fields, so it runs only after ButterKnife.bind in onCreateView.
        // Each clickable view reports to this fragment's onClick.
        tvPhoneNum.setText("号码" + phoneNum + "已被使用过");
        tvNo.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_num_used, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        // Removes the title bar and applies the AppCompat dialog theme. setStyle has an effect
        // only before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog);
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard judges too fast are ignored before any id is checked.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_login:
                Bundle bundle = new Bundle();
                bundle.putSerializable("phoneNum", phoneNum);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                DataStore.getInstance(j()).setBundle(bundle);
                Router.navigate(j(), R.string.scheme, 0, R.string.path_login);
                break;
            case R.id.tv_no:
                a();
                break;
            case R.id.tv_forgetPassword:
                // Switch cases share one scope, so this reuses the variable declared under
                // tv_login. Java requires it to be assigned here before use.
                bundle = new Bundle();
                bundle.putSerializable("phoneNum", phoneNum);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                DataStore.getInstance(j()).setBundle(bundle);
                Router.navigate(j(), R.string.scheme, 0, R.string.path_verify_phone);
                break;
        }
    }
}
