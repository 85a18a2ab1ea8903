/*
 * Shows the signed-in user's display name and phone number, and opens the password change or
 * account cancellation screens. initData fills the two text views from UserManager. onResume
 * reloads them only when the ACCOUNT_MODIFY preference flag is true, then clears the flag so later
 * resumes skip the reload. Clicks first pass ClickUtil's fast-click check, then RouteNavigator
 * opens either a route path or a hybrid web page.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.os.Bundle;
import com.valdarex.jk.education.modules.base.AppHybridActivity;
import com.valdarex.jk.education.beans.UserContainer;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.ui.widget.textview.TextViewPro;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

/**
 * 账号信息页面
 */

public class AccountInfoActivity extends AppBaseActivity {

    @BindView(R.id.user_name)
    TextViewPro mUserName;
    @BindView(R.id.phone_number)
    TextViewPro mPhoneNumber;

    @Override
    protected void initData() {
        super.initData();
        // Assumes getUser returns a User; a null result would throw on the next line.
        User mUser = UserManager.getInstance().getUser(this);
        mUserName.setText(mUser.getShowName());
        mPhoneNumber.setText(mUser.getPhone());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag reads as false when it was never written, so an ordinary resume does no extra
        // work.
        boolean mValue = SharedPrefs.with(this).key(UserContainer.Key.ACCOUNT_MODIFY)
                .get(Boolean.FALSE);
        if (mValue) {
            refreshAccountInfo();
        }
    }

    /**
     * 更新用户信息内容
     * 并清除用户信息已修改的标记
     */
    private void refreshAccountInfo() {
        User mUser = UserManager.getInstance().getUser(this);
        mUserName.setText(mUser.getShowName());
        mPhoneNumber.setText(mUser.getPhone());
        // Resetting the flag after the reload means it has to be set to true again before a later
        // resume reloads the views.
        SharedPrefs.with(this)
                .putBoolean(UserContainer.Key.ACCOUNT_MODIFY, false)
                .apply();
    }

    @OnClick({R.id.modify_password, R.id.account_log_out})
    public void onViewClicked(View v) {
        // Taps that arrive within ClickUtil's interval are dropped, so a double tap cannot open
        // the same page twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_name:
                // 修改昵称
                RouteNavigator
                        .with(this)
                        .path(R.string.path_revise_name)
                        .navigate();
                break;
            case R.id.modify_password:
                // 修改密码
                RouteNavigator
                        .with(this)
                        .path(R.string.path_revise_pwd)
                        .navigate();
                break;
            case R.id.account_log_out:
                // 注销账号
                RouteNavigator
                        .with(this)
                        .url(AppUrls.accountCancellationUrl())
                        .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                        .navigate();
                break;
            default:
                break;
        }
    }
}
