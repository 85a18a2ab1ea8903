/*
 * Drives the account screens end to end under Robolectric against the StandIn server. Each test
 * opens a screen through Launch, either by route or through Launch.login, then types into views
 * and taps them. It then polls with runUntil until the expected screen, dialog or toast appears.
 * Results are checked in the UI and also straight at the server, through the helpers at the bottom
 * that post logins, read SMS codes from the StandIn inbox and fetch teacher info with a bearer
 * token. StandIn.startTest runs before each test and gives the host the helpers prefix to every
 * path. StandIn.reset runs after each test.
 */
package com.valdarex.jk.education.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.FirstLoginActivity;
import com.valdarex.jk.education.modules.account.activities.LoginActivity;
import com.valdarex.jk.education.modules.others.activities.MainActivity;
import com.valdarex.jk.education.views.dialog.PasswordSecurityDialog;
import com.valdarex.jk.education.views.dialog.PhoneNumberNotUsedDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Login and the account screens, each opened by its route as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * The Robolectric application, used as the Context for UserManager reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL from StandIn.startTest, which get and post prepend to every path; these helpers
     * work only after startServer has run.
     */
    private String host;


    @Before
    public void startServer() throws Exception {
        host = StandIn.startTest();
    }

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    @Test
    public void loginWithRightPasswordGoesHome() throws Exception {
        // Launch.login goes through the login screen with these credentials, and the 10 s wait
        // ends as soon as MainActivity is on top.
        Launch launch = Launch.login("13800000001", "Teacher123!");
        launch.runUntil(() -> launch.current() instanceof MainActivity, 10_000);

        // The trail of screens Launch visited is the failure message, so a failed assertion shows
        // where the flow stopped.
        assertTrue(launch.trail.toString(), launch.current() instanceof MainActivity);
        // The show name is read from the teacher info UserManager saved after login, not from the
        // login answer.
        assertEquals("王老师", UserManager.getInstance().getShowName(app));
        // the account is saved: the next login screen starts with it
        Launch again = Launch.route("jkeducation://welcome_login", null);
        assertEquals("13800000001",
                ((TextView) again.current().findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() throws Exception {
        Launch launch = Launch.login("13800000001", "wrong-pass1");
        // A wrong password leaves the login screen in place, so the wait is for any toast rather
        // than for a new screen.
        launch.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // missingScreen stays null here, so the failed login asked Launch for no route it had no
        // screen for.
        assertNull(launch.missingScreen);
        assertTrue(launch.current() instanceof LoginActivity);
    }

    @Test
    public void repeatedWrongPasswordsPassTheCaptchaThenLogIn() throws Exception {
        // Three wrong logins are posted straight to the server, bypassing the UI, with passwords
        // "bad0", "bad1" and "bad2" encoded by PasswordUtils as the app encodes them; each must
        // answer code 13001.
        for (int i = 0; i < 3; i++) {
            String answer = post("/eop-account/api/v4/account/teacher/login",
                    "{\"loginName\":\"13800000001\",\"password\":\"" + PasswordUtils.encode("bad" + i) + "\"}");
            assertEquals(13001, JSON.parseObject(answer).getIntValue("code"));
        }
        // After those failures the right password, entered through the UI, must still reach
        // MainActivity.
        Launch launch = Launch.login("13800000001", "Teacher123!");
        launch.runUntil(() -> launch.current() instanceof MainActivity, 10_000);

        assertTrue(launch.trail.toString(), launch.current() instanceof MainActivity);
    }

    @Test
    public void weakPasswordWarnsAndLaterGoesHome() throws Exception {
        // For account 13800000003 the password abcdefgh brings up PasswordSecurityDialog before
        // home, so the first wait is on the dialog.
        Launch launch = Launch.login("13800000003", "abcdefgh");
        launch.runUntil(() -> launch.dialog() instanceof PasswordSecurityDialog, 10_000);
        assertTrue(launch.trail.toString(), launch.dialog() instanceof PasswordSecurityDialog);

        // Tapping laterModify closes the warning, and the login then continues to MainActivity.
        launch.dialog().findViewById(R.id.laterModify).performClick();
        launch.runUntil(() -> launch.current() instanceof MainActivity, 10_000);
        assertTrue(launch.trail.toString(), launch.current() instanceof MainActivity);
    }

    @Test
    public void firstLoginWithSmsCodeSetsPasswordAndGoesHome() throws Exception {
        // The key_user_account extra carries the phone number the first-login screen starts with.
        Intent extras = new Intent().putExtra("key_user_account", "13800000004");
        Launch launch = Launch.route("jkeducation://login_register", extras);
        Activity screen = launch.current();
        // findViewById returns null until the layout is in place, so the steps below wait up to 2
        // s for send_verify_code to exist.
        launch.runUntil(() -> screen.findViewById(R.id.send_verify_code) != null, 2_000);
        // The policy checkbox is ticked before the code is requested.
        click(screen, R.id.cb_agree_policy);
        // Scene 14 is the sceneId the inbox files this code under, and enterCode reads it back
        // with the same number.
        enterCode(launch, screen, "13800000004", 14);
        type(screen, R.id.password, "Fresh2024!");
        type(screen, R.id.passwordAgain, "Fresh2024!");
        // The experience button submits the new password; the flow then goes home.
        click(screen, R.id.experience);
        launch.runUntil(() -> launch.current() instanceof MainActivity, 10_000);

        assertTrue(launch.trail.toString(), launch.current() instanceof MainActivity);
        // A direct server login with the new password must answer code 0, so the password is
        // stored at the server and not only accepted by the UI.
        assertEquals(0, serverLogin("13800000004", "Fresh2024!").getIntValue("code"));
    }

    @Test
    public void forgotPasswordResetsItAndReturnsToLogin() throws Exception {
        // No extras are passed, so the phone number is typed on the screen.
        Launch launch = Launch.route("jkeducation://verify_phone", null);
        Activity screen = launch.current();
        type(screen, R.id.phone_number, "13800000002");
        // The reset code is read from the inbox under scene 11.
        enterCode(launch, screen, "13800000002", 11);
        type(screen, R.id.password, "Reset#2025");
        type(screen, R.id.passwordAgain, "Reset#2025");
        click(screen, R.id.submit);
        launch.runUntil(() -> launch.current() instanceof LoginActivity, 10_000);

        assertTrue(launch.trail.toString(), launch.current() instanceof LoginActivity);
        // The new password is confirmed by a direct server login answering code 0.
        assertEquals(0, serverLogin("13800000002", "Reset#2025").getIntValue("code"));
    }

    @Test
    public void forgotPasswordOfAnAccountNotActivatedLeadsToFirstLogin() throws Exception {
        Launch launch = Launch.route("jkeducation://verify_phone", null);
        // 13800000004 is the account the first-login test activates, so here sending a code brings
        // up PhoneNumberNotUsedDialog instead.
        type(launch.current(), R.id.phone_number, "13800000004");
        click(launch.current(), R.id.send_verify_code);
        launch.runUntil(() -> launch.dialog() instanceof PhoneNumberNotUsedDialog, 10_000);
        assertTrue(launch.trail.toString(), launch.dialog() instanceof PhoneNumberNotUsedDialog);

        // go_first_login opens FirstLoginActivity, whose phone field must already hold the number
        // typed on the verify screen.
        launch.dialog().findViewById(R.id.go_first_login).performClick();
        launch.runUntil(() -> launch.current() instanceof FirstLoginActivity, 5_000);
        Activity firstLogin = launch.current();
        launch.runUntil(() -> firstLogin.findViewById(R.id.phone_number) != null, 2_000);
        assertEquals("13800000004",
                ((TextView) firstLogin.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void noDataReloginEndsTheSessionAtTheServer() throws Exception {
        Launch login = Launch.login("13800000001", "Teacher123!");
        login.runUntil(() -> login.current() instanceof MainActivity, 10_000);
        // The token is kept before relogin so the server can be asked afterwards whether it still
        // accepts it.
        String token = UserManager.getInstance().getAccessToken(app);

        Launch launch = Launch.route("jkeducation://no_data", null);
        click(launch.current(), R.id.relogin);
        // The wait needs both the login screen on top and the server answering 13004 for the old
        // token; getQuietly turns the checked exception into an unchecked one so the call fits
        // inside the lambda.
        launch.runUntil(() -> launch.current() instanceof LoginActivity
                && JSON.parseObject(getQuietly("/eop-account/api/account/teacher/info/all", token))
                .getIntValue("code") == 13004, 10_000);

        assertTrue(launch.trail.toString(), launch.current() instanceof LoginActivity);
        assertEquals(13004, JSON.parseObject(get("/eop-account/api/account/teacher/info/all", token))
                .getIntValue("code"));
    }

    @Test
    public void nicknamePasswordAndPhoneChangesReadBack() throws Exception {
        Launch login = Launch.login("13800000001", "Teacher123!");
        login.runUntil(() -> login.current() instanceof MainActivity, 10_000);

        // After submit, the nickname screen closes itself, and isFinishing is what the wait
        // watches.
        Launch name = Launch.route("jkeducation://revise_name", null);
        type(name.current(), R.id.nick_name, "王明");
        click(name.current(), R.id.submit);
        name.runUntil(() -> name.current().isFinishing(), 10_000);

        Launch password = Launch.route("jkeducation://revise_pwd", null);
        type(password.current(), R.id.oldPassword, "Teacher123!");
        type(password.current(), R.id.newPassword, "Changed#99");
        type(password.current(), R.id.newPasswordAgain, "Changed#99");
        click(password.current(), R.id.submit);
        // The password change leaves no screen to wait on, so the wait polls the server until a
        // login with the new password answers 0.
        password.runUntil(() -> serverLogin("13800000001", "Changed#99").getIntValue("code") == 0, 10_000);

        Launch phone = Launch.route("jkeducation://bind_new_phone", null);
        Activity screen = phone.current();
        // Binding a new phone takes two code rounds on the same screen. First the current number
        // is verified with scene 12, then the new number with scene 13, each typed into the same
        // phone_number field.
        type(screen, R.id.phone_number, "13800000001");
        enterCode(phone, screen, "13800000001", 12);
        type(screen, R.id.phone_number, "13900000009");
        enterCode(phone, screen, "13900000009", 13);
        phone.runUntil(() -> serverLogin("13900000009", "Changed#99").getIntValue("code") == 0, 10_000);

        // A fresh login gives a token for the new phone, so the nickname and the phone are both
        // read back as the server stores them.
        JSONObject token = serverLogin("13900000009", "Changed#99").getJSONObject("data");
        JSONObject info = JSON.parseObject(get("/eop-account/api/account/teacher/info/all",
                token.getString("accessToken"))).getJSONObject("data").getJSONObject("teacherInfo");
        assertEquals("王明", info.getString("showName"));
        assertEquals("13900000009", info.getString("phone"));
    }

    /** Asks for the code, reads it from the stand-in's inbox, types it and goes next. */
    private void enterCode(Launch launch, Activity screen, String phone, int scene) throws Exception {
        click(screen, R.id.send_verify_code);
        // A lambda can only assign into an effectively final variable, so this one-element array
        // carries the code out of runUntil; sms returns null while the inbox has no data for that
        // phone and scene.
        String[] code = new String[1];
        launch.runUntil(() -> (code[0] = sms(phone, scene)) != null, 10_000);
        type(screen, R.id.verify_code, code[0]);
        click(screen, R.id.next);
        // After next, the wait ends when verify_code is gone or no longer shows the typed code, so
        // the caller's next step runs on the screen's new state.
        launch.runUntil(() -> screen.findViewById(R.id.verify_code) == null
                || !code[0].equals(((TextView) screen.findViewById(R.id.verify_code)).getText().toString()), 10_000);
    }

    private static void click(Activity screen, int id) {
        // Taps go through Launch.tap rather than calling performClick here.
        Launch.tap(screen.findViewById(id));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the data field of the StandIn inbox for this phone and sceneId. Any failure is
     * rethrown unchecked, so the helper can be called from runUntil conditions.
     */
    private String sms(String phone, int scene) {
        try {
            return JSON.parseObject(get("/standin/sms?phone=" + phone + "&sceneId=" + scene, null)).getString("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the same login body the app sends, with the password encoded by PasswordUtils, and
     * returns the whole answer so callers can read code or data.
     */
    private JSONObject serverLogin(String name, String password) {
        try {
            return JSON.parseObject(post("/eop-account/api/v4/account/teacher/login",
                    "{\"loginName\":\"" + name + "\",\"password\":\"" + PasswordUtils.encode(password) + "\"}"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The token is optional and goes as a Bearer header; HttpURLConnection throws on an error HTTP
     * status, so the 13004 answers read above come with a success status.
     */
    private String get(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Same as get, but exceptions come out unchecked, for use inside BooleanSupplier conditions.
     */
    private String getQuietly(String path, String token) {
        try {
            return get(path, token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        // setDoOutput makes the connection send a body as a POST, and the try block closes the
        // stream before the response is read.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
