/*
 * Handles first-time account activation for FirstLoginActivity through a chain of server calls. It
 * asks the server to send a captcha to the phone and reacts to the phone's status, then verifies
 * the captcha. It then posts the new password and saves the returned token, loads the user profile
 * and opens the home route. verifyCaptcha stores phone and captcha in fields that
 * submitRegistration reads later, so a verification has to be started before registration is
 * submitted. Every outcome is reported back through the activity's loading, step and error
 * methods.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.ui.widget.dialog.BaseDialog2;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.Token;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.VerifyResp;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.account.activities.FirstLoginActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.views.dialog.PhoneNumberErrorDialog;
import com.valdarex.jk.education.views.dialog.PhoneNumberUsedDialog;
import com.ss.android.common.applog.AppLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstLoginPresenter {

    /**
     * Every callback below reports to this activity; toasts and dialogs use either it or the
     * context argument.
     */
    private FirstLoginActivity activity;
    /**
     * Written by each verifyCaptcha call before the server answers, so a failed check still leaves
     * its values here, and they stay null until the first call.
     */
    private String phone;
    private String captcha;

    public FirstLoginPresenter(FirstLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 验证验证码.
     * @param context context.
     * @param phone 手机号.
     * @param captcha 验证码.
     */
    public void verifyCaptcha(Context context ,String phone, String captcha) {
        // Saved here instead of being passed again, because submitRegistration reads these fields
        // when it builds its body.
        this.phone = phone;
        this.captcha = captcha;

        // Sends the same sceneId, 14, that checkPhoneRegistered sends when it asks for the
        // captcha.
        RestManager.newResponseBuilder()
                .url(ApiConfig.mobileCaptchaUrl())
                .addParam("phone", phone)
                .addParam("sceneId", 14)
                .addParam("captcha", captcha)
                .enqueue(new AppHttpCallBack<AppHttpResult>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        // verifyCaptcha never calls showLoading itself but hides loading on both
                        // outcomes, so a caller that shows it first has it cleared here. Code
                        // 13020 gets the app's own localized text, and any other code shows the
                        // server's message unchanged.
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
                        // The step is set before showCurrentStep so the redraw uses step 1.
                        activity.setCurrentStep(1);
                        activity.showCurrentStep();
                    }
                });
    }

    /**
     * 发送验证码并检查手机号状态.
     * @param context context.
     * @param phone 手机号
     */
    public void checkPhoneRegistered(Context context ,String phone) {

        // Asks for a captcha under scene 14 and tags the request with the AppLogManager device and
        // install ids, the platform and a fixed version code. The failure codes carry the phone's
        // status, and success only resets the activity's code control.
        RestManager.newRequestBuilder()
                .url(ApiConfig.mobileCaptchaV3Url())
                .addParam("phone", phone)
                .addParam("sceneId", 14)
                .addParam("did", AppLogManager.getDeviceId())
                .addParam("iid", AppLogManager.getInstallId())
                .addParam("devicePlatform", "android")
                .addParam("versionCode", String.valueOf(2022041420))
                .enqueue(new AppHttpCallBack<AppHttpResult<VerifyResp>>(context){

                    @Override
                    protected void onFailed(@NonNull HttpError<AppHttpResult<VerifyResp>> e) {
                        // 风控报错
                        if (null != e.getData() && null != e.getData().getData() && !TextUtils.isEmpty(e.getData().getData().getDecisionConf())) {
                            // When the error body has a non-empty decision config, it goes to
                            // sendVerifyCode with the phone and the code switch below is skipped.
                            // Each getter is null-checked in turn because the body or its data may
                            // be absent.
                            activity.sendVerifyCode(e.getData().getData().getDecisionConf(), phone, 11);
                            return;
                        }

                        // 一般报错
                        switch (e.getCode()) {
                            // Known status codes show their own dialog and then report the error
                            // with false; every other code reports it with true and shows no
                            // dialog from here.
                            case 13009:
                                // 无效的用户账号
                                PhoneNumberErrorDialog errorDialog = new PhoneNumberErrorDialog(context);
                                errorDialog.setPhoneNum(phone);
                                errorDialog.show();
                                activity.showVerifyError(e,false);
                                break;
                            case 13011:
                                // 手机号已被注册
                                PhoneNumberUsedDialog usedDialog = new PhoneNumberUsedDialog(context);
                                usedDialog.setPhoneNumber(phone);
                                usedDialog.show();
                                activity.showVerifyError(e,false);
                                break;
                            case 14004:
                                // ip被禁止登陆
                                BaseDialog2.Builder ipDisableDialog = new BaseDialog2.Builder(context);
                                // Built with only a negative button whose listener is null.
                                ipDisableDialog.setTitle(R.string.ip_disable);
                                ipDisableDialog.setNegativeButton(R.string.i_know,null);
                                ipDisableDialog.create().show();
                                activity.showVerifyError(e,false);
                                break;

                            default:
                                activity.showVerifyError( e,true);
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
     * 完成用户注册.
     * @param context context.
     * @param newPassword newPassword.
     */
    public void submitRegistration(Context context ,String newPassword) {
        // Loading stays shown through this request and fetchUserAndGoHome, and is hidden on either
        // failure or just before navigating home.
        activity.showLoading();

        // Uses the phone and captcha saved by the last verifyCaptcha, with the password encoded by
        // PasswordUtils. If a put throws, the exception is only printed and the request still goes
        // out with the fields added so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", phone);
            obj.put("password", PasswordUtils.encode(newPassword));
            obj.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestManager.newResponseBuilder()
                .url(ApiConfig.teacherActiveUrl())
                .jsonBody(obj.toString())
                .enqueue(new AppHttpCallBack<AppHttpResult<Token>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        activity.hideLoading();
                        ToastUtils.show(activity, e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<Token> result) {
                        // The token is saved before fetchUserAndGoHome starts, so it is already
                        // stored when that request is built.
                        Token token = result.getData();
                        // 保存AccessToken
                        UserManager userManager = UserManager.getInstance();
                        userManager.saveAccessToken(context, token.getAccessToken());
                        // 获取用户信息.
                        fetchUserAndGoHome(context);
                    }
                });
    }

    /**
     * 获取用户信息，进入主页.
     * @param context .
     */
    private void fetchUserAndGoHome(Context context) {
        // Sends defaultFlag as the string "true". On success the returned container is saved to
        // UserManager before loading is hidden and the home route is opened with
        // FLAG_ACTIVITY_CLEAR_TASK.
        RestManager.newRequestBuilder()
                .url(ApiConfig.teacherInfoUrl())
                .addParam("defaultFlag", "true")
                .enqueue(new AppHttpCallBack<AppHttpResult<UserContainer>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        activity.hideLoading();
                        ToastUtils.show(activity, e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<UserContainer> result) {
                        UserManager userManager = UserManager.getInstance();
                        userManager.saveUserContainer(context, result.getData());

                        activity.hideLoading();

                        // 跳转到首页
                        RouteNavigator.with(context)
                                .path(R.string.path_home)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigate();
                    }
                });
    }
}
