/*
 * Hosts HomeFragment in a plain activity from SignedIn.host, which serves stubs/standin/data.json
 * at StandIn and signs in before each test. The fragment is committed synchronously with
 * commitNow. The tests then poll with Launch.runUntil until the category list and the
 * learning-status card are filled. They check the categories in the adapter, and the popup
 * notice's read state at the server through the category list endpoint.
 */
package com.valdarex.jk.education.modules.dynamic.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.DynamicApiPaths;
import com.valdarex.jk.education.modules.dynamic.SignedIn;
import com.valdarex.jk.education.modules.dynamic.adapters.DynamicCateAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The home tab's dynamics, hosted as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This Launch opens no screen; it is used only for its runUntil polling.
     */
    private final Launch launch = new Launch();
    private FragmentManager fragments;
    private HomeFragment home;

    @Before
    public void openHomeTab() throws Exception {
        // The data file path is relative to the working directory the tests run in.
        AppCompatActivity host = SignedIn.host(app, new File("stubs/standin/data.json"));
        fragments = host.getSupportFragmentManager();
        home = HomeFragment.newInstance();
        // commitNow adds the fragment at once, so getView is ready when the tests start.
        fragments.beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @Test
    public void categoriesShowTheServersWithTheLearningStatusCard() throws Exception {
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // The wait needs five items and a non-empty leaning_title, so both the categories and the
        // learning status have loaded.
        launch.runUntil(() -> list.getAdapter().getItemCount() == 5
                && list.findViewById(R.id.leaning_title) != null
                && ((TextView) list.findViewById(R.id.leaning_title)).length() > 0, 10_000);

        DynamicCateAdapter adapter = (DynamicCateAdapter) list.getAdapter();
        // the banner first, then the four categories in the server's order
        assertEquals(5, adapter.getItemCount());
        // Position 0 holds the banner, so positions 1 to 4 must carry server ids 1 to 4 in order.
        for (int id = 1; id <= 4; id++) {
            assertEquals(id, adapter.getItem(id).getId());
        }
        TextView examName = list.findViewById(R.id.leaning_title);
        assertEquals("高一期中考试 数学", examName.getText().toString());
    }

    @Test
    public void popupNoticeShowsOnceAndIsMarkedRead() throws Exception {
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // both loads done: the categories, then the learning status, each showing unread popups
        launch.runUntil(() -> fragments.findFragmentByTag("noticeDialog") != null
                && list.findViewById(R.id.leaning_title) != null
                && ((TextView) list.findViewById(R.id.leaning_title)).length() > 0, 10_000);
        Fragment notice = fragments.findFragmentByTag("noticeDialog");
        assertNotNull(notice);

        notice.getView().findViewById(R.id.iv_dialogCloseBtn).performClick();
        // Closing the dialog marks the notice read; the server is polled until category 4's last
        // message has isRead 1.
        launch.runUntil(() -> lastMessageOfCategory(4).getIntValue("isRead") == 1, 10_000);
        assertEquals(1, lastMessageOfCategory(4).getIntValue("isRead"));

        home.onRefresh();
        // The condition is never true, so this just idles 1.5 s for the refresh to load; the
        // notice must not come back.
        launch.runUntil(() -> false, 1_500);
        assertNull(fragments.findFragmentByTag("noticeDialog"));
    }

    /**
     * Reads the category list from the server and takes entry id - 1, so id 4 reads the fourth
     * category's lastMsgVo; an IOException fails the test as an AssertionError.
     */
    private static com.alibaba.fastjson.JSONObject lastMessageOfCategory(int id) {
        try {
            String body = RestManager.newRequestBuilder().url(DynamicApiPaths.tempCategoryListUrl())
                    .execute().getBody();
            JSONArray list = JSON.parseObject(body).getJSONObject("data").getJSONArray("list");
            return list.getJSONObject(id - 1).getJSONObject("lastMsgVo");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
