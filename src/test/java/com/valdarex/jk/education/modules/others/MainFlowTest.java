/*
 * Robolectric tests that log in through Launch, reach MainActivity, and then walk its bottom tabs,
 * dialogs, settings, school switch and rank screens. They check what each screen shows against the
 * server that StandIn.startTest starts before each test and StandIn.reset restores after it. home
 * and homeAsHeadOfGrade log in and wait for the main screen. The click helpers pass taps to
 * Launch.tap. get calls the server directly with an access token, so a test can confirm that a
 * change made in the UI reached the server; tokenExpired uses it to check a token after logout.
 */
package com.valdarex.jk.education.modules.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItem;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItem;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.LoginActivity;
import com.valdarex.jk.education.modules.account.activities.MineSchoolSelectActivity;
import com.valdarex.jk.education.modules.account.activities.jk_rank.JkRankListSummaryActivity;
import com.valdarex.jk.education.modules.account.activities.jk_rank.JkRankMineDetailsActivity;
import com.valdarex.jk.education.modules.account.fragments.MineFragment;
import com.valdarex.jk.education.modules.account.fragments.jk_rank.JkRankDetailsFragment;
import com.valdarex.jk.education.modules.base.ExitAppActivity;
import com.valdarex.jk.education.modules.others.activities.MainActivity;
import com.valdarex.jk.education.modules.questions.fragments.QuestionsFragment;
import com.valdarex.jk.education.modules.qrcode.ScanQRActivity;
import com.valdarex.jk.education.views.dialog.ExitAppDialog;
import com.valdarex.jk.education.views.dialog.HomeAddDialog;
import com.valdarex.jk.education.views.dialog.IOSStyleDialog;
import com.valdarex.jk.education.views.dialog.WeeklyReportDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen and the screens of its mine tab, from login as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    /**
     * Used for UserManager lookups, permission grants and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL returned by StandIn.startTest; get prefixes it to each request path.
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
    public void mineTabShowsTheServersCounts() throws Exception {
        Launch launch = home("13800000001", "Teacher123!");
        MainActivity main = (MainActivity) launch.current();
        // The mine button is looked up inside the bottom bar, so the tap goes to the tab bar's own
        // item.
        click(main.findViewById(R.id.bottomBar).findViewById(R.id.mine));
        // The && short-circuits, so text is called only once the count view exists; waiting for
        // the value "2" also covers the time between the view appearing and the server's counts
        // arriving.
        launch.runUntil(() -> main.findViewById(R.id.tv_mine_exam_paper_write_count) != null
                && "2".equals(text(main, R.id.tv_mine_exam_paper_write_count)), 10_000);

        // The fragment in R.id.content is the tab currently shown.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof MineFragment && shown.isVisible());
        assertEquals("2", text(main, R.id.tv_mine_exam_paper_write_count));
        assertEquals("1", text(main, R.id.tv_mine_exam_paper_read_count));
        assertEquals("你好，王老师", text(main, R.id.nick_name));
    }

    @Test
    public void questionsTabOpensTheQuestionBankPage() throws Exception {
        Launch launch = home("13800000001", "Teacher123!");
        MainActivity main = (MainActivity) launch.current();
        click(main.findViewById(R.id.bottomBar).findViewById(R.id.questions));
        // The cast in the second check is made only after instanceof holds; the wait ends once the
        // question bank page has a current URL.
        launch.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QuestionsFragment
                && ((QuestionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)).getCurrentUrl() != null, 10_000);

        QuestionsFragment shown = (QuestionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown.isVisible());
        // The expected URL is built from AppUrls.baseUrl(), so it follows whatever base the test
        // configuration sets.
        assertEquals(AppUrls.baseUrl() + "/question-bank/index.html", shown.getCurrentUrl());
        assertEquals("题库", ((TextView) shown.getView().findViewById(R.id.base_top_bar_title)).getText().toString());
    }

    @Test
    public void weeklyReportShowsOnce() throws Exception {
        Launch launch = homeAsHeadOfGrade();
        launch.runUntil(() -> launch.dialog() instanceof WeeklyReportDialog, 10_000);
        // The trail string is the assertion's message, so a failure shows the screens the launch
        // went through.
        assertTrue(launch.trail.toString(), launch.dialog() instanceof WeeklyReportDialog);
        assertEquals("本周出卷1次", ((TextView) launch.dialog().findViewById(R.id.exam_count_info)).getText().toString());
        // The dialog is closed before the second launch, so any dialog seen afterwards must be a
        // new one.
        launch.dialog().findViewById(R.id.exit).performClick();

        // Reopens home. runUntil with a condition that never holds just lets 2_000 pass so a
        // dialog has time to appear; none may appear, so the weekly report shows only once.
        Launch again = Launch.route("jkeducation://home", null);
        again.runUntil(() -> false, 2_000);
        assertNull(again.trail.toString(), again.dialog());
    }

    @Test
    public void backAsksThenExits() throws Exception {
        Launch launch = home("13800000001", "Teacher123!");
        // Back on the main screen raises ExitAppDialog instead of leaving at once.
        launch.current().onBackPressed();
        launch.runUntil(() -> launch.dialog() instanceof ExitAppDialog, 2_000);
        // The dialog's exit button then leads to ExitAppActivity.
        click(launch.dialog().findViewById(R.id.exit));
        launch.runUntil(() -> launch.current() instanceof ExitAppActivity, 5_000);

        assertTrue(launch.trail.toString(), launch.current() instanceof ExitAppActivity);
    }

    @Test
    public void addMenuScanOpensScanLogin() throws Exception {
        Launch launch = home("13800000001", "Teacher123!");
        MainActivity main = (MainActivity) launch.current();
        // The camera permission is granted before the scan menu is opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.iv_add);
        launch.runUntil(() -> launch.dialog() instanceof HomeAddDialog, 2_000);
        click(launch.dialog().findViewById(R.id.ebm_menu_right_image));
        launch.runUntil(() -> launch.current() instanceof ScanQRActivity, 5_000);
        ScanQRActivity scan = (ScanQRActivity) launch.current();
        // Feeds a decoded QR result straight to handleDecode, without any camera frame.
        scan.handleDecode(new Result("login-qr-7", null, null, BarcodeFormat.QR_CODE), null);
        // Robolectric does not deliver activity results by itself, so the result code and intent
        // that ScanQRActivity set are handed back to main for the request main started.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent,
                shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        // main reacts to the result by starting the scan_login route, carrying the decoded text
        // under key_qrcode_info.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals("jkeducation://scan_login", next.getDataString());
        assertEquals("login-qr-7", next.getStringExtra("key_qrcode_info"));
    }

    @Test
    public void logOutInSettingsGoesToLogin() throws Exception {
        home("13800000001", "Teacher123!");
        // The token is kept so that, after logout, the test can ask the server whether it still
        // works.
        String token = UserManager.getInstance().getAccessToken(app);
        Launch settings = Launch.route("jkeducation://setting", null);
        // Logout asks for confirmation; the dialog's exit button confirms it.
        click(settings.current(), R.id.logout);
        click(settings.dialog().findViewById(R.id.exit));
        // Both must hold: the login screen is shown and the server rejects the old token.
        settings.runUntil(() -> settings.current() instanceof LoginActivity && tokenExpired(token), 10_000);

        assertTrue(settings.trail.toString(), settings.current() instanceof LoginActivity);
        assertTrue(tokenExpired(token));
    }

    @Test
    public void settingsClearsTheCache() throws Exception {
        home("13800000001", "Teacher123!");
        // Writes a 4096-byte file into the cache dir, so there is something to clear.
        File cached = new File(app.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[4096]);
        Launch settings = Launch.route("jkeducation://setting", null);
        click(settings.current(), R.id.clear_cache);
        // The toast is the sign that clearing finished.
        settings.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5_000);

        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Once cleared, the size label reads "0 K".
        assertEquals("0 K", text(settings.current(), R.id.cache_size));
    }

    @Test
    public void pushSwitchChangesTheServersSetting() throws Exception {
        home("13800000001", "Teacher123!");
        String token = UserManager.getInstance().getAccessToken(app);
        Launch settings = Launch.route("jkeducation://setting", null);
        click(settings.current(), R.id.notification_switch);
        // Waits for the local push flag to turn off first, then reads the server's copy.
        settings.runUntil(() -> !UserManager.getInstance().isAppPushEnabled(app), 10_000);

        // The same token still reads teacher info; appPush 0 there shows the switch reached the
        // server, not only local state.
        String info = get("/eop-account/api/account/teacher/info/all", token);
        assertEquals(0, JSON.parseObject(info).getJSONObject("data").getJSONObject("teacherInfo").getIntValue("appPush"));
        assertFalse(UserManager.getInstance().isAppPushEnabled(app));
    }

    @Test
    public void schoolSwitchChangesTheDefaultSchool() throws Exception {
        Launch home = switchToSecondSchool();
        MainActivity main = (MainActivity) home.current();
        // The write count becomes "3" once the mine tab has reloaded for the new school.
        home.runUntil(() -> "3".equals(text(main, R.id.tv_mine_exam_paper_write_count)), 10_000);

        // School id 35 must be stored both locally and on the server.
        assertEquals(35L, UserManager.getInstance().getSchoolId(app));
        String info = get("/eop-account/api/account/teacher/info/all", UserManager.getInstance().getAccessToken(app));
        assertEquals(35, JSON.parseObject(info).getJSONObject("data").getJSONObject("school").getIntValue("id"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MineFragment);
        assertEquals("3", text(main, R.id.tv_mine_exam_paper_write_count));
        assertEquals("2", text(main, R.id.tv_mine_exam_paper_read_count));
        assertEquals("1", text(main, R.id.tv_mine_login_count));
    }

    @Test
    public void gradeAssignmentDialogClosesWithItsButton() throws Exception {
        Launch home = switchToSecondSchool();
        home.runUntil(() -> home.dialog() instanceof IOSStyleDialog, 10_000);
        IOSStyleDialog dialog = (IOSStyleDialog) home.dialog();
        click(dialog.findViewById(R.id.tv_dialog_summit));

        assertFalse(dialog.isShowing());
    }

    /** Switches the first teacher's school to 第三实验中学, whose grades wait for assignment. */
    private Launch switchToSecondSchool() throws Exception {
        home("13800000001", "Teacher123!");
        // The permission screen shows the current school's name and opens the school list when
        // that name is tapped.
        Launch permission = Launch.route("jkeducation://my_permission", null);
        assertEquals("第一实验中学", text(permission.current(), R.id.tv_school_name));
        click(permission.current(), R.id.ll_school_name_root);
        permission.runUntil(() -> permission.current() instanceof MineSchoolSelectActivity, 2_000);
        RecyclerView list = permission.current().findViewById(R.id.rv_school_list);
        // A RecyclerView has no child rows until it is measured and laid out. measure(0, 0) uses
        // an UNSPECIFIED spec, and laying it out at 1000 by 1000 binds the rows, so getChildAt(1)
        // is the second school.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.getChildAt(1));
        // Choosing a school leads back to MainActivity.
        permission.runUntil(() -> permission.current() instanceof MainActivity, 10_000);
        assertTrue(permission.trail.toString(), permission.current() instanceof MainActivity);
        // The same Launch is returned, so callers keep polling the main screen it reached.
        return permission;
    }

    @Test
    public void rankListShowsTheServersRows() throws Exception {
        Launch launch = homeAsHeadOfGrade();
        click(launch.current().findViewById(R.id.bottomBar).findViewById(R.id.mine));
        // The rank view exists only once the mine tab's view is built.
        launch.runUntil(() -> launch.current().findViewById(R.id.tv_mine_rank) != null, 2_000);
        click(launch.current(), R.id.tv_mine_rank);
        // rankItems stays null until the board's data arrives; board is called again each poll
        // because the fragment may be replaced.
        launch.runUntil(() -> launch.current() instanceof JkRankListSummaryActivity && board(launch) != null
                && board(launch).rankItems != null, 10_000);

        List<String> rows = new ArrayList<>();
        for (JkRankListItem item : board(launch).rankItems) {
            // Each row becomes "sequence name count", so the order, names and counts are compared
            // in one list.
            rows.add(item.getSequence() + " " + item.getTeacherName() + " " + item.getValueCount());
        }
        // Only the first three rows are compared, so the server may return more.
        assertEquals(Arrays.asList("1 赵老师 3", "2 张老师 2", "3 李老师 1"), rows.subList(0, 3));
        assertEquals("恭喜您位列本校第二名", text(launch.current(), R.id.tv_jk_rank_details_message));
    }

    @Test
    public void ownPapersListNewestFirst() throws Exception {
        Launch launch = home("13800000001", "Teacher123!");
        click(launch.current().findViewById(R.id.bottomBar).findViewById(R.id.mine));
        launch.runUntil(() -> launch.current().findViewById(R.id.ll_mine_exam_paper_write_count) != null, 2_000);
        // Tapping the write-count row opens the teacher's own papers in JkRankMineDetailsActivity.
        click(launch.current(), R.id.ll_mine_exam_paper_write_count);
        launch.runUntil(() -> launch.current() instanceof JkRankMineDetailsActivity
                && ((JkRankMineDetailsActivity) launch.current()).items != null, 10_000);

        // items stays null until the list loads, which is why the wait above checks it.
        List<JkRankMineDetailsListItem> items = ((JkRankMineDetailsActivity) launch.current()).items;
        assertEquals("高一数学单元测", items.get(0).getPaperName());
        assertEquals("2026-12-09 09:00:00", items.get(1).getCreateTime());
    }

    /**
     * The cast fails unless the current screen is JkRankListSummaryActivity, so
     * rankListShowsTheServersRows checks instanceof before calling it.
     */
    private static JkRankDetailsFragment board(Launch launch) {
        return (JkRankDetailsFragment) ((JkRankListSummaryActivity) launch.current())
                .getSupportFragmentManager().findFragmentById(R.id.fl_jk_rank_content);
    }

    /** Logs in the head of grade (a weak password: the warning is put off) and reaches home. */
    private Launch homeAsHeadOfGrade() throws Exception {
        Launch launch = Launch.login("13800000003", "abcdefgh");
        // The weak-password dialog is recognised by its laterModify button.
        launch.runUntil(() -> launch.dialog() != null && launch.dialog().findViewById(R.id.laterModify) != null, 10_000);
        click(launch.dialog().findViewById(R.id.laterModify));
        launch.runUntil(() -> launch.current() instanceof MainActivity, 10_000);
        return launch;
    }

    private Launch home(String name, String password) throws Exception {
        // Login for the given account; the test fails unless MainActivity is reached within
        // 10_000.
        Launch launch = Launch.login(name, password);
        launch.runUntil(() -> launch.current() instanceof MainActivity, 10_000);
        assertTrue(launch.trail.toString(), launch.current() instanceof MainActivity);
        return launch;
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen has no such view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view as a person would: not within the app's 500 ms repeat-tap guard. */
    private static void click(Activity screen, int id) {
        // Resolves the id in the activity's own view tree before tapping.
        click(screen.findViewById(id));
    }

    /**
     * Both click overloads pass through Launch.tap.
     */
    private static void click(View view) {
        Launch.tap(view);
    }

    /**
     * True when the server's JSON reply for this token carries code 13004. Any failure is wrapped
     * in IllegalStateException, so the method declares no checked exception and can sit inside a
     * runUntil condition.
     */
    private boolean tokenExpired(String token) {
        try {
            return JSON.parseObject(get("/eop-account/api/account/teacher/info/all", token)).getIntValue("code") == 13004;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String get(String path, String token) throws Exception {
        // A GET to host plus path, with the token sent as a Bearer Authorization header.
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        // HttpURLConnection.getInputStream throws on an HTTP error status, so an error reply fails
        // the caller instead of returning a body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
