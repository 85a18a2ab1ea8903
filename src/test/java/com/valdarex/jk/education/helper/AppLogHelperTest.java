package com.valdarex.jk.education.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.ss.android.common.applog.AppLogManager;
import com.ss.android.common.applog.LogDatabase;
import com.ss.android.common.applog.NetUtils;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.valdarex.jk.education.StandIn;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics start (AppLogHelper.init, as SplashActivity.initThirdPartySdk calls it) against the
 * stand-in server: device registration, the ids the login sends, and an event's way from the
 * database to the server's event batch. One test, since the SDK is one per process.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLogHelperTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void initRegistersTheDeviceAndEventsReachTheServerInABatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as AppApplication.onCreate does before anything else of the SDK
        AppLogManager.setSwitchToBdtracker(true);
        AppLogHelper.init(app);

        // the ids come from the stand-in's register endpoint ...
        waitFor(() -> !NetUtils.isBadDeviceId(AppLogManager.getDeviceId()) && AppLogManager.getInstallId() != null);
        String deviceId = AppLogManager.getDeviceId();
        String installId = AppLogManager.getInstallId();
        JSONObject again = post(UrlConfig.DEFAULT.registerUrls[0], new JSONObject().put("magic_tag", "ss_app_log")
                .put("header", new JSONObject().put("clientudid", DeviceRegisterManager.getClientUdid())));
        assertEquals(again.getString("device_id"), deviceId);
        assertEquals(again.getString("install_id"), installId);
        assertEquals(0, again.getInt("new_user"));
        // ... and are the did and iid LoginPresenter puts into its captcha check
        assertEquals(deviceId, DeviceRegisterManager.getDeviceId());
        assertEquals(installId, DeviceRegisterManager.getInstallId());

        // a custom event is stored ...
        AppLogManager.onEvent(app, "event_v3", "teacher_login_check", null, 0L, 0L, false,
                new JSONObject().put("scene", "login"));
        // Events are written in the background; one row in the event table shows it landed.
        waitFor(() -> storedEvents("teacher_login_check") == 1);

        // ... and goes to the stand-in's event endpoint in a batch, which takes it off the database
        AppLogManager.flush();
        // Waits for the row to go; if the upload fails the row stays and the wait times out.
        waitFor(() -> storedEvents("teacher_login_check") == 0);
        JSONObject sent = get(UrlConfig.DEFAULT.appLogUrls[0] + "?device_id=" + deviceId).getJSONObject("logs");
        JSONArray events = sent.getJSONArray("event_v3");
        JSONObject event = null;
        // If the batch holds several matching events, the last one is checked.
        for (int i = 0; i < events.length(); i++) {
            if ("teacher_login_check".equals(events.getJSONObject(i).getString("event"))) {
                event = events.getJSONObject(i);
            }
        }
        assertNotNull(event);
        assertEquals("login", event.getJSONObject("params").getString("scene"));
        assertNotNull(event.optString("session_id", null));
        // The params sent are the caller's own; no _event_v3 key is added to them.
        assertFalse(event.getJSONObject("params").has("_event_v3"));

        // The SDK is one per process; it is stopped so its work does not go on after the test.
        AppLogManager.stop();
    }

    private static int storedEvents(String tag) {
        try (Cursor cursor = LogDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM event WHERE tag = ?", new String[]{tag})) {
            // COUNT(*) always gives one row; 0 is only a fallback.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        return new JSONObject(NetUtils.post(url, body.toString().getBytes(StandardCharsets.UTF_8), true,
                "application/json; charset=utf-8", false, false, false));
    }

    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20 s limit polled every 50 ms, about 400 checks; on timeout the test fails rather than
        // returning.
        long end = System.currentTimeMillis() + 20000L;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50L);
        }
    }
}
