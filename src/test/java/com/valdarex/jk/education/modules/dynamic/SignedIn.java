package com.valdarex.jk.education.modules.dynamic;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

/** The session the dynamics screens run in: an account signed in at the stand-in. */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * Serves data at the stand-in, signs in as its first account and gives a plain screen to host
     * the dynamics as the main screen does.
     */
    public static AppCompatActivity host(Application app, File data) throws IOException {
        StandIn.start();
        // The given file replaces the shipped data for the rest of the run, until a reset.
        StandIn.restart(data);
        as(app, "13800000001", "Teacher123!");
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Starts a test (StandIn.startTest) signed in as the stand-in's first teacher, on the data file
     * as shipped; gives the stand-in's address.
     */
    public static String teacher(Context app) throws IOException {
        String host = StandIn.startTest();
        // Puts the data back as shipped, so changes left by an earlier test don't carry over.
        StandIn.reset();
        as(app, "13800000001", "Teacher123!");
        return host;
    }

    /** Logs in and keeps the token and the teacher info, as the login screen does. */
    public static void as(Context app, String loginName, String password) throws IOException {
        JSONObject body = new JSONObject();
        body.put("loginName", loginName);
        // The password is sent encoded, as the login screen sends it.
        body.put("password", PasswordUtils.encode(password));
        String login = RestManager.newResponseBuilder().url(ApiConfig.loginUrl())
                .jsonBody(body.toJSONString()).execute().getBody();
        // The token is saved before the teacher info request, which carries none of its own. A
        // login answer without a data object fails with a NullPointerException, not an
        // IOException.
        UserManager.getInstance().saveAccessToken(app,
                JSON.parseObject(login).getJSONObject("data").getString("accessToken"));
        String info = RestManager.newRequestBuilder().url(ApiConfig.teacherInfoUrl()).execute().getBody();
        UserManager.getInstance().saveUserContainer(app,
                JsonUtils.fromJson(JSON.parseObject(info).getString("data"), UserContainer.class));
    }
}
