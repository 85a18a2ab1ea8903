/*
 * Shows a dialog whose message contains a phone number and offers two tappable choices: one calls
 * a() on the dialog, and the other opens the login-register page. setPhoneNum must be called
 * before the view is created, because onCreateView binds the views and setupViews then writes the
 * number into the message. Data reaches the next page through a Bundle stored in DataStore just
 * before Router.navigate runs.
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

public class PhoneNumNotUsedDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.tv_no)
    protected TextView tvNo;
    @Bind(R.id.tv_firstLogin)
    protected TextView tvFirstLogin;
    @Bind(R.id.tv_phoneNum)
    protected TextView tvPhoneNum;

    /**
     * Set by setPhoneNum. If it is still null when the view is built, string concatenation puts
     * the text "null" into the message.
     */
    private String phoneNum;

    private void setupViews() {
        // This runs only after ButterKnife.bind in onCreateView, so the bound TextViews exist
        // here. Both clickable views report to this fragment's onClick, which tells them apart by
        // id.
        tvPhoneNum.setText("号码" + phoneNum + "已被登记");
        tvNo.setOnClickListener(this);
        tvFirstLogin.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_phone_num_not_used, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        // Removes the title bar and applies the AppCompat dialog theme. setStyle only takes effect
        // if it runs before the dialog itself is created.
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog);
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click, the tap is dropped before any id is checked, so a
        // quick double tap cannot start two navigations.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_no:
                a();
                break;
            case R.id.tv_firstLogin:
                Bundle bundle = new Bundle();
                // The number is stored as a Serializable under "phoneNum". "front_page" is added
                // only when the host is a BaseActivity, so the receiving page may find it absent.
                bundle.putSerializable("phoneNum", phoneNum);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                // The bundle is stored in DataStore rather than passed to Router.navigate, which
                // receives only the scheme, a 0 and the path resource.
                DataStore.getInstance(j()).setBundle(bundle);
                Router.navigate(j(), R.string.scheme, 0, R.string.path_login_register);
                break;
            case R.id.tv_forgetPassword:
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle = new Bundle();
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    DataStore.getInstance(j()).setBundle(bundle);
                }
                Router.navigate(j(), R.string.scheme, 0, R.string.path_verify_phone);
                break;
        }
    }
}
