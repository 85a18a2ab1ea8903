package com.valdarex.jk.education.modules.learning.activities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.learning.adapter.SearchHistoryAdapter;
import com.valdarex.jk.education.modules.dynamic.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The exam search, opened by its route as a learning page opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Signs in as a teacher before every test, so each screen opens signed in.
        SignedIn.teacher(app);
    }

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    private static void search(SearchActivity search, String keyword) {
        // The search field is an EditTextPro, so the text goes into the EditText it wraps.
        EditText input = ((EditTextPro) search.findViewById(R.id.search_view)).getInputView();
        input.setText(keyword);
        // Sends IME_ACTION_SEARCH straight to the input; this action, not a key event, starts the
        // search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordFindsTheExamsWhoseNameHoldsIt() throws Exception {
        // The route alone opens the screen, with no extras.
        Launch launch = Launch.route("jkeducation://search", null);
        SearchActivity search = (SearchActivity) launch.current();
        search(search, "期中");
        ViewPager pages = search.findViewById(R.id.search_result_container);
        // The result pager only becomes visible once results are shown; the wait is bounded at 10
        // s.
        launch.runUntil(() -> pages.getVisibility() == View.VISIBLE, 10_000);

        // The page titles carry the hit counts: 0 homework results and 1 exam for this keyword.
        assertEquals("作业(0)", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("考试(1)", pages.getAdapter().getPageTitle(1).toString());
        pages.setCurrentItem(1);
        // Assumes the pager's second child is the exam page once it is selected.
        RecyclerView list = pages.getChildAt(1).findViewById(R.id.rv_results);
        // The list fills after binding, so the test waits for its first row.
        launch.runUntil(() -> list.getChildCount() > 0, 2_000);
        assertEquals("高一期中考试 数学", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The row shows the exam's score as plain text, "72".
        assertEquals("72", ((TextView) list.getChildAt(0).findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void noMatchShowsTheEmptyStateAndKeepsTheKeywordInHistory() throws Exception {
        Launch launch = Launch.route("jkeducation://search", null);
        SearchActivity search = (SearchActivity) launch.current();
        search(search, "英语");
        View empty = search.findViewById(R.id.search_empty);
        // The empty view turns visible when the search finds nothing.
        launch.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A screen opened afterwards reads the saved history; the single keyword searched is its
        // only entry.
        SearchActivity again = (SearchActivity) Launch.route("jkeducation://search", null).current();
        RecyclerView history = again.findViewById(R.id.search_history_list);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void historyListsTheNewestFirstAndStaysEmptyOnceCleared() throws Exception {
        SearchActivity first = (SearchActivity) Launch.route("jkeducation://search", null).current();
        search(first, "英语");
        search(first, "期中");
        // A search made from a newly opened screen joins the same history as the first screen's
        // searches.
        search((SearchActivity) Launch.route("jkeducation://search", null).current(), "物理");
        // Newest first: the last keyword searched comes first, then the earlier two in reverse
        // order.
        assertEquals(Arrays.asList("物理", "期中", "英语"), history());

        SearchActivity cleared = (SearchActivity) Launch.route("jkeducation://search", null).current();
        // After the history is cleared, the keyword searched next must be its only entry.
        Launch.tap(cleared.findViewById(R.id.clear_search_history));
        search(cleared, "数学");
        assertEquals(Arrays.asList("数学"), history());
    }

    /** The keywords that the search screen lists when it opens. */
    private static List<String> history() throws Exception {
        // Each call opens a new screen, so the list reflects the stored history rather than one
        // screen's state.
        SearchActivity search = (SearchActivity) Launch.route("jkeducation://search", null).current();
        SearchHistoryAdapter adapter = (SearchHistoryAdapter)
                ((RecyclerView) search.findViewById(R.id.search_history_list)).getAdapter();
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // getItem gives the keyword at position i, in the order the screen lists them.
            keywords.add(adapter.getItem(i));
        }
        return keywords;
    }
}
