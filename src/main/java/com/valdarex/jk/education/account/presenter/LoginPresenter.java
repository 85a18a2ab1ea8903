/*
 * Starts with a local name check, then posts the encoded password with device details in a nested
 * checkCode object. On success it saves the token and moves the name to the front of the
 * recent-account list before any later step, so the name is kept even if the chain fails
 * afterwards. A weak password stops the chain at a dialog. The authorization result chooses
 * between goHome and showAuthDialog, and a failed authorization request still goes home. Every
 * failure along the way passes through handleLoginError with the login name.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.InputValidator;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.PasswordSecurity;
import com.valdarex.jk.education.beans.Token;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.UserLoginAccount;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.config.api.JoinEduApi;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.CacheManager;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.LoginActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.ss.android.common.applog.AppLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the login chain: log in, save the token and account, check the password strength, load
 * the user, then check authorization before going home. The saved recent accounts are cached in memory.
 */
public class LoginPresenter {

    private static final String TAG = "LoginController";

    private LoginActivity activity;

    /**
     * Stays null until getSavedAccounts first loads it; from then on this same list is edited in
     * place and written back to CacheManager.
     */
    private List<UserLoginAccount> accounts = null;

    public LoginPresenter(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 保存曾经登陆过的账号
     *
     * @param account 登录成功的账号
     */
    private void saveRecentAccount(@NonNull UserLoginAccount account) {
        // Any entry with the same name is removed first, so the name appears once and ends up at
        // index 0.
        accounts = getSavedAccounts();

        // 覆盖相同的账号名
        Iterator<UserLoginAccount> ite = accounts.iterator();
        while (ite.hasNext()) {
            UserLoginAccount loginAccount = ite.next();
            if (loginAccount.getName().equals(account.getName())) {
                ite.remove();
            }
        }

        // For example, the list [b, a, c] after a login as a becomes [a, b, c].
        accounts.add(0, account);

        // 最多保存三个
        int length = accounts.size();
        for (int i = 3; i < length; i++) {
            accounts.remove(i);
        }
        // The whole list is written back through CacheManager after each save.
        CacheManager.getInstance().cacheLoginAccounts(activity, accounts);
    }

    /**
     * 检查用户权限信息.
     */
    private void checkUserAuthorization() {
        // Last link of the login chain, and loading is hidden on every outcome. A failed request
        // still goes home, but a null or false result shows the auth dialog.
        RestManager.newRequestBuilder()
                .url(JoinEduApi.checkAuthorizationStatusUrl())
                .enqueue(new AppHttpCallBack<AppHttpResult<Boolean>>(activity.getContext()) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        activity.hideLoading();
                        // 跳转到首页.
                        activity.goHome();
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<Boolean> result) {
                        activity.hideLoading();
                        Boolean isAuthed = result.getData();
                        if (null != isAuthed && isAuthed) {
                            // 授权成功, 跳转到首页.
                            activity.goHome();
                        } else {
                            activity.showAuthDialog();
                        }
                    }
                });
    }

    // 检测密码的强度
    private void checkPasswordStrength(final String loginName, String password) {
        // The body is built as a map and serialized with JsonUtils, not as a JSONObject like the
        // one in login.
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);

        RestManager.newResponseBuilder()
                .url(ApiConfig.teacherTipsUrl())
                .jsonBody(JsonUtils.toJson(params))
                .enqueue(new AppHttpCallBack<AppHttpResult<PasswordSecurity>>(activity.getContext()) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        activity.hideLoading();
                        activity.handleLoginError(e, loginName);
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<PasswordSecurity> result) {
                        // A non-weak result continues to fetchUserInfo with loading still shown. A
                        // weak one hides loading and hands the result and name to the activity's
                        // dialog, and the chain stops there.
                        PasswordSecurity passwordSecurity = result.getData();

                        // 非弱密码直接进入
                        if (!passwordSecurity.isWeakPw()) {
                            fetchUserInfo(loginName);
                        }
                        // 其他提示是否修改密码
                        else {
                            activity.hideLoading();
                            activity.showPasswordSecurityDialog(passwordSecurity, loginName);
                        }
                    }
                });
    }

    /**
     * 查询当前用户的所有缓存账号.
     * @return 缓存的账号列表
     */
    public List<UserLoginAccount> getSavedAccounts() {
        // The list is loaded from CacheManager only on the first call. Later calls return this
        // same list object, so callers that edit it change the presenter's copy.
        if (accounts == null) {
            accounts = new ArrayList<>();
            accounts = CacheManager.getInstance().getLoginAccounts(activity);
        }
        return accounts;
    }

    /**
     * 退出登录.
     * @param context Context.
     */
    public void logout(Context context) {
        // Only the session and the shop school state are reset; the in-memory recent-account list
        // is kept.
        UserManager.getInstance().logout(context);
        AuthorityHelper.Companion.resetShopSchool();
    }

    /**
     * 获取最近一次登陆成功的账号.
     * @return loginName.
     */
    public String getLastLoginName() {
        // Returns the empty string when no account is saved, otherwise the front entry, which is
        // the most recent login.
        accounts = getSavedAccounts();
        // 返回第一个账号名
        if (!accounts.isEmpty()) {
            return accounts.get(0).getName();
        }
        return "";
    }

    /**
     * 去获取用户信息:userView.
     * @param loginName 登录账号名
     */
    public void fetchUserInfo(final String loginName) {
        // Reached from checkPasswordStrength and also public. It shows loading itself and leaves
        // it shown on success, because checkUserAuthorization hides it.
        activity.showLoading();
        RestManager.newRequestBuilder()
                .url(ApiConfig.teacherInfoUrl())
                .addParam("defaultFlag", "true")
                .enqueue(new AppHttpCallBack<AppHttpResult<UserContainer>>(activity.getContext()) {
                    @Override
                    protected void onFailed(@NonNull HttpError e) {
                        activity.hideLoading();
                        activity.handleLoginError(e, loginName);
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<UserContainer> result) {
                        UserManager userManager = UserManager.getInstance();
                        userManager.saveUserContainer(activity.getContext(), result.getData());
                        // The user container is saved before the authorization check, so it is
                        // stored whichever way that check goes.
                        checkUserAuthorization();
                    }
                });
    }

    /**
     * Entry point of the chain. An invalid name stops with a toast and a log line before loading
     * is shown or any request is made.
     */
    public void login(Context context, final String loginName, final String password) {
        if (!InputValidator.isValid(loginName)) {
            ToastUtils.show(context, R.string.can_not_input_invalid_string);
            Logger2.log(TAG, "login: userName is invalid");
            return;
        }
        activity.showLoading();

        JSONObject obj = new JSONObject();
        JSONObject checkCode = new JSONObject();
        try {
            // The device and install ids, platform and a fixed version code go in a nested
            // checkCode object inside the login body.
            checkCode.put("validate", "");
            checkCode.put("did", AppLogManager.getDeviceId());
            checkCode.put("iid", AppLogManager.getInstallId());
            checkCode.put("devicePlatform", "android");
            checkCode.put("versionCode", String.valueOf(2022041420));

            obj.put("loginName", loginName);
            // The password is encoded before sending, as every password the app sends.
            obj.put("password", PasswordUtils.encode(password));
            obj.put("checkCode", checkCode);
        } catch (JSONException e) {
            // If a put throws, the exception is only printed and the login request still goes out
            // with the fields added so far.
            e.printStackTrace();
        }

        RestManager.newResponseBuilder()
                .url(ApiConfig.loginUrl())
                .jsonBody(obj.toString())
                .enqueue(new AppHttpCallBack<AppHttpResult<Token>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError<AppHttpResult<Token>> e) {
                        activity.hideLoading();
                        // 风控报错
                        if (null != e.getData() && null != e.getData().getData() && !TextUtils.isEmpty(e.getData().getData().getDecisionConf())) {
                            // When a decision config is present, it is passed with the name and
                            // raw password to checkPolicyThenLogin, and no error message is shown
                            // on this path.
                            activity.checkPolicyThenLogin(e.getData().getData().getDecisionConf(), loginName, password);
                            return;
                        }
                        // Codes 14001, 14002 and the pair 14003/14005 replace the server message
                        // with app strings before handleLoginError; any other code keeps the
                        // server's message.
                        switch (e.getCode()) {
                            case 14001:
                                e.setMessage(activity.getString(R.string.login_failed_retry));
                                activity.handleLoginError(e, loginName);
                                break;

                            case 14002:
                                e.setMessage(activity.getString(R.string.login_failed_max_count));
                                activity.handleLoginError(e, loginName);
                                break;

                            case 14003:
                            case 14005:
                                e.setMessage(activity.getString(R.string.login_failed_password));
                                activity.handleLoginError(e, loginName);
                                break;
                            default:
                                activity.handleLoginError(e, loginName);
                                break;
                        }
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<Token> result) {
                        // Loading stays shown here, since the strength check and the steps after
                        // it take over. The token and recent name are saved before that check
                        // starts.
                        Token token = result.getData();

                        // 保存AccessToken
                        UserManager userManager = UserManager.getInstance();
                        userManager.saveAccessToken(context, token.getAccessToken());
                        // 保存账号名
                        UserLoginAccount account = new UserLoginAccount();
                        account.setName(loginName);
                        saveRecentAccount(account);
                        // 检测密码强度，再获取用户信息
                        checkPasswordStrength(loginName, password);
                    }
                });
    }

    /**
     * 删除账号.
     * @param account 选择我要删除的账号.
     */
    public void removeAccount(@NonNull UserLoginAccount account) {
        accounts = getSavedAccounts();
        // List.remove matches by UserLoginAccount's equals, and the cache is rewritten only when
        // an entry was actually removed.
        if (accounts.remove(account)) CacheManager.getInstance().cacheLoginAccounts(activity, accounts);
    }
}
