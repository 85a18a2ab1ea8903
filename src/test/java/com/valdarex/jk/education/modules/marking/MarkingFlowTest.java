/*
 * Walks through online marking under Robolectric at a 1024x768 landscape size, against a StandIn
 * test server, logging in and waiting for MainActivity before each test. Screens open by route
 * through Launch.route. Views are located by their shown text with find and pressed with tap,
 * which climbs to a clickable ancestor and then idles the main looper. openCorrection opens
 * question 17 of paper 7001 with fixed extras, keeps the screen in correction and waits for 0 / 3
 * progress. task then reads the server's state over HTTP with the stored token, so tests check
 * what was stored, not only what is shown.
 */
package com.valdarex.jk.education.modules.marking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.others.activities.MainActivity;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.marking.online.activities.MarkingOnlineConfigActivity;
import com.valdarex.jk.education.modules.marking.online.activities.MarkingOnlineTaskActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Online marking from the paper list to scoring, problem papers and settings, opened by route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class MarkingFlowTest {

    /**
     * Route of the correction screen, shared by openCorrection and the late-answer test.
     */
    private static final String CORRECTION = "jkeducation://marking_online_correction";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL from StandIn.startTest; task builds its requests from it, and the late-answer test
     * takes its port.
     */
    private String host;
    /** The correction screen of the test: Robolectric keeps it, so it stops taking score events after it. */
    private Activity correction;


    @Before
    public void startServerAndLogin() throws Exception {
        // Login runs before every test and waits for the home screen, so the routes below open
        // with a stored token.
        host = StandIn.startTest();
        Launch login = Launch.login("13800000001", "Teacher123!");
        login.runUntil(() -> login.current() instanceof MainActivity, 10_000);
    }

    @After
    public void restoreServer() throws Exception {
        // The field stays null in tests that never call openCorrection, so there is nothing to
        // unregister then.
        if (correction != null) {
            EventBus.getDefault().unregister(correction);
        }
        StandIn.reset();
    }

    @Test
    public void paperListShowsTheServersPapersAndOpensATask() throws Exception {
        Launch launch = Launch.route("jkeducation://marking_online", null);
        Activity list = launch.current();
        // The list loads from the server; the wait ends once a known paper name shows anywhere in
        // the window.
        launch.runUntil(() -> find(list.getWindow().getDecorView(), "高一数学周测") != null, 10_000);

        RecyclerView papers = list.findViewById(R.id.recyclerView);
        // The server lists two papers; the first row shows both "跨校考试" and "随机阅卷", and the second
        // row has no "本校考试" label.
        assertEquals(2, papers.getAdapter().getItemCount());
        View first = papers.getChildAt(0);
        assertTrue(find(first, "跨校考试") != null && find(first, "随机阅卷") != null);
        assertEquals(null, find(papers.getChildAt(1), "本校考试"));

        // Tapping the row opens the task screen; the wait needs the question label and the tab
        // count to show before the tab text is read.
        tap(first);
        launch.runUntil(() -> launch.current() instanceof MarkingOnlineTaskActivity
                && find(launch.current().getWindow().getDecorView(), "第18题") != null
                && find(launch.current().getWindow().getDecorView(), "批改任务(6)") != null, 10_000);
        assertEquals("批改任务(6)",
                ((TextView) launch.current().findViewById(R.id.tv_tab_correction)).getText().toString());
    }

    @Test
    public void scoringAnAnswerStoresItAndMovesToTheNext() throws Exception {
        Launch launch = openCorrection();
        Activity screen = launch.current();
        RecyclerView questions = screen.findViewById(R.id.rv_questions);

        // Taps the first question row's bottom view, then the score keys "3" and "6" in that
        // order.
        tap(questions.getChildAt(0).findViewById(R.id.tv_bottom));
        tap(find(screen.findViewById(R.id.rv_scores), "3"));
        tap(find(screen.findViewById(R.id.rv_scores), "6"));
        // Scoring is done once progress reads 1 of 3.
        launch.runUntil(() -> "已批阅 1 / 3".equals(text(screen, R.id.tv_progress)), 10_000);

        assertEquals("已批阅 1 / 3", text(screen, R.id.tv_progress));
        // task(1) reads the page at offset 1, the answer just scored; its two records hold the
        // scores in the order they were tapped.
        JSONArray stored = task(1).getJSONArray("records");
        assertEquals("3", stored.getJSONObject(0).getString("markScore"));
        assertEquals("6", stored.getJSONObject(1).getString("markScore"));
        // With no offset the server answers with the next answer still to mark, now page 2.
        assertEquals(2, task(null).getIntValue("pageNum"));
    }

    @Test
    public void aProblemPaperIsReportedAndTheNextAnswerShown() throws Exception {
        Launch launch = openCorrection();
        FragmentActivity screen = (FragmentActivity) launch.current();

        tap(screen.findViewById(R.id.tv_problem));
        // The problem dialog is a fragment tagged "problem", so its controls are found in that
        // fragment's view.
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("problem").getView();
        // Picks reason 6 and fills in the other-reason text; the server is expected to keep them
        // as problemType 6 and problemMsg.
        tap(dialog.findViewById(R.id.problem_fd_reason_6));
        ((TextView) dialog.findViewById(R.id.et_other_reason)).setText("答案只写了一半");
        tap(dialog.findViewById(R.id.tv_commit));
        // The dialog must close and progress must move on, since a reported paper counts toward
        // the marked total.
        launch.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("problem") == null
                && "已批阅 1 / 3".equals(text(screen, R.id.tv_progress)), 10_000);

        JSONObject reported = task(1);
        assertEquals(6, reported.getIntValue("problemType"));
        assertEquals("答案只写了一半", reported.getString("problemMsg"));
        assertEquals(2, task(null).getIntValue("pageNum"));
    }

    @Test
    public void settingsChangeTheStepOfTheScoreKeys() throws Exception {
        Launch launch = openCorrection();
        Activity screen = launch.current();
        RecyclerView keys = screen.findViewById(R.id.rv_scores);
        tap(screen.findViewById(R.id.tv_settings));
        launch.runUntil(() -> launch.current() instanceof MarkingOnlineConfigActivity, 5_000);
        Activity settings = launch.current();

        // Chooses a step of 0.5 for the score keys and saves it.
        tap(find(settings.findViewById(R.id.rv_step), "0.5"));
        tap(settings.findViewById(R.id.tv_save));
        // The settings result is handed back to the correction screen by hand through
        // Robolectric's shadow, and the looper is idled so the screen applies it.
        shadowOf(screen).receiveResult(new Intent(screen, MarkingOnlineConfigActivity.class),
                shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // 17(1) has a full mark of 4: 0, 0.5, ... 4
        assertEquals(9, keys.getAdapter().getItemCount());
    }

    @Test
    public void analysisAndRawPapersOpenOverTheAnswer() throws Exception {
        Launch launch = openCorrection();
        // The analysis and raw paper views open as fragments of the correction screen and are
        // found by their tags.
        FragmentManager dialogs = ((FragmentActivity) launch.current()).getSupportFragmentManager();

        tap(launch.current().findViewById(R.id.tv_analysis));
        launch.runUntil(() -> dialogs.findFragmentByTag("analysis") != null, 5_000);
        // The analysis title is the "解析_" prefix joined to the label 17(1).
        assertEquals("解析_17(1)", ((TextView) dialogs.findFragmentByTag("analysis").getView()
                .findViewById(R.id.tv_analysis_title)).getText().toString());

        tap(launch.current().findViewById(R.id.tv_raw_paper));
        launch.runUntil(() -> dialogs.findFragmentByTag("rawPaper") != null, 5_000);
        RecyclerView thumbnails = dialogs.findFragmentByTag("rawPaper").getView().findViewById(R.id.recycler_view);
        // The raw paper shows two thumbnails for this answer.
        assertEquals(2, thumbnails.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void screensClosedBeforeTheServerAnswersTakeTheLateAnswerQuietly() throws Exception {
        // The same extras as openCorrection, so each screen starts its usual first request.
        Intent extras = new Intent().putExtra("paperGroupId", 501L).putExtra("paperId", 7001L)
                .putExtra("paperTaskState", 1).putExtra("sdQuestionId", 81L).putExtra("markMode", 0);
        // Stopping StandIn frees its port for the silent socket below.
        StandIn.stop();
        // a server that takes the calls and answers none: closing it fails them
        try (ServerSocket silent = new ServerSocket(new URL(host).getPort())) {
            // For each route, the activity class that the app registers for the view intent is
            // resolved, then built, set up and torn down at once, leaving its request open.
            for (String route : new String[] {"jkeducation://marking_online", "jkeducation://marking_online_task", CORRECTION}) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route)).setPackage(app.getPackageName())
                        .putExtras(extras);
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                        app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
                // setup() creates, starts and resumes the screen, which is destroyed before any
                // answer can come.
                Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
            }
        }
        // the failures reach the closed screens' presenters
        new Launch().runUntil(() -> false, 2_000);
    }

    /** The correction screen of question 17 (paper 7001), as its task row opens it. */
    private Launch openCorrection() throws Exception {
        Intent extras = new Intent().putExtra("paperGroupId", 501L).putExtra("paperId", 7001L)
                .putExtra("paperTaskState", 1).putExtra("sdQuestionId", 81L).putExtra("markMode", 0);
        Launch launch = Launch.route(CORRECTION, extras);
        // Keeping the screen in the field lets restoreServer unregister it from EventBus.
        Activity screen = correction = launch.current();
        // Progress reads 0 of 3 on opening: the question has three answers to mark.
        launch.runUntil(() -> "已批阅 0 / 3".equals(text(screen, R.id.tv_progress)), 10_000);
        assertEquals("第17题", text(screen, R.id.tv_title));
        return launch;
    }

    /** The server's page of question 17 (null: the first answer still to mark). */
    private JSONObject task(Integer page) throws Exception {
        // Paper group, paper and question ids match the extras of openCorrection; the offset is
        // added only when a page is given.
        String query = "/cd-online/api/paper_group/correction/task?paperGroupId=501&paperId=7001"
                + "&sdQuestionId=81&tag=1" + (page == null ? "" : "&offset=" + page);
        HttpURLConnection connection = (HttpURLConnection) new URL(host + query).openConnection();
        // Uses the token saved at login, the one the app itself sends.
        connection.setRequestProperty("Authorization", "Bearer " + UserManager.getInstance().getAccessToken(app));
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data");
    }

    private static String text(Activity screen, int id) {
        // Throws if the id is absent or its view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view showing this text, or null. */
    private static View find(View root, String text) {
        // Depth-first search matching the whole text exactly; the first match in child order wins,
        // so a text shown twice returns the earlier view.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view (or the row holding it) as a person would: not within the 500 ms repeat-tap guard. */
    private static void tap(View view) {
        // Climbs to the first clickable ancestor, so tapping a label fires its row's listener; it
        // stops at the root even if nothing is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Launch.tap(view);
        // Idles the main looper so the work posted by the tap runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
