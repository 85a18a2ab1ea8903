/*
 * Shows the signed-in teacher's nickname and login phone, and sends taps on the name row, phone
 * row and password link to separate pages. onCreate inflates the layout, binds the annotated
 * fields and then sets the title. onResume reads the teacher again each time, so changes made on
 * those pages show on return. Before each navigation a Bundle naming this page as front_page is
 * stored in DataStore, and then Router opens the target path.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.utils.ClickGuard;

public class AccountInfoActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.tv_nickName)
    protected TextView tvNickName;
    @Bind(R.id.tv_phone)
    protected TextView tvPhone;

    /**
     * Must run after ButterKnife.bind and after pageTitle is assigned, otherwise tvTitle is still
     * null; front_page is looked up in the URI query, then the DataStore bundle, then the Intent
     * extras.
     */
    private void initTitle() {
        tvTitle.setText(pageTitle);

        setPageRef(getStringParam("front_page"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_account_info);
        setPageName("账号信息");
        // Binding has to follow setContentView, because the views must be inflated before they can
        // be found by id.
        ButterKnife.bind(this);
        pageTitle = getString(R.string.account_info);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshUserInfo();
    }

    private void refreshUserInfo() {
        tvNickName.setText(getCurrentTeacher().getNickname());
        tvPhone.setText(getCurrentTeacher().getLoginPhone());

        // Listeners are set again on every resume; setting this activity as the listener again
        // only replaces the same one.
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.ll_userName).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.tv_updatePassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that come too quickly are dropped, so a page is not opened twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("front_page", getPageName());
        switch (v.getId()) {
            case R.id.ll_userName:
                // The bundle is stored only in the branches that navigate; the back branch builds
                // it but closes the page without using it.
                DataStore.getInstance(this).setParams(params);
                Router.open(this,R.string.scheme,0,R.string.path_revise_name);
                break;
            case R.id.ll_phone:
                DataStore.getInstance(this).setParams(params);
                Router.open(this,R.string.scheme,0,R.string.path_bind_new_phone);
                break;
            case R.id.tv_updatePassword:
                DataStore.getInstance(this).setParams(params);
                Router.open(this,R.string.scheme,0,R.string.path_revise_pwd);
                break;
            case R.id.icon_back:
                closePage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity on the app's shared queue.
        ((AppContext) getApplication()).getRequestQueue().cancelAll(this);
    }
}
