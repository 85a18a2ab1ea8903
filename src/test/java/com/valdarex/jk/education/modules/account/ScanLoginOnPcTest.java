/*
 * Drives the PC scan-login flow end to end under Robolectric. Each test signs in a teacher, opens
 * targeted training by route, feeds a decoded QR code to the scanner and lands on
 * ScanLoginOnPcActivity. It then checks both the screen and the code's state as the server reports
 * it. scan performs the navigation and hands the scanner's result back to the training screen by
 * hand, while pcCode queries the server for a code by its uuid. The server is reset after each
 * test, so one test's code state does not carry into the next.
 */
package com.valdarex.jk.education.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.account.activities.ScanLoginOnPcActivity;
import com.valdarex.jk.education.modules.dynamic.SignedIn;
import com.valdarex.jk.education.modules.learning.activities.TargetTrainActivity;
import com.valdarex.jk.education.modules.qrcode.ScanQRActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Targeted training: a scanned code logs the PC in once the teacher confirms. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginOnPcTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base address returned by SignedIn.teacher, used to query the server directly.
     */
    private String host;

    @Before
    public void signIn() throws Exception {
        host = SignedIn.teacher(app);
    }

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    /** The code as the PC reads it back from the server. */
    private JSONObject pcCode(String uuid) throws Exception {
        // Reads the code's record from the same server the app talks to, so the assertions see
        // what the app reported rather than what the screen shows.
        String body = RestManager.newRequestBuilder().url(host + "/standin/qrcode").addParam("uuid", uuid)
                .execute().getBody();
        return JSON.parseObject(body).getJSONObject("data");
    }

    /** Opens targeted training, scans the code and comes to the scan login screen. */
    private Launch scan(String code) throws Exception {
        // jump_param is a JSON string nested inside pageParams, hence the double escaping; it
        // carries examId 9001, and jump_training_type 2 reappears later as the confirmed code's
        // jumpType.
        Launch launch = Launch.route("jkeducation://target_train", new Intent()
                .putExtra("pageParams", "{\"jump_training_type\":2,\"jump_param\":\"{\\\"examId\\\":9001}\"}"));
        TargetTrainActivity train = (TargetTrainActivity) launch.current();
        // Granted before the tap so that camera permission is already held when the scanner opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Launch.tap(train.findViewById(R.id.iv_qrcode));
        launch.runUntil(() -> launch.current() instanceof ScanQRActivity, 5_000);
        ScanQRActivity scanner = (ScanQRActivity) launch.current();
        // Hands the scanner a decoded result directly, skipping the camera; the result points and
        // the bitmap are null.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        // Robolectric does not route one activity's result to another, so the scanner's result
        // code and intent are delivered to the training screen, matched to the intent it started
        // for a result.
        shadowOf(train).receiveResult(shadowOf(train).peekNextStartedActivityForResult().intent,
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return launch.runUntil(() -> launch.current() instanceof ScanLoginOnPcActivity, 5_000);
    }

    @Test
    public void confirmingAScannedCodeLogsThePcIn() throws Exception {
        Launch launch = scan("pc-login-7d41c2");
        ScanLoginOnPcActivity screen = (ScanLoginOnPcActivity) launch.current();
        View login = screen.findViewById(R.id.login);
        // Login must be enabled before the tap; by that point the server is expected to have
        // marked the code as scanned.
        launch.runUntil(login::isEnabled, 5_000);
        assertEquals("scanned", pcCode("pc-login-7d41c2").getString("state"));

        Launch.tap(login);
        // Confirming closes the screen, and only once it is finishing is the server's record
        // checked for the confirmed state, the teacher's login name and the jump type.
        launch.runUntil(screen::isFinishing, 5_000);

        JSONObject code = pcCode("pc-login-7d41c2");
        assertEquals("confirmed", code.getString("state"));
        assertEquals("13800000001", code.getString("loginName"));
        assertEquals("2", code.getString("jumpType"));
    }

    @Test
    public void anExpiredCodeAsksForANewScan() throws Exception {
        // A code the server treats as expired, for which the screen offers a rescan instead of
        // login.
        Launch launch = scan("pc-login-expired");
        ScanLoginOnPcActivity screen = (ScanLoginOnPcActivity) launch.current();
        View rescan = screen.findViewById(R.id.rescan_contanier);
        launch.runUntil(() -> rescan.getVisibility() == View.VISIBLE, 5_000);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_by_qrcode_fail).getVisibility());
        assertFalse(screen.findViewById(R.id.login).isEnabled());
        assertTrue(screen.findViewById(R.id.login_container).getVisibility() == View.GONE);
    }
}
