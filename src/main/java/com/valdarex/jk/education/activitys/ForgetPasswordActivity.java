/*
 * Runs a three-step password reset driven by the public step field, which picks both the progress
 * image and the fragment shown. Step 0 shows CheckPhoneFragment, whose code sending and submitting
 * go to the presenter. Step 1 shows ForgetPwdSettingPasswordFragment. Step 2 shows an
 * UpdateSuccessFragment with a reset-success message and then opens the login page.
 * getParamsBundle renders the current step, and closePage walks it back.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.fragments.CheckPhoneFragment;
import com.valdarex.jk.education.activitys.fragments.ForgetPwdSettingPasswordFragment;
import com.valdarex.jk.education.activitys.fragments.UpdateSuccessFragment;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.presenter.ForgetPasswordPresenter;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.util.Callback;
import com.valdarex.jk.education.util.ClickGuard;
import com.valdarex.jk.education.util.Logger;

public class ForgetPasswordActivity extends EdgeSwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.img_process)
    protected ImageView imgProcess;

    private String phoneNum;

    /**
     * Indexed by step, so step must stay between 0 and 2 or getParamsBundle throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] processImages = {R.mipmap.forget_password_process1, R.mipmap.forget_password_process2, R.mipmap.forget_password_process3};
    private Fragment[] fragments;
    public ForgetPasswordPresenter presenter;
    public FragmentManager fragmentManager;

    public int step = 0;// 当前步骤


    /**
     * 创建Fragment
     */
    private Fragment createFragment(int which) {
        if (fragments == null) fragments = new Fragment[3];
        Fragment fragment = fragments[which];
        // A fragment already built for this index is reused, so going back to an earlier step
        // shows the same instance with its state; the listener and phone number are set only on
        // first creation.
        if (fragment == null) {
            switch (which) {
                case 0:
                    fragment = new CheckPhoneFragment();
                    ((CheckPhoneFragment) fragment).listener = new CheckPhoneFragment.VerificationListener() {
                        @Override
                        public void sendCode(String mobile, Callback callback) {
                            presenter.sendCode(mobile, callback);
                        }

                        @Override
                        public void submitCode(String phoneNumber, String mobileCode) {
                            presenter.submitCode(phoneNumber, mobileCode);
                        }
                    };
                    // Prefills the number only when the caller passed a non-empty phoneNum param.
                    if (!TextUtils.isEmpty(phoneNum))
                        ((CheckPhoneFragment) fragment).setPhoneNumber(phoneNum);
                    break;
                case 1:
                    fragment = new ForgetPwdSettingPasswordFragment();
                    break;
                case 2:
                    fragment = new UpdateSuccessFragment();
                    ((UpdateSuccessFragment) fragment).successMessage = "登录密码重置成功";
                    break;
            }
        }
        fragments[which] = fragment;
        return fragment;
    }

    private void initData() {
        presenter = new ForgetPasswordPresenter(this);
        fragmentManager = e();
        phoneNum = getStringParam("phoneNum");
        setPageRef(getStringParam("front_page"));
    }

    private void initViews() {
        tvTitle.setText(pageTitle);
        findViewById(R.id.icon_back).setOnClickListener(this);
        getParamsBundle();
    }

    @Override
    public void closePage() {
        // Back moves one step down and re-renders it, e.g. step 1 becomes step 0 and the cached
        // phone fragment shows again; only at step 0 does back close the page.
        if (step > 0) {
            step--;
            getParamsBundle();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickGuard reports as too quick are dropped.
        if (!ClickGuard.isFastClick()) {
            switch (view.getId()) {
                case R.id.icon_back:
                    closePage();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        setPageName("找回密码");
        ButterKnife.bind(this);
        pageTitle = getString(R.string.find_password);
        // initData must run first, because initViews renders step 0, and the step-0 fragment needs
        // presenter and phoneNum.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        l.a(this).a(this);
    }

    public void getParamsBundle() {
        imgProcess.setImageResource(processImages[step]);
        fragmentManager.a().b(R.id.content, createFragment(step)).b();
        // Reaching step 2 starts a one-second wait on a new thread, then stores this page's name
        // as front_page, opens the login route and finishes this activity.
        if (step == 2) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Logger.log(e.getMessage());
                        //Restore the interrupted status
                        Thread.currentThread().interrupt();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", getPageName());
                    DataStore.getInstance(ForgetPasswordActivity.this).putParams(bundle);
                    Router.open(ForgetPasswordActivity.this, R.string.scheme, 0, R.string.path_login);
                    finish();
                }
            }.start();
        }

    }

}
