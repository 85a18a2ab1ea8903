/*
 * A three-step flow for changing the phone number: check the current phone, enter a new one, then
 * a success page. The step field selects both the progress image and the fragment, which
 * getParamsBundle shows in R.id.content. Fragments are created lazily and cached, so returning to
 * a step reuses the same instance. Back moves one step down, or closes the screen at step 0. At
 * step 2, a background thread closes the screen after about one second.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.fragments.CheckPhoneFragment;
import com.valdarex.jk.education.activitys.fragments.UpdatePhoneNumFragment;
import com.valdarex.jk.education.activitys.fragments.UpdateSuccessFragment;
import com.valdarex.jk.education.presenter.PhoneNumPresenter;
import com.valdarex.jk.education.utils.Callback;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.Logger;

public class UpdatePhoneNumActivity extends EdgeSwipeBackActivity implements View.OnClickListener {

    // 修改手机号步骤
    public int step = 0;

    // 图片步骤
    private static final int[] processImages = {R.mipmap.update_phone_num_process1,
            R.mipmap.update_phone_num_process2,
            R.mipmap.update_phone_num_process3};

    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.img_process)
    protected ImageView imgProcess;

    /**
     * Lazy cache of the three step fragments, indexed by step.
     */
    private Fragment[] fragments;

    public FragmentManager fragmentManager;

    public PhoneNumPresenter phoneNumPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain R.id.content, where the step fragments are placed.
        setContentView(R.layout.activity_first_login);

        setPageName("修改手机号");

        ButterKnife.bind(this);

        pageTitle = getString(R.string.update_phone_num);

        initPresenter();

        initViews();
    }

    private void initPresenter() {
        setPageRef(getStringParam("front_page"));
        phoneNumPresenter = new PhoneNumPresenter(this);
        // Must be set before initViews, which calls getParamsBundle and uses fragmentManager.
        fragmentManager = getSupportFragmentManager();
    }

    private void initViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        tvTitle.setText(pageTitle);
        getParamsBundle();
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.icon_back:
                    closePage();
                    break;
            }
        }
    }

    @Override
    public void closePage() {
        // For example, from step 1, back sets step to 0 and shows the cached phone-check fragment
        // again. At step 0 the activity finishes.
        if (step > 0) {
            --step;
            getParamsBundle();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        l.a(this).a(this);
    }

    /**
     * Each case builds its fragment only on first use. Step 0 gets the login phone and a listener
     * that forwards to the presenter, and step 2 gets its success message.
     */
    private Fragment getFragment(int index) {
        if (fragments == null)
            fragments = new Fragment[3];
        Fragment fragment = fragments[index];
        if (fragment == null) {
            switch (index) {
                case 0:
                    CheckPhoneFragment checkPhoneFragment = new CheckPhoneFragment();
                    checkPhoneFragment.setPhoneNumber(getCurrentTeacher().getLoginPhone());
                    checkPhoneFragment.listener = new CheckPhoneFragment.VerificationListener() {
                        @Override
                        public void sendCode(String phoneNumber, Callback callback) {
                            phoneNumPresenter.sendVerificationCode(phoneNumber, callback);
                        }

                        @Override
                        public void submitCode(String phoneNumber, String verificationCode) {
                            phoneNumPresenter.submitVerificationCode(phoneNumber, verificationCode);
                        }
                    };
                    fragment = checkPhoneFragment;
                    break;
                case 1:
                    fragment = new UpdatePhoneNumFragment();
                    break;
                case 2:
                    UpdateSuccessFragment successFragment = new UpdateSuccessFragment();
                    successFragment.successMessage = "手机号修改成功";
                    fragment = successFragment;
                    break;
            }
        }
        // Stores the fragment even when it came from the cache. An index outside 0 to 2 would
        // throw on the array access.
        fragments[index] = fragment;
        return fragment;
    }

    public void getParamsBundle() {
        // step must already be in the range 0 to 2 here, or both the image lookup and the fragment
        // lookup throw.
        imgProcess.setImageResource(processImages[step]);
        fragmentManager.beginTransaction().replace(R.id.content, getFragment(step)).commit();
        // At the last step, a thread waits about one second and then finishes. An interrupt cuts
        // the wait short, restores the interrupt flag, and finish still runs.
        if (step == 2) {
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Logger.log(e.getMessage());
                        Thread.currentThread().interrupt();
                    }
                    finish();
                }
            }.start();
        }
    }
}
