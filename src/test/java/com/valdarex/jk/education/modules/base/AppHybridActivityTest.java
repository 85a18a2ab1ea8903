/*
 * Checks that a web page hosted in AppHybridActivity reaches native services through its bridge.
 * Before each test a server is started, the page URL is opened through RouteNavigator, and the
 * screen's WebView is wrapped in a BridgePage. requestService returns the native answer with its
 * errno and data; send only dispatches a message, and lastMessage shows the latest one sent back
 * to the page. Tests that need an account first sign in with the login API, and those that need
 * the teacher loaded at start use reopenSignedIn, which runs the app's start sequence. Screens
 * opened for a result have that result handed back by hand.
 */
package com.valdarex.jk.education.modules.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.util.AppUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.PrivacyAgreement;
import com.valdarex.jk.education.logging.ShareToWeChatTest;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.learning.activities.FilterPaperActivity;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.pickview.PickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A web page in its host screen, opened by route, using the native services through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppHybridActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String host;
    private AppHybridActivity screen;
    private BridgePage page;

    @Before
    public void openPage() throws Exception {
        // host is the server's base address, and the page is served from it.
        host = StandIn.start();
        Launch launch = new Launch();
        RouteNavigator.with(app).url(host + "/pages/report.html?jump_title=report").navigate();
        launch.runUntil(() -> launch.current() instanceof AppHybridActivity, 5_000);
        screen = (AppHybridActivity) launch.current();
        // The launch trail is the failure message, so landing on the wrong screen shows where
        // navigation went.
        assertNotNull(launch.trail.toString(), screen);
        page = new BridgePage(screen.getWebView());
    }

    @Test
    public void storageKeepsWhatThePageSets() throws Exception {
        JSONObject item = new JSONObject();
        item.put("key", "filter");
        item.put("value", "{\"grade\":63}");
        // errno 0 is the success value these tests expect from the bridge.
        assertEquals(0, page.requestService("storage", "setItem", item).getIntValue("errno"));

        JSONObject got = page.requestService("storage", "getItem", item);
        // The stored value comes back as the same string, not parsed into an object.
        assertEquals("{\"grade\":63}", got.getString("data"));
    }

    @Test
    public void httpGetReachesTheServerWithTheSignedInToken() throws Exception {
        // Stores the access token first, because the bridged request is expected to carry it.
        signIn();
        JSONObject params = new JSONObject();
        params.put("url", ApiConfig.teacherInfoUrl());

        JSONObject answer = page.requestService("http", "get", params);

        assertEquals(0, answer.getIntValue("errno"));
        JSONObject result = answer.getJSONObject("data");
        // data holds the server's own JSON body, whose code sits alongside the bridge's errno.
        assertEquals(0, result.getIntValue("code"));
        assertNotNull(result.getString("curtime"));
    }

    @Test
    public void httpPostRefusedByTheServerGivesThePageItsCodeAndMessage() throws Exception {
        JSONObject body = new JSONObject();
        body.put("loginName", "13800000001");
        // A wrong password, encoded the same way signIn encodes the right one.
        body.put("password", PasswordUtils.encode("wrong"));
        JSONObject params = new JSONObject();
        params.put("url", ApiConfig.loginUrl());
        params.put("body", body.toJSONString());

        JSONObject answer = page.requestService("http", "post", params);

        // The refusal arrives as the server's body in data, a string the test parses, rather than
        // as a bridge error; the page gets the server's code and message unchanged.
        JSONObject refusal = JSON.parseObject(answer.getString("data"));
        assertEquals(13001, refusal.getIntValue("code"));
        assertEquals("账号或密码错误", refusal.getString("message"));
    }

    @Test
    public void accountTeacherInfoIsTheSignedInTeacher() throws Exception {
        // Teacher info is filled in at app start, so the app is restarted signed in before the
        // page asks for it.
        reopenSignedIn();

        JSONObject answer = page.requestService("account", "teacherInfo", new JSONObject());

        JSONObject teacher = JSON.parseObject(answer.getString("data"));
        assertEquals("王老师", teacher.getString("nickname"));
        assertEquals(19, teacher.getIntValue("schoolId"));
    }

    @Test
    public void accountPostsListTheRolesWithTheirSchoolNames() throws Exception {
        reopenSignedIn();

        JSONObject answer = page.requestService("account", "posts", new JSONObject());

        // Roles come back as a JSON array string, and the first role's school name is checked.
        JSONObject role = JSON.parseArray(answer.getString("data")).getJSONObject(0);
        assertEquals("第一实验中学", role.getString("schoolName"));
    }

    @Test
    public void uiSetTitleChangesTheScreenTitle() throws Exception {
        JSONObject title = new JSONObject();
        title.put("text", "成绩分析");

        // send does not wait for an answer; the title is read straight from the native top bar.
        page.send("ui", "setTitle", title);

        TextView titleView = screen.findViewById(R.id.base_top_bar_title);
        assertEquals("成绩分析", titleView.getText().toString());
    }

    @Test
    public void pageStartOpensTheRouteWithItsParams() throws Exception {
        pageStart(0, "jkeducation://magnify_pic", "{\"index\":2}");

        // Type 0 starts the route as a plain activity, so the application's started-intent queue
        // shows it with the params under pageParams.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("jkeducation://magnify_pic", opened.getDataString());
        assertEquals("{\"index\":2}", opened.getStringExtra("pageParams"));
    }

    @Test
    public void paperFilterOpenedByThePageReturnsItsDetailToThePage() throws Exception {
        pageStart(2, "jkeducation://filter_paper", "{\"searchFrom\":\"0.2\",\"searchTo\":\"0.9\"}");
        // Type 2 starts the route for a result from the hybrid screen, with request code 5001.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(5001, opened.requestCode);
        // Built from a copy of the started intent, since Robolectric does not launch it; its
        // initial range of 0.2 to 0.9 shows as 20% - 90%.
        FilterPaperActivity filter = Robolectric.buildActivity(FilterPaperActivity.class, new Intent(opened.intent))
                .setup().get();
        TextView percent = filter.findViewById(R.id.percent_selector);
        assertEquals("20% - 90%", percent.getText().toString());

        percent.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((PickerView) picker.findViewById(R.id.start)).setCurrentPosition(3);
        ((PickerView) picker.findViewById(R.id.end)).setCurrentPosition(8);
        // Picker positions 3 and 8 give 30% and 80% once the picker's top-bar confirm is tapped.
        picker.findViewById(R.id.base_top_bar_right).performClick();
        assertEquals("30% - 80%", percent.getText().toString());
        // Lets delayed main-looper tasks run for one second before the filter is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        filter.findViewById(R.id.finish_filter).performClick();
        // The filter's result is delivered to the hybrid screen by hand, after which the page
        // reads it back as fractions: 0.3 and 0.8.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());

        JSONObject detail = JSON.parseObject(page.requestService("page", "getData", new JSONObject())
                .getString("data"));
        assertEquals("0.3", detail.getString("searchFrom"));
        assertEquals("0.8", detail.getString("searchTo"));
    }

    @Test
    public void rightButtonTapReachesThePageCallback() throws Exception {
        JSONObject button = new JSONObject();
        button.put("text", "保存");
        button.put("type", 1);
        // Type 1 with text adds a right-hand button to the top bar, and a tap on it is reported to
        // the page.
        page.send("ui", "addActionButton", button);

        screen.findViewById(R.id.base_top_bar_right).performClick();
        // Runs queued main-thread work so that the click's message reaches the page before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject message = page.lastMessage();
        // The tap reaches the page as a callback whose data names the addActionButton action and
        // the onClickRightButton event.
        assertEquals("callback", message.getString("handlerName"));
        JSONObject data = JSON.parseObject(message.getString("data"));
        assertEquals("addActionButton", data.getString("action"));
        assertEquals("onClickRightButton", data.getString("data"));
    }

    @Test
    public void pluginShareSendsThePageToWeChat() throws Exception {
        // Makes WeChat appear installed and records the request that the share sends.
        ShareToWeChatTest.installWeChat();
        // platforms [1] selects the WeChat chat scene, as the scene assertion below shows.
        JSONObject params = JSON.parseObject("{\"platforms\":[1],\"title\":\"成绩单\",\"url\":\"https://example.com/r?id=3\"}");

        assertEquals(0, page.requestService("plugin", "share", params).getIntValue("errno"));
        SendMessageToWX.Req request = ShareToWeChatTest.sentRequest();

        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertEquals("成绩单", request.message.title);
        assertEquals("https://example.com/r?id=3", ((WXWebpageObject) request.message.mediaObject).webpageUrl);
    }

    @Test
    public void unknownServiceIsRefused() throws Exception {
        JSONObject answer = page.requestService("camera", "open", new JSONObject());

        // A service name the bridge does not know gets errno 40001 instead of 0.
        assertEquals(40001, answer.getIntValue("errno"));
    }

    /** The page opens url: type 0 opens it, 2 opens it for a result; params go to it as pageParams. */
    private void pageStart(int type, String url, String pageParams) throws Exception {
        // params goes as a JSON string, not a nested object, and reaches the started screen
        // unchanged.
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("url", url);
        params.put("params", pageParams);
        page.send("page", "start", params);
    }

    /** Signs in as a teacher: the token the server issues is stored. */
    private void signIn() throws Exception {
        // Logs in through the login API and stores the access token from data, so later requests
        // run as this teacher.
        JSONObject body = new JSONObject();
        body.put("loginName", "13800000001");
        body.put("password", PasswordUtils.encode("Teacher123!"));
        String answer = RestManager.newResponseBuilder().url(ApiConfig.loginUrl())
                .jsonBody(body.toJSONString()).execute().getBody();
        UserManager.getInstance().saveAccessToken(app,
                JSON.parseObject(answer).getJSONObject("data").getString("accessToken"));
    }

    /** Opens the app again, signed in, as after an earlier run: the start loads the teacher. */
    private void reopenSignedIn() throws Exception {
        signIn();
        // Privacy consent and the saved version code and name are set so the start runs as it
        // would for a returning user on the same app version.
        PrivacyAgreement.setPrivacyAgreed(app);
        SharedPrefs.with(app).putInt("cache_saved_version_code", AppUtils.getVersionCode(app))
                .putString("cache_saved_version_name", AppUtils.getVersionName(app)).apply();
        // Runs the launch sequence from scratch and waits up to 15 s until it records a
        // missingScreen; the assertion then checks that the teacher was loaded.
        Launch start = Launch.start(null);
        start.runUntil(() -> start.missingScreen != null, 15_000);
        assertNotNull(start.trail.toString(), UserManager.getInstance().getUserContainer(app));
    }
}
