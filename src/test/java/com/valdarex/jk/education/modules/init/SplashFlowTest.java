/*
 * Runs the app from a cold start under Robolectric against a StandIn server that is started before
 * each test and reset after it. openAndAgree starts a Launch, waits for the
 * PrivacyAgreementDialog, taps agree and waits for it to close. The tests then poll with runUntil
 * for the activity or dialog that the server's answers lead to. Server data is changed by
 * rewriting a copy of the shipped JSON and restarting StandIn with it, or by stopping the server.
 * A token comes from calling the teacher login endpoint directly and is stored through
 * UserManager, so the next Launch starts signed in.
 */
package com.valdarex.jk.education.modules.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.logging.PrivacyAgreement;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.init.activities.GuideActivity;
import com.valdarex.jk.education.modules.others.activities.MainActivity;
import com.valdarex.jk.education.views.dialog.PrivacyAgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The start: from the launcher through the splash to the screen its data leads to. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL returned by StandIn.start; login and the failing download URL are built from it.
     */
    private String host;

    @Before
    public void startServer() throws Exception {
        host = StandIn.start();
    }

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    @Test
    public void firstOpenAsksForPrivacyAgreementThenShowsGuide() throws Exception {
        Launch launch = openAndAgree();
        launch.runUntil(() -> launch.current() instanceof GuideActivity, 15_000);

        // The launch trail is the assertion message, so a failure shows which screens were
        // reached.
        assertTrue(launch.trail.toString(), launch.current() instanceof GuideActivity);
        assertTrue(PrivacyAgreement.isPrivacyAgreed(app));
    }

    @Test
    public void storedTokenOpensHomeOnTheNextOpen() throws Exception {
        // Reuses the whole first-open test, so the privacy agreement is already stored before the
        // second start.
        firstOpenAsksForPrivacyAgreementThenShowsGuide();
        // Saves a token issued by a real login, so the splash finds one on the next start.
        UserManager.getInstance().saveAccessToken(app, login("13800000001", "Teacher123!"));

        // A second cold start with no URI; the test expects it to skip the guide and reach
        // MainActivity.
        Launch again = Launch.start(null);
        again.runUntil(() -> again.current() instanceof MainActivity, 15_000);

        assertTrue(again.trail.toString(), again.current() instanceof MainActivity);
    }

    @Test
    public void launchUriTokenIsSaved() throws Exception {
        // The token arrives as a query parameter of the launch URI and is checked right after
        // start, with no runUntil in between.
        Launch.start(Uri.parse("jkeducation://splash?token=t-from-link"));

        assertEquals("t-from-link", UserManager.getInstance().getAccessToken(app));
    }

    @Test
    public void serverDownShowsRetryAlert() throws Exception {
        // Stopping the server before launch makes every request of the splash fail.
        StandIn.stop();

        Launch launch = openAndAgree();
        // The privacy dialog has already closed in openAndAgree, so the next dialog to show is the
        // one raised by the failure.
        launch.runUntil(() -> launch.dialog() != null, 15_000);

        Dialog alert = launch.dialog();
        assertNotNull(launch.trail.toString(), alert);
        TextView message = alert.findViewById(android.R.id.message);
        // The alert's text sits in the platform's android.R.id.message view and must equal the
        // net_server_error string.
        assertEquals(app.getString(R.string.net_server_error), message.getText().toString());
    }

    @Test
    public void newerVersionOnServerShowsVersionDialog() throws Exception {
        // Only the version's content text changes, so the dialog message can be matched against
        // it.
        serveNewerVersion("content", "新版本说明");

        Launch launch = openAndAgree();
        launch.runUntil(() -> launch.dialog() != null, 15_000);

        Dialog dialog = launch.dialog();
        assertNotNull(launch.trail.toString(), dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("新版本说明"));
    }

    @Test
    public void aFailedUpdateDownloadClosesItsProgressDialog() throws Exception {
        // The download URL points at a path on the same server that the test expects the download
        // to fail on.
        serveNewerVersion("downloadUrl", host + "/download/none.apk");

        Launch launch = openAndAgree();
        launch.runUntil(() -> launch.dialog() != null, 15_000);
        Dialog update = launch.dialog();
        ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Keeping the update dialog's reference lets the wait require that it closed and that no
        // dialog, such as the progress dialog, is still showing.
        launch.runUntil(() -> !update.isShowing() && launch.dialog() == null, 10_000);

        assertNull(launch.dialog());
    }

    /** Serves the shipped data with a newer version 4.17.0 whose field is set to value. */
    private static void serveNewerVersion(String field, String value) throws Exception {
        JSONObject data = JSON.parseObject(new String(
                Files.readAllBytes(new File("stubs/standin/data.json").toPath()), StandardCharsets.UTF_8));
        // The version name is set above the app's own, and only the given field is changed besides
        // it.
        data.getJSONObject("version").put("versionName", "4.17.0");
        data.getJSONObject("version").put(field, value);
        File newer = File.createTempFile("standin", ".json");
        Files.write(newer.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Restarting StandIn with the new file makes the version request answer with these values.
        StandIn.restart(newer);
    }

    /** Opens the app for the first time and agrees to the privacy policy as a person would. */
    private Launch openAndAgree() throws Exception {
        Launch launch = Launch.start(null);
        // Waits up to 10 s and then asserts, since runUntil can return without its condition
        // holding.
        launch.runUntil(() -> launch.dialog() instanceof PrivacyAgreementDialog, 10_000);
        assertTrue(launch.trail.toString(), launch.dialog() instanceof PrivacyAgreementDialog);
        // Taps the agree view inside the dialog, as a person would.
        launch.dialog().findViewById(R.id.agree).performClick();
        // Waiting for the dialog to close keeps a caller's later wait for a dialog from matching
        // this one.
        launch.runUntil(() -> launch.dialog() == null, 2_000);
        return launch;
    }

    /** Logs in at the stand-in as the login screen does, and returns the token it issues. */
    private String login(String loginName, String password) throws Exception {
        // Posts JSON to the teacher login endpoint in the same way as the login screen.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                host + "/eop-account/api/v4/account/teacher/login").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONObject body = new JSONObject();
        body.put("loginName", loginName);
        // The password is sent encoded with PasswordUtils.encode, as the login screen sends it.
        body.put("password", PasswordUtils.encode(password));
        // try-with-resources closes the request body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed login fails the test here.
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The token is read from data.accessToken in the answer.
        return JSON.parseObject(answer).getJSONObject("data").getString("accessToken");
    }
}
