/*
 * Decides where the user goes when the guide's button is pressed. A stored access token picks the
 * path: with none, the user is logged out and routed to welcome-login. With a token, a loading
 * indicator is shown and a teacher-info request is sent; success saves the returned user container
 * and routes home, failure falls back to the login route. The GuideActivity passed in is used to
 * show loading and gets onBack when the request ends either way.
 */
package com.valdarex.jk.education.modules.init.guide;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.init.activities.GuideActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.Map;

public class GuideNavigator {

    private GuideActivity activity;

    public GuideNavigator(GuideActivity activity) {
        this.activity = activity;
    }

    public void onGuideFinished(Context context) {
        // Drops a repeated tap, so the request or navigation is not started twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        String token = UserManager.getInstance().getAccessToken(context);
        if (TextUtils.isEmpty(token)) {
            // 登录
            goToWelcomeLogin(context);
        } else {
            // 跳到主页
            fetchUserThenHome(context);
        }
    }

    private void fetchUserThenHome(Context context) {
        activity.showLoading();
        Map<String, String> params = CommonParams.createParams(context);
        // The common request params are extended with defaultFlag set to "true" before sending.
        params.put("defaultFlag", "true");

        RestManager.newRequestBuilder()
                .url(ApiConfig.teacherInfoUrl())
                .params(params)
                .enqueue(new AppHttpCallBack<AppHttpResult<UserContainer>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // The activity's onBack runs before redirecting, the same as in onSuccess.
                        activity.onBack();
                        goToWelcomeLogin(context);
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<UserContainer> result) {
                        activity.onBack();
                        // 获取用户信息
                        UserContainer container = result.getData();
                        // With null data nothing is saved and no navigation happens, so after
                        // onBack the user is not routed anywhere.
                        if (container == null) {
                            return;
                        }

                        // 保存用户信息
                        UserManager.getInstance().saveUserContainer(context, container);

                        // 跳到首页
                        RouteNavigator.with(context)
                                .path(R.string.path_home)
                                .navigate();
                    }
                });
    }

    private void goToWelcomeLogin(Context context) {
        // Both callers reach this route through logout first: when no token is stored, and when
        // the user fetch fails.
        UserManager.getInstance().logout(context);
        RouteNavigator.with(context)
                .path(R.string.path_welcome_login)
                .navigate();
    }
}
