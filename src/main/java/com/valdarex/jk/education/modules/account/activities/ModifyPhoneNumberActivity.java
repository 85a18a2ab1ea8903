/*
 * Walks the user through changing their phone number in three steps: verifying the current phone,
 * verifying the new one, then a success page. Each step is shown as a fragment in the content
 * container with a matching progress image. currentStep is the shared state: setStep and
 * onBackPressed change it, and updateStep redraws the image and fragment for it. Step fragments
 * report through callbacks that forward to ModifyPhonePresenter, and the presenter answers through
 * setStep, the error and reset methods, and sendVerifyCode, which runs a BDTuringHelper check
 * before requesting a code.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.account.presenter.ModifyPhonePresenter;
import com.valdarex.jk.education.helper.BDTuringHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.fragments.UpdateSuccessFragment;
import com.valdarex.jk.education.modules.account.fragments.VerifyNewPhoneFragment;
import com.valdarex.jk.education.modules.account.fragments.VerifyPhoneFragment;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

public class ModifyPhoneNumberActivity extends AppBaseActivity {
  private static final String TAG = "ModifyPhoneNumber";

  /**
   * Step values double as indexes into STEP_ICONS and the fragment cache, so they must stay 0, 1
   * and 2 in this order.
   */
  public static final int STEP_VERIFY_PHONE = 0; // 验证手机号
  public static final int STEP_VERIFY_NEW_PHONE = 1; // 验证新手机号
  public static final int STEP_SUCCESS = 2; // 完成
  private static final int[] STEP_ICONS = new int[]{
      R.mipmap.update_phone_num_process1,
      R.mipmap.update_phone_num_process2,
      R.mipmap.update_phone_num_process3
  };

  @BindView(R.id.process)
  protected ImageView mProcessView;

  public ModifyPhonePresenter presenter;

  public FragmentManager fragmentManager;

  private int currentStep = 0;

  private VerifyPhoneFragment verifyPhoneFragment;
  private VerifyNewPhoneFragment verifyNewPhoneFragment;
  /**
   * Cache of one fragment per step, filled on first use, so going back reuses the same instance
   * along with whatever it holds.
   */
  private Fragment[] fragments;

  private VerifyPhoneFragment.VerifyPhoneCallback phoneStepListener = new VerifyPhoneFragment.VerifyPhoneCallback() {
    @Override
    public void verifyCode(String phone, String code) {
      // 提交校验
      presenter.requestOldPhoneCode(ModifyPhoneNumberActivity.this, phone, code);
    }

    // The picture code is not passed on; only the phone goes to the presenter.
    @Override
    public void sendCode(String phone, String picVerifyCode) {
      // 发送验证码
      presenter.requestOldPhoneVerify(ModifyPhoneNumberActivity.this, phone);
    }
  };

  private VerifyNewPhoneFragment.VerifyNewPhoneCallback newPhoneStepListener = new VerifyNewPhoneFragment.VerifyNewPhoneCallback() {
    // Verifying the new phone also sends the old phone read from the step-one fragment, which
    // exists because onCreate builds step 0 before anything else.
    @Override
    public void verifyCode(String phone, String code) {
      // 提交校验
      presenter.requestNewPhoneCode(ModifyPhoneNumberActivity.this, verifyPhoneFragment.getPhone(), phone, code);
    }

    @Override
    public void sendCode(String phone, String picVerifyCode) {
      // 发送验证码
      presenter.requestNewPhoneVerify(ModifyPhoneNumberActivity.this, phone);
    }
  };

  /**
   * 如果处于完成阶段,延时过后自动关闭
   */
  private void finishAfterDelay() {
    if (currentStep != STEP_SUCCESS) {
      Logger2.warn(TAG, "finishSelf: process is invalid");
      return;
    }

    // Closing is posted on the progress view to run 1500 ms later.
    mProcessView.postDelayed(new Runnable() {
      // Resetting to step 0 before onBackPressed makes it fall through to the default back
      // handling and close the screen, instead of stepping back to step 1.
      @Override
      public void run() {
        // 重置步骤为从头开始
        currentStep = STEP_VERIFY_PHONE;
        onBackPressed();
      }
    }, 1500);
  }

  private Fragment getFragment(int step) {
    // The cache is created on first use, and a step outside 0 to 2 throws an index error below.
    if (fragments == null) {
      fragments = new Fragment[3];
    }

    Fragment fragment = fragments[step];
    if (fragment == null) {
      switch (step) {
        case STEP_VERIFY_PHONE:
          User user = UserManager.getInstance().getUser(this);
          verifyPhoneFragment = new VerifyPhoneFragment();
          // The first step starts with the user's current phone from UserManager.
          verifyPhoneFragment.setInitialPhone(user.getPhone());
          verifyPhoneFragment.setCallback(phoneStepListener);
          fragment = verifyPhoneFragment;
          break;
        case STEP_VERIFY_NEW_PHONE:
          verifyNewPhoneFragment = new VerifyNewPhoneFragment();
          verifyNewPhoneFragment.setCallback(newPhoneStepListener);
          fragment = verifyNewPhoneFragment;
          break;
        case STEP_SUCCESS:
          fragment = UpdateSuccessFragment.newInstance(R.string.account_modify_phone_success);
          break;
      }
    }

    // Stores the fragment so that later calls for this step return the same instance.
    fragments[step] = fragment;
    return fragment;
  }

  public void setStep(int step) {
    // Setting the step it is already on does nothing, so the fragment is not replaced again.
    if (currentStep == step) {
      return;
    }
    this.currentStep = step;
    updateStep();
  }

  public void sendVerifyCode(String ticket, String phone, final int scene) {
    long userId = UserManager.getInstance().getUserId(this);
    // A user id of -1 is sent as an empty string; any other id is passed as its decimal text.
    BDTuringHelper.getInstance().startVerify(this, userId == -1 ? "" : String.valueOf(userId), ticket, new BDTuringHelper.TuringCallback() {
      @Override
      public void onFailure() {
        // Scene 12 maps to the step-one fragment and 13 to the new-phone fragment, and other
        // scenes are ignored; on failure the matching fragment is given a null HttpError.
        switch (scene) {
          case 12:
            if (verifyPhoneFragment != null) {
              verifyPhoneFragment.onVerifyCodeError(null, false);
            }
            break;
          case 13:
            if (verifyNewPhoneFragment != null) {
              verifyNewPhoneFragment.onVerifyCodeError(null, false, "");
            }
            break;
        }
      }

      @Override
      public void onSuccess() {
        // On success the code request for the given phone goes to the presenter's old-phone or
        // new-phone method, chosen by scene.
        switch (scene) {
          case 12:
            presenter.requestOldPhoneVerify(ModifyPhoneNumberActivity.this, phone);
            break;
          case 13:
            presenter.requestNewPhoneVerify(ModifyPhoneNumberActivity.this, phone);
            break;
        }
      }
    });
  }

  /**
   * The error and reset methods check for null, because a fragment is only built when its step is
   * first shown.
   */
  public void onNewPhoneError(HttpError error, String oriPhone) {
    if (verifyNewPhoneFragment != null) {
      verifyNewPhoneFragment.onVerifyCodeError(error, true, oriPhone);
    }
  }

  public void resetNewPhoneFragment() {
    if (verifyNewPhoneFragment != null) {
      verifyNewPhoneFragment.resetSendCodeButton();
    }
  }

  public void onVerifyPhoneError(HttpError error, boolean isMobileVCode) {
    if (verifyPhoneFragment != null) {
      verifyPhoneFragment.onVerifyCodeError(error, isMobileVCode);
    }
  }

  public void resetVerifyPhoneFragment() {
    if (verifyPhoneFragment != null) {
      verifyPhoneFragment.resetSendCodeButton();
    }
  }

  @Override
  public void onBackPressed() {
    // Back moves one step towards step 0 and redraws, for example from step 2 to step 1; at step 0
    // it leaves the screen.
    if (currentStep > STEP_VERIFY_PHONE) {
      currentStep--;
      updateStep();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_modify_phone_number);

    presenter = new ModifyPhonePresenter(this);
    fragmentManager = getSupportFragmentManager();

    updateStep();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    BDTuringHelper.getInstance().release();
  }

  public void updateStep() {
    // STEP_ICONS is indexed by step, so currentStep must be 0 to 2 here.
    mProcessView.setImageResource(STEP_ICONS[currentStep]);

    // replace swaps in the cached fragment for the step, and commit schedules the transaction
    // rather than running it at once.
    fragmentManager.beginTransaction().replace(R.id.content, getFragment(currentStep)).commit();

    // Runs on every redraw but schedules closing only at the success step; at other steps it logs
    // a warning and returns.
    finishAfterDelay();
  }
}
