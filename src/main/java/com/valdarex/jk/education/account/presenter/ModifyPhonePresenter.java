/*
 * Runs a two-stage phone number change, the current number first and then the new one, sent with
 * scene ids 12 and 13. Each stage starts with a captcha request; if its error carries a decision
 * config, the activity's sendVerifyCode takes over. Checking the code for the current number moves
 * the activity to step 1. Checking the code for the new number triggers the change request; its
 * success stores the new phone, sets an account-modified flag and moves to step 2.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import com.valdarex.jk.education.beans.UserContainer;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.VerifyResp;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.ModifyPhoneNumberActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.ss.android.common.applog.AppLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhonePresenter {
    private ModifyPhoneNumberActivity activity;

    public ModifyPhonePresenter(ModifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Called only from requestNewPhoneCode after the new number's code is accepted; sends the old
     * number, new number and code together.
     */
    private void submitNewPhone(final Context context, final String oldPhone, final String newPhone, String verifyCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("oldPhone", oldPhone);
            object.put("phone", newPhone);
            object.put("captcha", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        (RestManager.newService()).url(ApiConfig.setPhoneUrl())
                .jsonBody(object.toString()).enqueue(new AppHttpCallBack<AppHttpResult>(context) {
            protected void onSuccess(AppHttpResult result) {
                activity.onBack();
                UserManager.getInstance().updateLoginPhone(activity, newPhone);
                activity.setStep(2);
                SharedPrefs.with(context).putBoolean(UserContainer.Key.ACCOUNT_MODIFY, true).apply();
            }

            protected void onFailed(@NonNull HttpError e) {
                activity.onBack();
                activity.showToast(e.getMessage());
            }
        });
    }

    public void requestNewPhoneCode(final Context context, final String oldPhone, final String newPhone, final String verifyCode) {
        // The same equality check as requestNewPhoneVerify, so a code is never checked for an
        // unchanged number.
        if (TextUtils.equals(UserManager.getInstance().getPhone(context), newPhone)) {
            this.activity.showToastRes(R.string.modify_phone_new_number_equals_old);
            return;
        }

        this.activity.showLoading();

        (RestManager.newResponseBuilder()).url(ApiConfig.mobileCaptchaUrl()).addParam("phone", newPhone).addParam("sceneId", 13).addParam("captcha", verifyCode).enqueue(new AppHttpCallBack<AppHttpResult>(context) {
            // onBack runs before submitNewPhone, which shows no loading state of its own.
            protected void onSuccess(AppHttpResult result) {
                activity.onBack();
                submitNewPhone(context, oldPhone, newPhone, verifyCode);
            }

            protected void onFailed(@NonNull HttpError e) {
                activity.onBack();
                activity.showToast(e.getMessage());
            }
        });
    }

    /**
     * Unlike requestOldPhoneVerify, this does not compare the phone with the stored one.
     */
    public void requestOldPhoneCode(Context context, String phone, String verifyCode) {
        this.activity.showLoading();

        (RestManager.newResponseBuilder()).url(ApiConfig.mobileCaptchaUrl()).addParam("phone", phone).addParam("sceneId", 12).addParam("captcha", verifyCode).enqueue(new AppHttpCallBack<AppHttpResult>(context) {
            protected void onSuccess(AppHttpResult result) {
                activity.onBack();
                activity.setStep(1);
            }

            protected void onFailed(@NonNull HttpError e) {
                activity.onBack();
                activity.showToast(e.getMessage());
            }
        });
    }

    public void requestNewPhoneVerify(final Context context, final String phone) {
        if (TextUtils.equals(UserManager.getInstance().getPhone(context), phone)) {
            this.activity.showToastRes(R.string.modify_phone_new_number_equals_old);
            return;
        }

        ((RestManager.newRequestBuilder()).url(ApiConfig.mobileCaptchaV3Url()).addParam("phone", phone).addParam("sceneId", 13).addParam("did", AppLogManager.getDeviceId()).addParam("iid", AppLogManager.getInstallId()).addParam("devicePlatform", "android").addParam("versionCode", String.valueOf(2022041420))).enqueue(new AppHttpCallBack<AppHttpResult<VerifyResp>>(context) {
            protected void onSuccess(AppHttpResult result) {
                activity.resetNewPhoneFragment();
            }

            protected void onFailed(@NonNull HttpError<AppHttpResult<VerifyResp>> e) {
                // There are three outcomes on failure. A non-empty decisionConf in the error body
                // goes to sendVerifyCode with scene 13. Otherwise code 13021 shows the
                // number-already-used message, and any other code shows the generic send-failed
                // message.
                if (!(e.getData() == null || e.getData().getData() == null || TextUtils.isEmpty(e.getData().getData().getDecisionConf())))
                    activity.sendVerifyCode(e.getData().getData().getDecisionConf(), phone, 13);
                else if (e.getCode() != 13021)
                    activity.onNewPhoneError(e, context.getString(R.string.send_verify_code_failed));
                else
                    activity.onNewPhoneError(e, context.getString(R.string.modify_phone_new_number_used));
            }
        });
    }

    public void requestOldPhoneVerify(final Context context, final String phone) {
        // The reverse of the new-number check: the typed number must equal the stored one. A
        // mismatch shows an error and calls onVerifyPhoneError with a null error and false.
        if (!TextUtils.equals(phone, UserManager.getInstance().getPhone(context))) {
            activity.showToastRes(R.string.modify_phone_now_number_error);
            activity.onVerifyPhoneError(null, false);
            return;
        }
        ((RestManager.newRequestBuilder()).url(ApiConfig.mobileCaptchaV3Url()).addParam("phone", phone).addParam("sceneId", 12).addParam("validate", "").addParam("did", AppLogManager.getDeviceId()).addParam("iid", AppLogManager.getInstallId()).addParam("devicePlatform", "android").addParam("versionCode", String.valueOf(2022041420))).enqueue(new AppHttpCallBack<AppHttpResult<VerifyResp>>(context) {
            protected void onSuccess(AppHttpResult result) {
                activity.resetVerifyPhoneFragment();
            }
            protected void onFailed(@NonNull HttpError<AppHttpResult<VerifyResp>> e) {
                // Same decisionConf handling as the new-number path, with scene 12; otherwise the
                // error goes to onVerifyPhoneError with true, and no error code is singled out.
                if (!(e.getData() == null || e.getData().getData() == null || TextUtils.isEmpty(e.getData().getData().getDecisionConf())))
                    activity.sendVerifyCode(e.getData().getData().getDecisionConf(), phone, 12);
                else
                    activity.onVerifyPhoneError(e, true);
            }
        });
    }
}
