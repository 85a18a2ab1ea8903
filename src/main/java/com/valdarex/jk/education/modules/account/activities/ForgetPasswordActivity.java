/*
 * Runs password recovery in three steps: verifying the phone number by SMS code, setting a new
 * password, and showing a success screen. currentStep selects the progress image and the fragment
 * that showCurrentStep puts into R.id.content. Before switching, showCurrentStep copies the phone
 * number from the verify fragment on the password step and, on the success step, schedules the
 * jump to the login welcome page. The phone and code captured along the way are kept in fields and
 * sent with the new password to ForgetPasswordPresenter.resetPassword.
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
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.account.presenter.ForgetPasswordPresenter;
import com.valdarex.jk.education.helper.BDTuringHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.router.PasswordValidator;
import com.valdarex.jk.education.modules.account.fragments.ForgetPwdSettingPasswordFragment;
import com.valdarex.jk.education.modules.account.fragments.UpdateSuccessFragment;
import com.valdarex.jk.education.modules.account.fragments.VerifyPhoneFragment;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

/**
 * 忘记密码页面
 */

public class ForgetPasswordActivity extends AppBaseActivity implements VerifyPhoneFragment
        .VerifyPhoneCallback {
    private static final String TAG = "ForgetPasswordActivity";

    /**
     * These values also serve as indexes into PROCESS_IMAGES.
     */
    public static final int STEP_PHONE = 0;
    public static final int STEP_PASSWORD = 1;
    public static final int STEP_SUCCESS = 2;

    private static final int[] PROCESS_IMAGES = {
            R.mipmap.forget_password_process1,
            R.mipmap.forget_password_process2,
            R.mipmap.forget_password_process3
    };

    private int currentStep = 0;

    @BindView(R.id.process)
    protected ImageView mProcessView;

    private VerifyPhoneFragment verifyPhoneFragment;
    private ForgetPasswordPresenter presenter;
    private FragmentManager fragmentManager;
    /**
     * Filled from the verify fragment when the password step is shown; submitNewPassword sends it.
     */
    private String phone;
    /**
     * Set in verifyCode so that resetPassword can send the code that was checked at the phone
     * step.
     */
    private String verifyCode;

    @Override
    protected void initContentView() {
        super.initContentView();
        ButterKnife.bind(this);
        presenter = new ForgetPasswordPresenter(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        super.initData();
        showCurrentStep();
    }

    /**
     * 同步手机号码
     */
    private void syncPhoneNumber() {
        // The phone is read only on entering the password step; other steps keep the last copied
        // value.
        if (currentStep != STEP_PASSWORD) {
            Logger2.log(TAG, "syncPhoneNumber:  not sync");
            return;
        }
        // Returns the cached verify fragment, creating one only if none exists yet, so this reads
        // the number entered at the phone step.
        Fragment f = createFragment(STEP_PHONE);
        if (f instanceof VerifyPhoneFragment) {
            VerifyPhoneFragment fragment = ((VerifyPhoneFragment) f);
            phone = fragment.getPhone();
        }
    }

    /**
     * 密码设置成功之后，延时跳转到登录欢迎页
     */
    private void finishSelf() {
        if (currentStep != STEP_SUCCESS) {
            Logger2.log(TAG, "finishSelf: process is invalid");
            return;
        }
        // Posting on the view delays the jump by 1500 ms; finishCurrent closes this activity as it
        // navigates.
        mProcessView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RouteNavigator
                        .with(ForgetPasswordActivity.this)
                        .path(R.string.path_welcome_login)
                        .finishCurrent()
                        .navigate();
            }
        }, 1500);
    }

    private Fragment createFragment(int step) {
        Fragment f = null;
        switch (step) {
            case STEP_PHONE:
                // Only the phone fragment is cached; the password and success fragments are
                // rebuilt on every call.
                if (verifyPhoneFragment == null) {
                    verifyPhoneFragment = new VerifyPhoneFragment();
                    verifyPhoneFragment.setCallback(this);
                    // When the fragment is first created, phone may still be null.
                    verifyPhoneFragment.setInitialPhone(phone);
                }
                f = verifyPhoneFragment;
                break;
            case STEP_PASSWORD:
                f = new ForgetPwdSettingPasswordFragment();
                break;
            case STEP_SUCCESS:
                f = UpdateSuccessFragment.newInstance(
                        R.string.account_set_password_success);
                break;
        }
        return f;
    }

    @Override
    public void verifyCode(String phone, String code) {
        //忘记密码验证验证码
        verifyCode = code;
        presenter.verifyCaptcha(this, phone, code);
    }

    @Override
    public void sendCode(String phone, String code) {
        // Only the phone is used; sending a code begins with the presenter's phone status check.
        presenter.checkPhoneStatus(this, phone);
    }

    @Override
    public void onBackPressed() {
        // Example: from STEP_SUCCESS, back goes to STEP_PASSWORD, which runs syncPhoneNumber
        // again; from STEP_PHONE, the activity closes.
        if (currentStep > STEP_PHONE) {
            currentStep--;
            showCurrentStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BDTuringHelper.getInstance().release();
    }

    /**
     * 显示验证码的错误
     *
     * @param error    error
     * @param toastErr 是否显示吐司
     */
    public void showPhoneError(HttpError error, boolean toastErr) {
        if (verifyPhoneFragment != null) {
            verifyPhoneFragment.onVerifyCodeError(error, toastErr);
        }
    }

    /**
     * 重置验证码的按钮
     */
    public void resetVerifyCode() {
        if (verifyPhoneFragment != null) {
            verifyPhoneFragment.resetSendCodeButton();
        }
    }

    public void showCurrentStep() {
        mProcessView.setImageResource(PROCESS_IMAGES[currentStep]);
        // Both checks read the new currentStep and run before the fragment is replaced.
        syncPhoneNumber();
        finishSelf();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, createFragment(currentStep)).commit();
    }

    public void setCurrentStep(int step) {
        // Only stores the step; showCurrentStep must follow for the screen to change.
        currentStep = step;
    }

    public void submitNewPassword(String password) {
        boolean pass = PasswordValidator.isValidPassword(password);
        if (!pass) {
            ToastUtils.show(this, "请使用8-20位字母、数字、字符的组合，更有效保护您的账号安全");
            return;
        }
        // phone and verifyCode hold the values saved at earlier steps, so this relies on the phone
        // step having verified a code.
        presenter.resetPassword(this, phone, password, verifyCode);
    }

    /**
     * 发送验证码：进行验证
     * 验证码验证通过之后，则会发送验证码
     */
    public void sendVerifyCode(final String token, final String phone, final int scene) {
        long studentId = UserManager.getInstance().getUserId(this);
        // A user id of -1 becomes an empty string and any other id its decimal form; for example,
        // 7 gives "7".
        String studentIdStr = studentId == -1 ? "" : String.valueOf(studentId);
        BDTuringHelper.getInstance().startVerify(this, studentIdStr, token,
                new BDTuringHelper.TuringCallback() {
                    @Override
                    public void onFailure() {
                        // Acts only when scene equals 11; on failure the verify fragment shows an
                        // error without a toast.
                        if (scene == 11) {
                            if (verifyPhoneFragment != null) {
                                verifyPhoneFragment.onVerifyCodeError(null, false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (scene == 11) {
                            // After a passed check for scene 11, the flow resumes with the same
                            // phone status check that sendCode starts.
                            presenter.checkPhoneStatus(ForgetPasswordActivity.this, phone);
                        }
                    }
                });
    }
}
