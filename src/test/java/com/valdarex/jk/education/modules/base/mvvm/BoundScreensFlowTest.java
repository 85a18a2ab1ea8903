/*
 * Runs the similar-questions list and the exchange shop on the bound-screen base under
 * Robolectric. SignedIn.teacher signs in at StandIn before each test, and StandIn.reset runs after
 * it. Each test builds the activity directly with Robolectric.buildActivity. idleUntil then
 * advances the main looper in 200 ms steps, for up to 10 s, until the list shows the expected
 * rows. Rows are read through their data bindings. The lecture test checks the server's state
 * through QuestionRepository as well as the button text.
 */
package com.valdarex.jk.education.modules.base.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.beans.SimilarQuestion;
import com.valdarex.jk.education.data.question.QuestionRepository;
import com.valdarex.jk.education.databinding.ItemExchangeShopBinding;
import com.valdarex.jk.education.databinding.ItemSimilarListBinding;
import com.valdarex.jk.education.modules.dynamic.SignedIn;
import com.valdarex.jk.education.modules.questions.similar.list.SimilarListActivity;
import com.valdarex.jk.education.modules.shop.exchange.ExchangeShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens on the bound-screen base: the similar questions of a question (a page of five, one
 * added to the class lecture and taken out again, an analysis shown in its row) and the exchange
 * shop (its first page, and the next at the end of the list).
 */
@RunWith(RobolectricTestRunner.class)
public class BoundScreensFlowTest {


    @Before
    public void signIn() throws Exception {
        // The returned host is not used; the screens reach the server through the app's own
        // network layer.
        SignedIn.teacher(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreServer() throws Exception {
        StandIn.reset();
    }

    @Test
    public void addsASimilarQuestionToTheClassLectureOnTheServer() throws Exception {
        RecyclerView list = openSimilarList().findViewById(R.id.list);
        ItemSimilarListBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
        // The first row is numbered "1", so the first question of the page is at child 0.
        assertEquals("1", first.number.getText().toString());
        // Tapping the status adds the question to the lecture, and the button text turns to 移出讲解
        // once that is done.
        Launch.tap(first.classroomExplanationStatus);
        TextView button = first.classroomExplanationStatus;
        idleUntil(() -> "移出讲解".equals(button.getText().toString()));

        // lectureHolds asks the server itself, so this checks more than the button's own state.
        assertTrue(lectureHolds("s-1"));
        // A second tap on the same button removes the question again and turns the text back to
        // 加入讲解.
        Launch.tap(button);
        idleUntil(() -> "加入讲解".equals(button.getText().toString()));
        assertTrue(!lectureHolds("s-1"));
    }

    @Test
    public void showsTheAnalysisInTheQuestionsRow() throws Exception {
        RecyclerView list = openSimilarList().findViewById(R.id.list);
        // Each check gets the binding for position 0 anew, so it follows whatever view holder
        // shows that position after the tap.
        Launch.tap(((ItemSimilarListBinding) row(list, 0)).tvPaperQuestionAnalysis);
        idleUntil(() -> ((ItemSimilarListBinding) row(list, 0)).htmlAnalysis.getVisibility() == View.VISIBLE);

        ItemSimilarListBinding shown = row(list, 0);
        // Once the analysis is shown, the empty-analysis placeholder is hidden.
        assertEquals(View.GONE, shown.tvPaperQuestionAnalysisEmpty.getVisibility());
        assertEquals("星辰解析", shown.rbPaperQuestionAnalysis0.getText().toString());
    }

    /** Opens the similar questions of question q-1001 and waits for their first page of five. */
    private static SimilarListActivity openSimilarList() throws Exception {
        // The screen takes all its params as one JSON string extra, and these ids match the
        // question q-1001 data at the server.
        JSONObject params = new JSONObject();
        params.put("questionId", "q-1001");
        params.put("schoolId", "19");
        params.put("examId", "e-1");
        params.put("classId", "c-1");
        params.put("subjectBaseId", "2");
        params.put("gradeBaseId", "10");
        params.put("paperId", "p-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimilarListActivity.class)
                .putExtra("similar_intent_params", params.toJSONString());
        SimilarListActivity screen = Robolectric.buildActivity(SimilarListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // The wait is for an adapter count of 6 with the page of five questions, so the adapter
        // holds one item beyond the questions; it also needs a laid-out row before rows are read.
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void listsTheGiftsOnShelfWithTheTeachersScore() throws Exception {
        // The intent passes a score of 300, but the wait needs "320", so the header shows a score
        // that arrives after the screen opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeShopActivity.class)
                .putExtra("key_user_score", 300);
        ExchangeShopActivity shop = Robolectric.buildActivity(ExchangeShopActivity.class, intent).setup().get();
        RecyclerView list = shop.findViewById(R.id.list);
        // The header is found by position, as the second child of the list's grandparent, with the
        // name at index 0 and the score at index 2; a layout change moves these.
        ViewGroup header = (ViewGroup) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        TextView name = (TextView) header.getChildAt(0);
        TextView score = (TextView) header.getChildAt(2);
        idleUntil(() -> list.getChildCount() >= 3 && "320".equals(score.getText().toString()));

        assertEquals("王老师", name.getText().toString());
        assertEquals("320", score.getText().toString());
        // The first page holds 10 gifts.
        assertEquals(10, list.getAdapter().getItemCount());
        ItemExchangeShopBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("定制笔记本", first.title.getText().toString());
        assertEquals("300", first.amount.getText().toString());
    }

    @Test
    public void showsTheGiftsOfTheNextPageAtTheEndOfTheList() throws Exception {
        // No score extra is passed here; only the list is checked.
        RecyclerView list = Robolectric.buildActivity(ExchangeShopActivity.class).setup().get().findViewById(R.id.list);
        idleUntil(() -> list.getChildCount() > 0);
        // Position 9 is the last of the first ten, and reaching it loads the next page, which
        // brings the count to 12.
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // findViewHolderForAdapterPosition gives null for positions not laid out, so the list is
        // scrolled to 11 before row 11 is read.
        list.scrollToPosition(11);
        idleUntil(() -> list.findViewHolderForAdapterPosition(11) != null);

        ItemExchangeShopBinding last = row(list, 11);
        assertEquals("机械键盘", last.title.getText().toString());
    }

    /** The binding of the row that shows the list's item at position. */
    private static <T extends ViewDataBinding> T row(RecyclerView list, int position) {
        // The position must be laid out, or the holder is null; callers wait for that first.
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Asks the server, as the list does, whether the class lecture holds the similar question. */
    private static boolean lectureHolds(String similarId) {
        // The keys are the ones the list sends, clzssId included as spelled; pageSize 10 covers
        // the page of five.
        Map<String, Object> query = new HashMap<>();
        query.put("questionId", "q-1001");
        query.put("examId", "e-1");
        query.put("clzssId", "c-1");
        query.put("pageNum", 1);
        query.put("pageSize", 10);
        List<SimilarQuestion> rows = QuestionRepository.Companion.getInstance()
                .getSimilarQuestions(query).getListData();
        // True only when the row with that id also has inExamLecture set.
        return rows.stream().anyMatch(q -> q.questionId.equals(similarId) && q.inExamLecture);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The sleep lets work on other threads make progress, which idling the main looper does
        // not run.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // A last check after the deadline fails with "timed out" if the condition never held.
        assertTrue("timed out", done.getAsBoolean());
    }
}
