/*
 * Runs the first-login flow in two steps: verifying a phone number with an SMS code, then setting
 * a password. currentStep indexes both the progress image array and a two-slot fragment cache.
 * showCurrentStep shows the matching image and swaps the matching fragment into R.id.content. The
 * VerifyPhoneFragment reports through verifyCode and sendCode, which hand off to
 * FirstLoginPresenter, while showVerifyError and resetVerifyCode pass results back to that
 * fragment. Back moves down one step before leaving the activity.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.account.presenter.FirstLoginPresenter;
import com.valdarex.jk.education.helper.BDTuringHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.PasswordValidator;
import com.valdarex.jk.education.modules.account.fragments.FirstLoginSettingPasswordFragment;
import com.valdarex.jk.education.modules.account.fragments.VerifyPhoneFragment;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

/**
 * 第一次登录页面
 */

public class FirstLoginActivity extends AppBaseActivity implements VerifyPhoneFragment
        .VerifyPhoneCallback {

    /**
     * These constants also serve as indexes into PROCESS_IMAGES and the fragments cache.
     */
    public static final int STEP_PHONE = 0;
    public static final int STEP_PASSWORD = 1;

    private static final int[] PROCESS_IMAGES = {
            R.mipmap.first_login_process1,
            R.mipmap.first_login_process2,
            R.mipmap.first_login_process3
    };

    private FirstLoginPresenter presenter;

    @BindView(R.id.process)
    protected ImageView mProcessView;

    private VerifyPhoneFragment verifyPhoneFragment;
    /**
     * Starts at STEP_PHONE and changes only through setCurrentStep and onBackPressed.
     */
    private int currentStep = 0;
    private Fragment[] fragments;
    private FragmentManager fragmentManager;

    @Override
    protected void initContentView() {
        super.initContentView();
        // mProcessView stays null until this bind runs, so showCurrentStep must not be called
        // before it.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        presenter = new FirstLoginPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showCurrentStep();
    }

    private Fragment createFragment(int step) {
        // The cache is created lazily and each step's fragment is built once, so returning to a
        // step reuses the same instance.
        if (fragments == null) fragments = new Fragment[2];
        if (fragments[step] != null) return fragments[step];
        Fragment f = null;
        switch (step) {
            case STEP_PHONE:
                // The account passed in the intent under key_user_account pre-fills the phone
                // field.
                String phone = getIntentString("key_user_account");
                verifyPhoneFragment = new VerifyPhoneFragment();
                verifyPhoneFragment.setInitialPhone(phone);
                verifyPhoneFragment.setPrivacyVisibility(0);
                verifyPhoneFragment.setCallback(this);
                f = verifyPhoneFragment;
                break;
            case STEP_PASSWORD:
                f = new FirstLoginSettingPasswordFragment();
                break;
        }
        fragments[step] = f;
        return f;
    }

    @Override
    public void verifyCode(String phone, String code) {
        //第一次登录验证验证码
        presenter.verifyCaptcha(this, phone, code);
    }

    @Override
    public void sendCode(String phone, String code) {
        // Only the phone is passed on; sending a code begins with the presenter's registration
        // check.
        presenter.checkPhoneRegistered(this, phone);
    }

    @Override
    public void onBackPressed() {
        // Example: on step 1, back goes to step 0 and shows the phone fragment again; on step 0,
        // the activity closes normally.
        if (currentStep > 0) {
            currentStep--;
            showCurrentStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared BDTuringHelper instance when this activity is destroyed.
        BDTuringHelper.getInstance().release();
    }

    /**
     * @param error    error
     * @param toastErr 是否显示吐司
     */
    public void showVerifyError(HttpError error, boolean toastErr) {
        // The field stays null until the phone step's fragment has been created; until then the
        // error is dropped.
        if (verifyPhoneFragment != null) {
            verifyPhoneFragment.onVerifyCodeError(error, toastErr);
        }
    }

    public void resetVerifyCode() {
        if (verifyPhoneFragment != null) {
            verifyPhoneFragment.resetSendCodeButton();
        }
    }

    /**
     * 提交注册
     */
    public void submitPassword(String password) {
        // An invalid password is stopped here with a toast, so the presenter receives only
        // passwords that passed PasswordValidator.
        boolean pass = PasswordValidator.isValidPassword(password);
        if (!pass) {
            ToastUtils.show(this, "请使用8-20位字母、数字、字符的组合，更有效保护您的账号安全");
            return;
        }
        presenter.submitRegistration(this, password);
    }

    public void showCurrentStep() {
        mProcessView.setImageResource(PROCESS_IMAGES[currentStep]);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container held, and commit is asynchronous, so the
        // new fragment appears after this method returns.
        transaction.replace(R.id.content, createFragment(currentStep)).commit();
    }

    public void setCurrentStep(int step) {
        // Only stores the step; call showCurrentStep afterwards to update the screen.
        currentStep = step;
    }

    /**
     * 发送验证码：进行验证
     * 验证码验证通过之后，则会发送验证码
     */
    public void sendVerifyCode(final String token, final String phone, final int scene) {
        long studentId = UserManager.getInstance().getUserId(this);
        // A user id of -1 becomes an empty string and any other id becomes its decimal form; for
        // example, 42 gives "42".
        String studentIdStr = studentId == -1 ? "" : String.valueOf(studentId);
        BDTuringHelper.getInstance().startVerify(this, studentIdStr, token,
                new BDTuringHelper.TuringCallback() {
                    @Override
                    public void onFailure() {
                        // Both callbacks act only when scene equals 11; for any other scene the
                        // result is ignored.
                        if (scene == 11) {
                            if (verifyPhoneFragment != null) {
                                verifyPhoneFragment.onVerifyCodeError(null, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (scene == 11) {
                            // Once verification passes, the flow resumes with the same
                            // registration check that sendCode starts.
                            presenter.checkPhoneRegistered(FirstLoginActivity.this, phone);
                        }
                    }
                });
    }
}
