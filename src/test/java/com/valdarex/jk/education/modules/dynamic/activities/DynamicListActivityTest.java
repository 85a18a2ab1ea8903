/*
 * Tests the category message list and its row view. openStudentMessages builds a data file whose
 * category 3 holds exactly 25 generated messages, signs in a host with it and opens the list by
 * route. It returns once the first page is bound. The list tests then scroll to row 19 to trigger
 * the next page and watch list.dynamics for its end row or loading row. The row test lays one
 * PushMessageInfoView out twice with different messages to check that a reused row resizes its
 * parts. The server is reset after each test, which matters after the test that stops it.
 */
package com.valdarex.jk.education.modules.dynamic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.beans.ItemFootEnd;
import com.valdarex.jk.education.beans.ItemLoadingMore;
import com.valdarex.jk.education.modules.dynamic.SignedIn;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.PushMessageInfoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A category's messages, opened by its route as the home tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    @Test
    public void listLoadsTwentyAtATimeUntilTheEnd() throws Exception {
        Launch launch = new Launch();
        DynamicListActivity list = openStudentMessages(launch);
        // The first page holds 20 of the 25 messages.
        assertEquals(20, list.dynamics.size());

        // scrolling to the last row asks for the next page
        list.recyclerView.scrollToPosition(19);
        // The second page adds the remaining 5 messages and an ItemFootEnd row.
        launch.runUntil(() -> list.dynamics.get(list.dynamics.size() - 1) instanceof ItemFootEnd, 10_000);

        List<Dynamic> rows = list.dynamics;
        assertTrue(rows.get(rows.size() - 1) instanceof ItemFootEnd);
        Set<Long> ids = new HashSet<>();
        for (Dynamic row : rows.subList(0, rows.size() - 1)) {
            assertEquals(3, row.getCategory());
            ids.add(row.getId());
        }
        // Counting distinct ids shows the pages did not repeat rows: 20 + 5 = 25.
        assertEquals(25, ids.size());
        // The adapter's count matches the 26 entries: 25 messages and the end row.
        assertEquals(26, list.adapter.getItemCount());
    }

    @Test
    public void aFailedNextPageKeepsTheLoadedRows() throws Exception {
        Launch launch = new Launch();
        DynamicListActivity list = openStudentMessages(launch);

        // With the server stopped, the next page request fails.
        StandIn.stop();
        list.recyclerView.scrollToPosition(19);
        boolean[] asked = {false};
        // asked records whether a loading row ever appeared; waiting ends once that row has come
        // and gone, or early if the empty view shows, which the assertions then reject.
        launch.runUntil(() -> {
            boolean loadingRow = list.dynamics.get(list.dynamics.size() - 1) instanceof ItemLoadingMore;
            asked[0] |= loadingRow;
            return list.emptyContainer.getVisibility() == View.VISIBLE || asked[0] && !loadingRow;
        }, 10_000);

        assertEquals(View.GONE, list.emptyContainer.getVisibility());
        // The failed page leaves the first 20 rows in place and removes its loading row.
        assertEquals(20, list.dynamics.size());
        assertFalse(list.dynamics.get(19) instanceof ItemLoadingMore);
    }

    @Test
    public void aReusedMessageRowDrawsTheNewMessageWithinItsBounds() {
        PushMessageInfoView row = new PushMessageInfoView(app);
        // Layout 2 with a title: the title starts at the row's own left edge even though the row
        // sits 30 px into its parent.
        show(row, message(2, "月考通知", "成绩已发布"), 30);
        assertEquals(0, row.getTitleView(app).getLeft());
        assertEquals(row.getWidth(), row.getActionView(app).getRight());

        // a text beside the picture, taller than it, and no title
        show(row, message(1, "", "第一行<br>第二行<br>第三行"), 30);
        // An empty title takes no height, and the three-line content still fits inside the row's
        // measured height.
        assertEquals(0, row.getTitleView(app).getHeight());
        assertTrue(row.getActionView(app).getBottom() <= row.getHeight());
    }

    /** Shows the message in the row as a list lays it out, left of its parent's edge by left. */
    private static void show(PushMessageInfoView row, Dynamic message, int left) {
        row.setPushMessage(message);
        // Exactly 720 px wide and as tall as the content needs, the way a vertical list measures
        // its rows.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(left, 0, left + 720, row.getMeasuredHeight());
    }

    private static Dynamic message(int layout, String title, String content) {
        Dynamic message = new Dynamic();
        message.setLayout(layout);
        message.setTitle(title);
        message.setContent(content);
        message.setActionDesc("查看详情");
        return message;
    }

    /** Opens the category of 25 student-dynamic messages as the home tab does, once its first page shows. */
    private DynamicListActivity openStudentMessages(Launch launch) throws Exception {
        AppCompatActivity home = SignedIn.host(app, dataWithStudentMessages(25));
        RouteNavigator.with(home).path(R.string.path_dynamic_classify)
                .putExtra("dynamic_category", "3").navigate();
        launch.runUntil(() -> launch.current() instanceof DynamicListActivity
                && ((DynamicListActivity) launch.current()).adapter != null, 10_000);
        return (DynamicListActivity) launch.current();
    }

    /** The data file with count student-dynamic messages for the first account. */
    private static File dataWithStudentMessages(int count) throws Exception {
        JSONObject data = JSON.parseObject(new String(
                Files.readAllBytes(new File("stubs/standin/data.json").toPath()), StandardCharsets.UTF_8));
        JSONArray messages = data.getJSONObject("dynamics").getJSONArray("messages");
        // The third message of the stub file is the template for every copy.
        JSONObject sample = messages.getJSONObject(2);
        for (int i = 0; i < count; i++) {
            JSONObject message = (JSONObject) sample.clone();
            message.put("id", 5000 + i);
            // Each copy is one minute (60,000 ms) older than the one before, so id 5003 is three
            // minutes before the sample.
            message.put("createTime", sample.getLongValue("createTime") - i * 60_000L);
            messages.add(message);
        }
        // Drops the original category-3 messages but keeps the copies, because their ids start at
        // 5000, so the category holds exactly count messages.
        messages.removeIf(m -> ((JSONObject) m).getLongValue("id") < 5000
                && ((JSONObject) m).getIntValue("category") == 3);
        // Written to a temp file so that the shared stub file is left unchanged.
        File file = File.createTempFile("standin", ".json");
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
