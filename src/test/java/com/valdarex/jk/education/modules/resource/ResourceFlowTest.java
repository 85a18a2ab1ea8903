/*
 * Robolectric tests for the resource tab and the school paper library, run against the server
 * started before each test. The tab test hosts ResourceFragment in a plain AppCompatActivity. It
 * polls until the paper list, the entry list and the basket count are filled, then checks the
 * first page and that the more button starts SchoolPageLibListActivity. The list test pages
 * through the library by scrolling to the footer, then runs the search screen built from the
 * intent the list starts. Another test searches a blank keyword. layout measures a RecyclerView at
 * 480 by 800 so that its view holders exist.
 */
package com.valdarex.jk.education.modules.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.resource.activities.SchoolPageLibListActivity;
import com.valdarex.jk.education.modules.resource.activities.SearchSchoolPageLibListActivity;
import com.valdarex.jk.education.modules.resource.fragments.ResourceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * The resource tab, hosted as the main screen hosts it, and the school paper library: the list of
 * the teacher's school and subject, and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceFlowTest {


    @Before
    public void startServer() throws Exception {
        StandIn.startTest();
    }

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    @Test
    public void tabListsTheServersEntriesNewestPapersAndBasketCount() throws Exception {
        Launch launch = login();
        // A bare AppCompatActivity stands as host, so the fragment is tested on its own rather
        // than inside the main screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ResourceFragment tab = new ResourceFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout papers = tab.getView().findViewById(R.id.pagerList);
        LinearLayout entries = tab.getView().findViewById(R.id.operationalList);
        View basket = tab.getView().findViewById(R.id.pagerBasket);
        // The basket count is read from the view's private text field by reflection, and stays
        // null until the count arrives.
        launch.runUntil(() -> papers.getChildCount() > 0 && entries.getChildCount() > 0
                && ReflectionHelpers.getField(basket, "text") != null, 10_000);

        // the first page: 10 of the school's 12 maths papers, newest first
        assertEquals(10, papers.getChildCount());
        assertEquals("2024届高一数学期中考试",
                ((TextView) papers.getChildAt(0).findViewById(R.id.tvPaperName)).getText().toString());
        assertEquals("3", ReflectionHelpers.getField(basket, "text"));
        // the entries on shelf at the tab's location, the pinned one first
        assertEquals(2, entries.getChildCount());
        assertEquals("新学期精品试卷推荐", ((TextView) entries.getChildAt(0)).getText().toString());

        click(tab.getView(), R.id.pagerMore);
        // getNextStartedActivity only returns the intent that was started; the list activity
        // itself is not launched.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SchoolPageLibListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void blankSearchAsksForAKeywordAndSearchesNothing() throws Exception {
        Launch launch = Launch.route("jkeducation://search_school_page_lib_list", null);
        TextView input = launch.current().findViewById(R.id.search_view);
        // A keyword of only spaces counts as blank.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // statusView staying GONE and an empty adapter show that no search was run.
        assertEquals(View.GONE, launch.current().findViewById(R.id.statusView).getVisibility());
        assertEquals(0, ((RecyclerView) launch.current().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void listShowsTheSchoolsPapersAndSearchFindsOne() throws Exception {
        Launch launch = login();

        // The list activity is built directly rather than through a route; the login above is what
        // its requests rely on.
        Activity list = Robolectric.buildActivity(SchoolPageLibListActivity.class).setup().get();
        TextView count = list.findViewById(R.id.tvSchoolPageLibListPaperCount);
        launch.runUntil(() -> count.getText().length() > 0, 10_000);
        RecyclerView papers = list.findViewById(R.id.recyclerView);
        // 12 papers of the school's maths in the last year, the first page of 10 shown, newest first
        assertEquals("共12份试卷", count.getText().toString());
        // The adapter holds one footer item after the papers, so 11 items mean 10 papers.
        assertEquals(10, papers.getAdapter().getItemCount() - 1);
        assertEquals("2024届高一数学期中考试", paperName(papers, 0));
        // the footer at the list's end asks for the next page: the last 2 papers, then no more
        papers.scrollToPosition(10);
        layout(papers);
        launch.runUntil(() -> papers.getAdapter().getItemCount() == 13, 10_000);
        // Position 11 is the 12th paper, the last one, on page two.
        assertEquals("高一数学开学摸底考试", paperName(papers, 11));
        papers.scrollToPosition(12);
        layout(papers);
        // With every paper loaded, the footer at position 12 shows the no-more text.
        assertEquals("没有更多了", ((TextView) papers.findViewHolderForAdapterPosition(12).itemView).getText().toString());

        click(list, R.id.base_top_bar_right);
        // The started intent is reused to build the search activity, and its data URI is checked
        // at the end.
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchSchoolPageLibListActivity.class, next).setup().get();
        TextView input = search.findViewById(R.id.search_view);
        // The keyword is padded with spaces, yet one paper is still expected to match.
        input.setText("  三角函数 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView found = search.findViewById(R.id.tvSchoolPageLibListPaperCount);
        // The count label turns VISIBLE once results arrive.
        launch.runUntil(() -> found.getVisibility() == View.VISIBLE, 10_000);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        assertEquals("共1份试卷", found.getText().toString());
        assertEquals("三角函数单元测试", paperName(results, 0));
        assertTrue(next.getData().toString().startsWith("jkeducation://search_school_page_lib_list"));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Exact 480 by 800 specs give the list a real size, so it binds the rows that fit on
        // screen.
        list.layout(0, 0, 480, 800);
    }

    private static String paperName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list is
        // scrolled and laid out first.
        list.scrollToPosition(position);
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tvPaperName)).getText().toString();
    }

    private static Launch login() throws Exception {
        Launch launch = Launch.login("13800000001", "Teacher123!");
        // Waits on launch.missingScreen being set, not on MainActivity.
        launch.runUntil(() -> launch.missingScreen != null, 10_000);
        return launch;
    }

    private static void click(Activity screen, int id) {
        // The window's decor view covers the whole screen, so an id anywhere in the window is
        // found.
        click(screen.getWindow().getDecorView(), id);
    }

    private static void click(View screen, int id) {
        Launch.tap(screen.findViewById(id));
    }
}
