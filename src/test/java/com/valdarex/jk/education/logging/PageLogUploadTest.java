package com.valdarex.jk.education.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.log.UploadLogService;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.init.activities.GuideActivity;
import com.valdarex.jk.education.views.dialog.PrivacyAgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Page logs: sent to the log service as a screen opens and closes, kept while it is down. */
@RunWith(RobolectricTestRunner.class)
public class PageLogUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String host;

    @Before
    public void startServer() throws Exception {
        host = StandIn.start();
    }

    @After
    public void restoreServer() throws Exception {
        // Also brings the server back after a test that took it down with StandIn.stop().
        StandIn.reset();
    }

    @Test
    public void openingAndLeavingTheGuideSendsItsPageLogs() throws Exception {
        Launch launch = openGuide();
        // runUntil advances the main looper, so the upload the guide starts on opening gets to
        // run.
        launch.runUntil(() -> received("jk_intopage") != null, 10_000);
        assertEquals("欢迎页", received("jk_intopage").getString("pagename"));

        // Pausing the guide is what makes it send jk_outpage.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(launch.current());
        launch.runUntil(() -> received("jk_outpage") != null, 10_000);
        assertNotNull(received("jk_outpage"));
    }

    @Test
    public void logKeptWhileServerIsDownIsSentByTheServiceOnTheNextStart() throws Exception {
        Launch launch = openGuide();
        File logDir = new File(app.getCacheDir(), "log");
        // The server goes down before the pause, so that log cannot be sent and must end up as one
        // file under cache/log.
        StandIn.stop();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(launch.current());
        launch.runUntil(() -> savedLogs(logDir).length == 1, 10_000);
        assertEquals(1, savedLogs(logDir).length);

        StandIn.reset();
        // Empties Robolectric's queue of started services from the first start, so
        // uploadServiceIntent only sees the second start's intents.
        while (shadowOf(app).getNextStartedService() != null) {
            // started by the first start
        }
        Launch next = Launch.start(null);
        Intent upload = uploadServiceIntent(next);
        assertNotNull(next.trail.toString(), upload);
        // Robolectric does not run a started service by itself: it is built and given the very
        // intent the app sent.
        Robolectric.buildService(UploadLogService.class, upload).create().startCommand(0, 1);
        next.runUntil(() -> savedLogs(logDir).length == 0, 10_000);

        JSONArray batches = get("uploadPointDataList");
        // One batch, holding the one saved log.
        assertEquals(1, batches.size());
        assertEquals("jk_outpage", batches.getJSONArray(0).getJSONObject(0).getString("eventtype"));
        assertEquals(0, savedLogs(logDir).length);
    }

    @Test
    public void serviceSendsSavedLogsInBatchesOfTwenty() throws Exception {
        File logDir = new File(app.getCacheDir(), "log");
        logDir.mkdirs();
        // 41 files: in batches of twenty that is 20 + 20 + 1, matching the expected sizes.
        for (int i = 0; i < 41; i++) {
            Files.write(new File(logDir, "log_" + i + ".data").toPath(),
                    "{\"eventtype\":\"jk_click\",\"createtime\":\"2026-12-14 01:00:00\"}"
                            .getBytes(StandardCharsets.UTF_8));
        }
        // The service takes its target from the key_upload_url extra.
        Intent intent = new Intent(app, UploadLogService.class)
                .putExtra("key_upload_url", host + "/northwind-logcollect-service/receive/uploadPointDataList");
        Robolectric.buildService(UploadLogService.class, intent).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10_000;
        // The service deletes files once sent; the loop waits for an empty directory, or 10 s.
        while (savedLogs(logDir).length > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        List<Integer> sizes = new ArrayList<>();
        for (Object batch : get("uploadPointDataList")) {
            sizes.add(((JSONArray) batch).size());
        }
        // Sorted, so the check holds whatever order the batches arrive in.
        Collections.sort(sizes);
        assertEquals("[1, 20, 20]", sizes.toString());
    }

    /** Opens the app for the first time, agrees to the privacy policy, and goes on to the guide. */
    private Launch openGuide() throws Exception {
        Launch launch = Launch.start(null);
        launch.runUntil(() -> launch.dialog() instanceof PrivacyAgreementDialog, 10_000);
        launch.dialog().findViewById(R.id.agree).performClick();
        launch.runUntil(() -> launch.current() instanceof GuideActivity, 15_000);
        assertTrue(launch.trail.toString(), launch.current() instanceof GuideActivity);
        return launch;
    }

    private Intent uploadServiceIntent(Launch launch) throws Exception {
        // A one-element array, so the lambda can hand its result out.
        Intent[] found = new Intent[1];
        launch.runUntil(() -> {
            Intent started;
            // Each pass drains the whole queue; intents for other services are dropped, and the
            // last UploadLogService intent is kept.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (UploadLogService.class.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        }, 15_000);
        return found[0];
    }

    private static File[] savedLogs(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the directory does not exist, so callers read a length of 0.
        return files == null ? new File[0] : files;
    }

    /** The page log of this event the log service took one by one, or null. */
    private JSONObject received(String eventType) {
        // "uploadPointData" holds the logs sent one at a time; "uploadPointDataList" holds whole
        // batches.
        for (Object log : get("uploadPointData")) {
            if (eventType.equals(((JSONObject) log).getString("eventtype"))) {
                return (JSONObject) log;
            }
        }
        return null;
    }

    private JSONArray get(String name) {
        try (InputStream in = new URL(host + "/northwind-logcollect-service/receive/" + name).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("logs");
        } catch (Exception e) {
            // A failed request or parse fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }
}
