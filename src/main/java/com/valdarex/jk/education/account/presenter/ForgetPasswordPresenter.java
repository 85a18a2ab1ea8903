/*
 * Runs the password reset flow for ForgetPasswordActivity in three requests, all under scene 11.
 * The first asks the server to send a captcha and reacts to the phone's status, the second
 * verifies the captcha and moves to step 1, and the last posts the new encoded password and moves
 * to step 2. No state is kept between calls: resetPassword takes the phone and captcha as
 * arguments again. Results and errors go back through the activity's loading, step and error
 * methods.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.ui.widget.dialog.BaseDialog2;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.VerifyResp;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.modules.account.activities.ForgetPasswordActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.views.dialog.PhoneNumberErrorDialog;
import com.valdarex.jk.education.views.dialog.PhoneNumberNotUsedDialog;
import com.ss.android.common.applog.AppLogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码的逻辑层代码编写.
 * 很多服务端操作在这些方法中.
 */
public class ForgetPasswordPresenter {

    private ForgetPasswordActivity activity;

    public ForgetPasswordPresenter(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * 验证验证码.
     * @param context context.
     * @param phone 手机号
     * @param captcha 验证码
     */
    public void verifyCaptcha(Context context ,String phone, String captcha) {
        // Uses sceneId 11, the same scene checkPhoneStatus sends when asking for the captcha.
        RestManager.newResponseBuilder()
                .url(ApiConfig.mobileCaptchaUrl())
                .addParam("phone", phone)
                .addParam("sceneId", 11)
                .addParam("captcha", captcha)
                .enqueue(new AppHttpCallBack<AppHttpResult>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        // No showLoading happens in this method, yet loading is hidden on both
                        // outcomes. Code 13020 gets the app's localized text, and other codes show
                        // the server message.
                        activity.hideLoading();
                        // 验证码错误
                        if (e.getCode() == 13020) {
                            ToastUtils.show(context, R.string.verify_code_error);
                        } else {
                            ToastUtils.show(context, e.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        activity.hideLoading();
                        activity.setCurrentStep(1);
                        activity.showCurrentStep();
                    }
                });
    }

    /**
     * 发送手机动态密码后，检查手机号状态.
     * @param context context.
     * @param phone 手机号.
     */
    public void checkPhoneStatus(Context context, String phone) {
        // Tags the captcha request with the device and install ids, the platform and a fixed
        // version code. Success only resets the activity's code control; failure codes carry the
        // phone's status.
        RestManager.newRequestBuilder()
                .url(ApiConfig.mobileCaptchaV3Url())
                .addParam("phone", phone)
                .addParam("sceneId", 11)
                .addParam("did", AppLogManager.getDeviceId())
                .addParam("iid", AppLogManager.getInstallId())
                .addParam("devicePlatform", "android")
                .addParam("versionCode", String.valueOf(2022041420))
                .enqueue(new AppHttpCallBack<AppHttpResult<VerifyResp>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError<AppHttpResult<VerifyResp>> e) {
                        // 风控报错
                        if (null != e.getData() && null != e.getData().getData() && !TextUtils.isEmpty(e.getData().getData().getDecisionConf())) {
                            // A non-empty decision config in the error body is passed with the
                            // phone to sendVerifyCode, and the code switch is skipped. Each level
                            // is null-checked because the body or its data may be missing.
                            activity.sendVerifyCode(e.getData().getData().getDecisionConf(), phone, 11);
                            return;
                        }

                        // 一般报错
                        switch (e.getCode()) {
                            // Codes that get a dialog report with false and all others with true.
                            // This switch handles 13002, marked as an unregistered phone, where
                            // FirstLoginPresenter handles 13011, marked as an already registered
                            // one: a reset needs a registered phone, and activation needs an
                            // unused one.
                            case 13009:
                                // 无效用户
                                PhoneNumberErrorDialog errorDialog = new PhoneNumberErrorDialog(context);
                                errorDialog.setPhoneNum(phone);
                                errorDialog.show();
                                activity.showPhoneError(e,false);
                                break;
                            case 13002:
                                // 手机号未被注册
                                new PhoneNumberNotUsedDialog(context, phone).show();
                                activity.showPhoneError(e,false);
                                break;
                            case 14004:
                                // ip禁止登录
                                BaseDialog2.Builder ipDisableDialog = new BaseDialog2.Builder(context);
                                ipDisableDialog.setTitle(R.string.ip_disable);
                                ipDisableDialog.setNegativeButton(R.string.i_know,null);
                                ipDisableDialog.create().show();
                                activity.showPhoneError( e,false);
                                break;
                            default:
                                activity.showPhoneError( e,true);
                                break;
                        }
                    }

                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        activity.resetVerifyCode();
                    }
                });
    }

    /**
     * 重置密码.
     * @param context context.
     * @param phone 手机号.
     * @param password 新密码.
     * @param captcha 验证码.
     */
    public void resetPassword(Context context ,String phone, String password, String captcha) {
        // Loading is shown here and hidden on both outcomes of the reset request.
        activity.showLoading();

        // If a put throws, the exception is only printed and the request still goes out with the
        // fields added so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", phone);
            obj.put("password", PasswordUtils.encode(password));
            obj.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestManager.newResponseBuilder()
                .url(ApiConfig.passwordResetUrl())
                .jsonBody(obj.toString())
                .enqueue(new AppHttpCallBack<AppHttpResult>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        activity.hideLoading();
                        ToastUtils.show(activity, e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        activity.hideLoading();
                        // Follows step 1, which verifyCaptcha sets on success.
                        activity.setCurrentStep(2);
                        activity.showCurrentStep();
                    }
                });
    }
}
