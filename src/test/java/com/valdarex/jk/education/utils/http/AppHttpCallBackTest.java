/*
 * Sends one real request per test through RestManager and checks which AppHttpCallBack hook fires,
 * and with what. Before each test, setUp starts StandIn and initialises RestManager with the
 * Robolectric application. checkBinding then enqueues the request and pumps the main looper until
 * onSuccess or onFailed has stored its argument in the shared success or failure reference, which
 * each test reads afterwards.
 */
package com.valdarex.jk.education.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.EdyYunBindStatus;
import com.valdarex.jk.education.config.api.JoinEduApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

/** The app's requests go through RestManager to the stand-in server and back to AppHttpCallBack. */
@RunWith(RobolectricTestRunner.class)
public class AppHttpCallBackTest {

    private Context context;
    /**
     * Written by the callback and read by the tests; JUnit makes a new instance for each test, so
     * both start null, which the wait loop in checkBinding depends on.
     */
    private final AtomicReference<AppHttpResult<EdyYunBindStatus>> success = new AtomicReference<>();
    private final AtomicReference<HttpError<AppHttpResult<EdyYunBindStatus>>> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
        RestManager.init(context);
    }

    @Test
    public void theStandInAnswersAndTheCallbackGetsTheParsedData() {
        // Confirms that checkBindingUrl is built on the edu.host system property, so the next call
        // goes to that host.
        assertTrue(JoinEduApi.checkBindingUrl().startsWith(System.getProperty("edu.host") + "/pf-eduyun/"));

        checkBinding(JoinEduApi.checkBindingUrl(), "yun-ticket-new");

        assertNotNull(success.get());
        assertEquals("赵老师", success.get().getData().name);
        assertFalse(success.get().getData().is_bing);
    }

    @Test
    public void aServerErrorReachesOnFailedWithTheServerMessage() {
        checkBinding(JoinEduApi.checkBindingUrl(), "no-such-ticket");

        // The code and message from the server's answer for this ticket are expected to reach
        // onFailed unchanged.
        assertEquals(5, failure.get().getCode());
        assertEquals("ticket 无效或已过期", failure.get().getMessage());
    }

    @Test
    public void anUnreachableHostReachesOnFailedWithTheMessageTheAppShows() throws Exception {
        int closedPort;
        // Port 0 lets the OS choose a free port; closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }

        checkBinding("http://127.0.0.1:" + closedPort + "/pf-eduyun/api/joinEdu/checkBinding", "yun-ticket-new");

        // A refused connection carries no server code, so -1 and the app's own net_params_error
        // text are expected.
        assertEquals(-1, failure.get().getCode());
        assertEquals(context.getString(R.string.net_params_error), failure.get().getMessage());
    }

    /** The call as SplashPresenter makes it; returns once a callback has run on the main thread. */
    private void checkBinding(String url, String ticket) {
        RestManager.newRequestBuilder()
                .url(url)
                .addParam("ticket", ticket)
                .addParam("source", 0)
                .enqueue(new AppHttpCallBack<AppHttpResult<EdyYunBindStatus>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError<AppHttpResult<EdyYunBindStatus>> error) {
                        failure.set(error);
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<EdyYunBindStatus> result) {
                        success.set(result);
                    }
                });

        // The callback runs on the main looper, whose queued tasks Robolectric runs only when
        // idle() is called, so this polls every 10 ms for up to 10 s; the assertion below turns a
        // timeout into a clear failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (success.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no callback within 10 s", success.get() != null || failure.get() != null);
    }
}
