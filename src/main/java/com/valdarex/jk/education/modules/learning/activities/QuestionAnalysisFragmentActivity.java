/*
 * Shows one tab per child question over a ViewPager of detail fragments. Other components call the
 * public methods to read summaries, answers and student lists for a title. onCreate asks the
 * presenter for the question titles and the overall summary. Each result arrives in onTitlesLoaded
 * or onSummaryLoaded, and both rebuild the tabs through applyTitles. That method shows at most six
 * unlinked tabs until the summary exists, then links the tabs to the pager. One params object is
 * shared and changed by several methods, so each request carries fields set by earlier ones.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionAnalysisParams;
import com.valdarex.jk.education.beans.learning.ExamQuestionSummary;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.beans.learning.ExamQuestionTotalSummary;
import com.valdarex.jk.education.beans.learning.ExamStudentAnswer;
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis;
import com.valdarex.jk.education.logging.AnalyticsLogger;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.learning.adapter.analysis.TabQuestionAnalysisFragmentAdapter;
import com.valdarex.jk.education.modules.learning.dialog.QuestionListPopupWindow;
import com.valdarex.jk.education.modules.learning.fragments.QuestionAnalysisDetailFragment;
import com.valdarex.jk.education.analysis.presenter.QuestionAnalysisPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAnalysisFragmentActivity extends AppBaseActivity {

    private static final String TAG = "QuestionAnalysisFragmentActivity";

    
    
    /**
     * Checked in onActivityResult; any result with this request code reloads answer quality for
     * the current fragment's title, whatever its result code.
     */
    public static final int REQUEST_CODE_DETAIL														= 10021;

    
    /**
     * Parsed lazily from the intent's pageParams JSON and passed to every presenter call. Several
     * methods overwrite its fields (sort rule, question ids, answer filters) before calling, and
     * those values stay for later requests.
     */
    private ExamQuestionAnalysisParams																params;

    
    /**
     * Sort rule sent with title requests. It starts at 1, is updated in onTitlesLoaded only when
     * the titles are non-null, and is passed to the popup minus one (1 becomes 0).
     */
    private int																						orderColumn									= 1;

    
    /**
     * Top-level titles from the last onTitlesLoaded; only their children become tabs.
     */
    List<ExamQuestionTitle>																			titleList;

    
    /**
     * Flattened children of titleList in order; tab index i and pager position i both refer to
     * element i.
     */
    List<ExamQuestionTitle>																			childTitleList;

    
    /**
     * Summary tree searched by findSummary. While it is null, lookups return null, answer loading
     * is skipped and at most six tabs are shown.
     */
    private ExamQuestionTotalSummary																totalSummary;

    
    @BindView(R.id.tv_question_analysis_empty_data)
    TextView 																						tvEmptyDataView;

    
    private QuestionAnalysisPresenter 																presenter;

    
    /**
     * Title last selected or requested; pager and tab events are compared with it to tell swipes
     * and selections made in code apart.
     */
    private ExamQuestionTitle 																		selectedTitle;

    
    /**
     * Answer lists keyed by question id, created on first use and emptied whenever titles are
     * reapplied.
     */
    private Map<String, List<PaperQuestionAnalysis.ExamQuestionAnswersBean>> 						answersCache;

    
    /**
     * Set when the pager lands on a page other than selectedTitle; the next tab selection reports
     * it as sliding and then clears it.
     */
    private boolean 																				pageChanged									= false;

    
    private ViewPager 																				viewPager;

    
    private TabLayout 																				tabLayout;

    
    private TabQuestionAnalysisFragmentAdapter 														tabAdapter;

    
    /**
     * True while a tab is being selected from code. It suppresses the switch report until the tab
     * for selectedTitle is selected or a tab without a tag arrives.
     */
    private boolean 																				restoringTab								= false;

    
    /**
     * Tab index captured in onPause, -1 when none. Any other value makes onResume reload the
     * summary, and restoreTabSelection then reselects that index.
     */
    private int 																					savedTabPosition							= -1;

    
    /**
     * Created once and reused, so setupTabs can detach and reattach the same instance on every
     * rebuild.
     */
    private TabLayout.OnTabSelectedListener 														tabSelectedListener;

    /**
     * Reissues both loads on the UI thread, skipping them when the activity is finishing or no
     * presenter exists yet.
     */
    private Runnable 																				refreshRunnable								= new Runnable() {
                                                                                                                                                    @Override
                                                                                                                                                    public void run() {
                                                                                                                                                        runOnUiThread(new Runnable() {
                                                                                                                                                            @Override
                                                                                                                                                            public void run() {
                                                                                                                                                                if (presenter != null && !isFinishing()) {
                                                                                                                                                                    presenter.loadQuestionTitles(QuestionAnalysisFragmentActivity.this, params);
                                                                                                                                                                    presenter.loadTotalSummary(QuestionAnalysisFragmentActivity.this, params);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        });
                                                                                                                                                    }
                                                                                                                                                };

    
    /**
     * Replaces all tabs with one custom view per title, each tagged with its title. The listener
     * is detached first and reattached only at the end, so selections made while tabs are added do
     * not reach it. This includes the first tab becoming selected when it is added. With null or
     * empty input the method returns while the listener is still detached.
     */
    private void setupTabs(List<ExamQuestionTitle> items) {
        tabLayout.removeAllTabs();
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        for (ExamQuestionTitle title : items) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_question_analysis_tab, tabLayout, false);
            TextView textView = tabView.findViewById(R.id.text1);
            textView.setText(title.getQuestionTitle());
            // Difficulty levels 3 and 2 get highlighted text color and background
            int[] colorResources = new int[] { R.drawable.selector_item_question_title_color_normal, R.drawable.item_question_bg_normal };
            if (title.getDifficultyLevel() == 3) {
                colorResources[0] = R.drawable.selector_item_question_title_color_highest_probability;
                colorResources[1] = R.drawable.item_question_bg_highest_probability;
            }
            else if (title.getDifficultyLevel() == 2) {
                colorResources[0] = R.drawable.selector_item_question_title_color_high_probability;
                colorResources[1] = R.drawable.item_question_bg_high_probability;
            }
            // Slot 0 holds the text color state list and slot 1 the background; levels other than
            // 3 and 2 keep the normal pair.
            textView.setTextColor(getResources().getColorStateList(colorResources[0]));
            textView.setBackgroundResource(colorResources[1]);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            // onTabSelected reads this tag back to learn which title the tab stands for.
            tab.setTag(title);
            tabLayout.addTab(tab);
        }

        if (tabSelectedListener == null) {
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ExamQuestionTitle currentTitle = (ExamQuestionTitle) tab.getTag();
                    // A tab without a title tag only ends restoring mode.
                    if (currentTitle == null) {
                        restoringTab = false;
                        return;
                    }
                    // Only selections not made from code are reported, and pageChanged tells
                    // whether the selection followed a pager swipe.
                    if (!restoringTab) {
                        reportTabSwitch(pageChanged);
                    }
                    if (pageChanged) {
                        pageChanged = false;
                    }
                    // Restoring ends once the selected tab equals the requested title; any other
                    // tab selected in between leaves the flag set.
                    if (restoringTab) {
                        if (ExamQuestionTitle.isEqualsExamQuestionTitle(selectedTitle, currentTitle)) {
                            restoringTab = false;
                        }
                    }
                    selectedTitle = currentTitle;
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    
    /**
     * Does nothing until titles and the summary are both present.
     */
    private void showMoreDialog(View anchorView, List<ExamQuestionTitle> titles) {
        if (titles == null || titles.isEmpty() || totalSummary == null) {
            return;
        }

        reportClick("展开题号", "C1-05", 1);

        // The popup gets the top-level titles, the sort rule minus one and the current selection.
        QuestionListPopupWindow popupWindow = new QuestionListPopupWindow(this, titles, orderColumn - 1, selectedTitle);
        popupWindow.setListener(new QuestionListPopupWindow.QuestionPopupCallback() {
            @Override
            public void onTitleClick(ExamQuestionTitle title) {
                selectedTitle = title;

                // Finds the chosen title's position among the flattened children. With no match,
                // index ends at the list size, getTabAt returns null and no tab is selected, yet
                // selectedTitle already holds the new title.
                int index = 0;
                for (ExamQuestionTitle child : childTitleList) {
                    if (ExamQuestionTitle.isEqualsExamQuestionTitle(child, selectedTitle)) {
                        break;
                    }
                    index++;
                }
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    // Marks the selection as coming from code, so onTabSelected skips the switch
                    // report.
                    restoringTab = true;
                    tab.select();
                }
            }

            @Override
            public void onOrderRuleChanged(int by) {
                reportSortChange(by);
                // The new rule is stored in the shared params and only the titles are reloaded;
                // onTitlesLoaded then rebuilds the tabs in the returned order.
                params.setOrderColumn(by);
                presenter.loadQuestionTitles(QuestionAnalysisFragmentActivity.this, params);
            }
        });
        popupWindow.showAtAnchor(anchorView);
    }

    
    /**
     * Depth-first search of the summary tree. A match needs the same question id and title text,
     * plus either the same parent id or the same root id; e.g. an entry whose parent id differs
     * but whose root id matches is returned. Each entry's children are searched before its next
     * sibling, and the first match wins; null means none. TextUtils.equals treats two nulls as
     * equal. The list must be non-null.
     */
    private ExamQuestionSummary findSummary(List<ExamQuestionSummary> summaries, ExamQuestionTitle title) {
        ExamQuestionSummary result = null;
        for (ExamQuestionSummary summary : summaries) {
            boolean isSameQuestion = TextUtils.equals(summary.getQuestionId(), title.getQuestionId());
            boolean isSameParent = TextUtils.equals(summary.getParentQuestionId(), title.getParentId());
            boolean isSameRoot = TextUtils.equals(summary.getRootQuestionId(), title.getRootId());
            boolean isSameTitle = TextUtils.equals(summary.getQuestionTitle(), title.getQuestionTitle());
            if (isSameQuestion && (isSameParent || isSameRoot) && isSameTitle) {
                result = summary;
                break;
            }

            List<ExamQuestionSummary> children = summary.getChildrenList();
            if (children == null || children.isEmpty()) {
                continue;
            }
            result = findSummary(children, title);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    
    /**
     * Calls logPageOut and then requests titles and the summary. Each result handler reapplies the
     * titles, so whichever arrives second completes the tab setup.
     */
    private void refreshData() {
        logPageOut();
        if (presenter != null && !isFinishing()) {
            presenter.loadQuestionTitles(this, params);
            presenter.loadTotalSummary(this, params);
        }
    }

    
    /**
     * Rebuilds the pager and tabs from titleList and totalSummary, returning early when there are
     * no titles or no children. Selection resets to the first child and cached answers are
     * dropped.
     */
    private void applyTitles() {
        if (titleList == null || titleList.isEmpty()) {
            return;
        }

        if (childTitleList == null) {
            childTitleList = new ArrayList<>();
        }
        else {
            childTitleList.clear();
        }

        for (ExamQuestionTitle title : titleList) {
            // Each top-level title adds its children in order; a title with an empty child list
            // adds nothing.
            childTitleList.addAll(title.getChildren());
        }
        if (childTitleList.isEmpty()) {
            return;
        }

        selectedTitle = childTitleList.get(0);
        if (answersCache != null) {
            answersCache.clear();
        }

        // Unlinks the tabs from the pager before the adapter content changes.
        tabLayout.setupWithViewPager(null);
        if (tabAdapter != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Remove the old detail fragments before the adapter receives the new titles
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Every fragment in the manager is removed, not only the pager's pages.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    transaction.remove(fragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
            // Runs the removal now, so the adapter starts from a manager without the old
            // fragments.
            fragmentManager.executePendingTransactions();

            // A new page listener is added below on every call; clearing the old ones keeps them
            // from piling up across rebuilds.
            viewPager.clearOnPageChangeListeners();
            // Tab selections during this rebuild count as coming from code until the tab for
            // selectedTitle is selected.
            restoringTab = true;
        }
        else {
            tabAdapter = new TabQuestionAnalysisFragmentAdapter(getSupportFragmentManager());
            viewPager.setAdapter(tabAdapter);
        }
        tabAdapter.setQuestionTitles(childTitleList);
        tabAdapter.notifyDataSetChanged();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions index childTitleList directly; landing on a page other than
                // selectedTitle flags the next tab report as sliding.
                ExamQuestionTitle currentTitle = childTitleList.get(position);
                if (!ExamQuestionTitle.isEqualsExamQuestionTitle(selectedTitle, currentTitle)) {
                    pageChanged = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With the summary loaded, setupWithViewPager first fills the tab strip from the adapter;
        // setupTabs then clears it and adds the custom views before the saved tab is restored.
        if (totalSummary != null) {
            tabLayout.setupWithViewPager(viewPager);
            setupTabs(childTitleList);
            restoreTabSelection();
        }
        else if (childTitleList != null) {
            // Until the summary arrives, the tabs stay unlinked from the pager and only the first
            // titles are shown; e.g. 10 children give 6 tabs and 4 give 4.
            int size = childTitleList.size();
            int count = Math.min(6, size);
            setupTabs(childTitleList.subList(0, count));
        }
    }

    
    /**
     * by equal to 1 picks the first label; any other value picks the second.
     */
    private void reportSortChange(int by) {
        AnalyticsLogger.ExtendedFeatureLog logData = AnalyticsLogger.buildFeatureLog(this, "jk_screen", "选中排列顺序", "C1-06",
                getPageName(), getPageNameNumber(), getFromPage());
        String judgePick = by == 1 ? "按题号筛选" : "按得分率筛选";
        logData.setJudgePick(judgePick);
        logData.process(this, 1);
    }

    
    /**
     * sliding true picks the first wheel label, false the second.
     */
    private void reportTabSwitch(boolean sliding) {
        AnalyticsLogger.ExtendedFeatureLog logData = AnalyticsLogger.buildFeatureLog(this, "jk_click", "切换题号", "C1-02",
                getPageName(), getPageNameNumber(), getFromPage());
        String judgeWheel = sliding ? "左右滑动" : "无";
        logData.setJudgeWheel(judgeWheel);
        logData.process(this, 1);
    }

    
    // Reselects the tab that was active before onPause
    private void restoreTabSelection() {
        // Nothing to do when no position was saved or that tab is already selected.
        if (savedTabPosition == -1 || savedTabPosition == tabLayout.getSelectedTabPosition()) {
            return;
        }
        final TabLayout.Tab tab = tabLayout.getTabAt(savedTabPosition);
        // The tab is looked up now, but the selection is posted to run 50 ms later on the current
        // thread's looper. savedTabPosition is reset at once, so later calls return early. An
        // index beyond the new tab count gives a null tab and no selection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tab != null) {
                    tab.select();
                }
            }
        }, 50);
        savedTabPosition = -1;
    }

    
    public void addToLectures(ExamQuestionTitle title, ExamQuestionSummary summary) {
        presenter.addToLectures(this, params, title, summary);
    }

    @Override
    protected void initData() {
        super.initData();
        // Params are parsed before the presenter is created, and the initial sort rule is written
        // into them.
        params = getParamsByIntent();
        presenter = new QuestionAnalysisPresenter(this);
        params.setOrderColumn(orderColumn);
    }

    
    public void addToBasket(ExamQuestionTitle title, String answer) {
        presenter.addToBasket(this, title, params, answer);
    }

    @Override
    protected void initView() {
        super.initView();

        tabLayout = findViewById(R.id.tl_tablayout);

        ImageView moreImageView = findViewById(R.id.iv_more);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only after titles and the summary have loaded. The clicked
                // view's parent is its anchor and must be a LinearLayout for the cast.
                if (titleList == null || titleList.isEmpty() || totalSummary == null) {
                    return;
                }
                showMoreDialog((LinearLayout) v.getParent(), titleList);
            }
        });

        viewPager = findViewById(R.id.vp_content);
    }

    
    /**
     * Returns null when the title is null or no summary has loaded; otherwise returns the
     * findSummary result.
     */
    public ExamQuestionSummary findQuestionSummary(ExamQuestionTitle title) {
        if (title == null || totalSummary == null) {
            return null;
        }
        ExamQuestionSummary result = findSummary(totalSummary.getQuestionList(), title);
        return result;
    }

    
    /**
     * Same lookup as findQuestionSummary, returning the matched entry's knowledge list, or null on
     * any miss.
     */
    public List<ExamQuestionSummary.KnowledgeListBean> getKnowledgeList(ExamQuestionTitle title) {
        if (title == null || totalSummary == null) {
            return null;
        }

        ExamQuestionSummary summary = findSummary(totalSummary.getQuestionList(), title);
        if (summary == null) {
            return null;
        }
        else {
            return summary.getKnowledgeList();
        }
    }

    
    /**
     * Skipped while the summary is null. Otherwise answers come from the cache keyed by question
     * id, and an empty cached list counts as a miss and triggers a presenter request. A hit calls
     * showAnswers with cache false, so the list is not stored again.
     */
    public void loadAnswers(ExamQuestionTitle title) {
        if (title == null || totalSummary == null) {
            return;
        }

        if (answersCache == null) {
            answersCache = new HashMap<>();
        }
        List<PaperQuestionAnalysis.ExamQuestionAnswersBean> results = answersCache.get(title.getQuestionId());
        if (results == null || results.isEmpty()) {
            // The id stays in the shared params for later requests until it is overwritten.
            params.setPaperQuestionIds(title.getQuestionId());
            presenter.loadPaperQuestionAnalysis(this, params);
        }
        else {
            showAnswers(title.getQuestionId(), results, false);
        }
    }

    
    /**
     * Parses the pageParams extra as JSON once and reuses the result afterwards. If the intent or
     * its extras are missing it logs which and returns the still-null params.
     */
    public ExamQuestionAnalysisParams getParamsByIntent() {
        if (params == null) {
            Intent intent = getIntent();
            if (intent == null) {
                Logger2.log(TAG, "getParamsByIntent: params is null");
                return params;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                Logger2.log(TAG, "getParamsByIntent: bundle is null");
                return params;
            }
            String pageParams = bundle.getString("pageParams");
            params = JsonUtils.fromJson(pageParams, ExamQuestionAnalysisParams.class);
        }
        return params;
    }

    
    public void removeFromBasket(ExamQuestionTitle title) {
        presenter.removeFromBasket(this, title, params);
    }

    
    /**
     * Narrows the student answer request to one answer option. The answer code, question id,
     * answer quality and the matched summary's question type are written into the shared params
     * before the requested page is loaded. Returns silently if the title, the summary or the
     * matching entry is missing; item must be non-null.
     */
    public void onAnswerOptionSelected(ExamQuestionTitle title, int page, int limit, ExamQuestionSummary.AnswerDistributionBean item) {
        if (title == null) {
            return;
        }
        
        if (totalSummary == null) {
            return;
        }

        ExamQuestionSummary summary = findSummary(totalSummary.getQuestionList(), title);
        if (summary == null) {
            return;
        }

        params.setAnswerCode(item.getAnswerCode());
        params.setPaperQuestionIds(item.getQuestionId());
        params.setQuestionType(String.valueOf(summary.getQuestionType()));

        String answerQuality = item.getAnswerQuality();
        params.setAnswerQuality(answerQuality);

        presenter.loadStudentAnswers(this, params, title.getQuestionId(), page, limit);
    }

    
    /**
     * Returns the matched entry's answer distribution, or null on any miss.
     */
    public List<ExamQuestionSummary.AnswerDistributionBean> getAnswerDistribution(ExamQuestionTitle title) {
        if (title == null || totalSummary == null) {
            return null;
        }

        ExamQuestionSummary summary = findSummary(totalSummary.getQuestionList(), title);
        if (summary == null) {
            return null;
        }
        else {
            return summary.getAnswerDistribution();
        }
    }

    
    /**
     * Returns the matched entry's direct children, or null on any miss.
     */
    public List<ExamQuestionSummary> getChildrenList(ExamQuestionTitle title) {
        if (title == null || totalSummary == null) {
            return null;
        }

        ExamQuestionSummary summary = findSummary(totalSummary.getQuestionList(), title);
        if (summary == null) {
            return null;
        }
        else {
            return summary.getChildrenList();
        }
    }

    
    /**
     * Requires params to have been parsed.
     */
    public int getStudentCount() {
        return params.getStudentCount();
    }

    
    public void reportClick(String event, String label, int extraTodo) {
        logFeature("jk_click", event, label, extraTodo);
    }

    
    /**
     * Requires tabAdapter to exist; only the adapter's current fragment is refreshed.
     */
    public void refreshDetailFragment() {
        
        QuestionAnalysisDetailFragment fragment = tabAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.refreshExplanationStatus();
        }
    }

    
    public void reloadQuestionDetail(ExamQuestionTitle title) {
        presenter.removeFromBasket(this, title, params);
    }

    
    public void removeFromLectures(ExamQuestionTitle title, ExamQuestionSummary summary) {
        presenter.removeFromLectures(this, params, title, summary);
    }

    
    /**
     * Caches the list when asked, then passes it to the current fragment only if that fragment
     * shows the same question id. Answers for a question the user has moved away from are cached
     * but not displayed. Requires tabAdapter to exist.
     */
    public void showAnswers(String questionId, List<PaperQuestionAnalysis.ExamQuestionAnswersBean> items, boolean cache) {
        if (answersCache == null) {
            answersCache = new HashMap<>();
        }
        if (cache) {
            answersCache.put(questionId, items);
        }
        
        QuestionAnalysisDetailFragment detailFragment = tabAdapter.getCurrentFragment();
        if (detailFragment == null) {
            return;
        }
        ExamQuestionTitle tag = detailFragment.getQuestionTitle();
        if (TextUtils.equals(tag.getQuestionId(), questionId)) {
            detailFragment.showPaperAnalysisList(items, params.getTeacherId());
        }
    }

    
    /**
     * Ignored once the activity is finishing. A null list still replaces titleList; applyTitles
     * then returns early and leaves the old tabs in place.
     */
    public void onTitlesLoaded(List<ExamQuestionTitle> titles, int orderColumn) {
        if (isFinishing()) {
            return;
        }
        this.titleList = titles;
        if (titles != null) {
            this.orderColumn = orderColumn;
        }
        applyTitles();
    }

    
    /**
     * Also reached after onResume reloads the summary; applyTitles then rebuilds the tabs and
     * restoreTabSelection reselects the saved index.
     */
    public void onSummaryLoaded(ExamQuestionTotalSummary summary) {
        totalSummary = summary;
        applyTitles();
    }

    
    /**
     * Delivered to the current fragment when its question id equals either of the two ids.
     */
    public void onStudentAnswersUpdated(String questionId, String questionId2, int answeredCount, int notAnsweredCount, String wrongReason,
                                 List<ExamStudentAnswer> items) {
        QuestionAnalysisDetailFragment detailFragment = tabAdapter.getCurrentFragment();
        if (detailFragment == null) {
            return;
        }

        String tagQuestionId = detailFragment.getQuestionTitle().getQuestionId();
        if (TextUtils.equals(tagQuestionId, questionId) || TextUtils.equals(tagQuestionId, questionId2)) {
            detailFragment.updateStudentAnswers(answeredCount, notAnsweredCount, items);
        }
    }

    
    /**
     * Stores the quality list on the matching summary entry, or on the direct child whose id
     * equals questionId; deeper levels are not searched. The current fragment is refreshed only if
     * it holds this same title object, compared by reference.
     */
    public void onQualityUpdated(String questionId, ExamQuestionTitle title, List<ExamQuestionSummary.PerQuestionAnalyseAnswerQuality> answerQuality) {
        if (totalSummary == null) {
            return;
        }

        ExamQuestionSummary summary = findSummary(totalSummary.getQuestionList(), title);
        if (summary != null) {
            if (TextUtils.equals(summary.getQuestionId(), questionId)) {
                summary.setPerQuestionAnalyseAnswerQualityList(answerQuality);
            }
            else {
                List<ExamQuestionSummary> childList = summary.getChildrenList();
                if (childList != null) {
                    for (ExamQuestionSummary summary1 : childList) {
                        if (TextUtils.equals(summary1.getQuestionId(), questionId)) {
                            summary1.setPerQuestionAnalyseAnswerQualityList(answerQuality);
                            break;
                        }
                    }
                }
            }
        }

        QuestionAnalysisDetailFragment detailFragment = tabAdapter.getCurrentFragment();
        if (detailFragment == null) {
            return;
        }
        if (detailFragment.getQuestionTitle() == title) {
            detailFragment.refreshStudentAnswers();
        }
    }

    /**
     * Showing any message through this override also makes the empty-data view visible.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);

        tvEmptyDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToastRes(int messageRes) {
        super.showToastRes(messageRes);
        
        tvEmptyDataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QuestionAnalysisFragmentActivity.REQUEST_CODE_DETAIL) {
            if (tabAdapter == null) {
                return;
            }
            QuestionAnalysisDetailFragment fragment = tabAdapter.getCurrentFragment();
            if (fragment == null) {
                return;
            }
            presenter.loadAnswerQuality(this, fragment.getQuestionTitle(), params);
        }
    }

    /**
     * Loads start right after the layout is set; refreshData skips them if no presenter exists
     * yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_analysis_fragment);
        refreshData();
        AuthorityHelper.Companion.checkShopSchoolAsync(UserManager.getInstance().getSchoolId(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // getSelectedTabPosition gives -1 when no tab is selected, which leaves restoring off.
        savedTabPosition = tabLayout.getSelectedTabPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause with a selected tab, the summary is reloaded; onSummaryLoaded and
        // applyTitles then lead to restoreTabSelection.
        if (savedTabPosition != -1) {
            presenter.loadTotalSummary(this, params);
        }
    }
}
