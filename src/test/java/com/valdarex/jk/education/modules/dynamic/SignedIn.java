package com.valdarex.jk.education.modules.dynamic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;

import java.io.IOException;

/** The session the dynamics screens run in: an account signed in at the stand-in. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Logs in and keeps the token and the teacher info, as the login screen does. */
    public static void as(Context app, String loginName, String password) throws IOException {
        JSONObject body = new JSONObject();
        body.put("loginName", loginName);
        body.put("password", PasswordUtils.encode(password));
        String login = RestManager.newResponseBuilder().url(ApiConfig.loginUrl())
                .jsonBody(body.toJSONString()).execute().getBody();
        UserManager.getInstance().saveAccessToken(app,
                JSON.parseObject(login).getJSONObject("data").getString("accessToken"));
        String info = RestManager.newRequestBuilder().url(ApiConfig.teacherInfoUrl()).execute().getBody();
        UserManager.getInstance().saveUserContainer(app,
                JsonUtils.fromJson(JSON.parseObject(info).getString("data"), UserContainer.class));
    }
}
