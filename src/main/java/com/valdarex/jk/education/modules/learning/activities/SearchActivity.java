/*
 * Search screen that switches between four areas: a loading image, an empty message, a
 * saved-history list and a tabbed pager of results. A SearchHistoryManager is created in onCreate
 * and asked for history at once. Queries reach it from the keyboard's search action or from a tap
 * on a history entry, and a cancel from the search box reloads history. Each show method sets the
 * visibility of every area together, so the last one called fully defines the screen. Results
 * arrive as separate exam and homework lists, which are handed with the query to the pager
 * adapter.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdarex.baselibrary2.ui.widget.PagerSlidingTabStrip;
import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.SearchHistoryManager;
import com.valdarex.jk.education.beans.ExamInfo;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.learning.adapter.SearchHistoryAdapter;
import com.valdarex.jk.education.modules.learning.adapter.SearchResultPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppBaseActivity implements SearchHistoryAdapter.OnHistoryClickListener, TextView.OnEditorActionListener, EditTextPro.OnEditTextListener {
    @BindView(R.id.search_view)
    EditTextPro mSearchView;
    @BindView(com.valdarex.baselibrary2.R.id.exit)
    TextView mExit;
    @BindView(R.id.search_history_tip)
    TextView mSearchHistoryTip;
    @BindView(R.id.clear_search_history)
    TextView mClearSearchHistory;
    @BindView(R.id.search_history_list)
    RecyclerView mSearchHistoryList;
    @BindView(R.id.search_result_tab)
    PagerSlidingTabStrip mSearchResultTab;
    @BindView(R.id.search_result_container)
    ViewPager mSearchResultContainer;
    @BindView(R.id.search_empty)
    TextView mSearchEmpty;
    @BindView(R.id.loading)
    ImageView mLoading;

    /**
     * Handles history storage and search requests; every user action is passed to it with this
     * activity as argument.
     */
    private SearchHistoryManager searchPresenter;
    private SearchResultPageAdapter resultPageAdapter;
    private SearchHistoryAdapter historyAdapter;

    @OnClick({R.id.exit, R.id.clear_search_history})
    public void onViewClicked(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.exit:
                onBackPressed();
                break;
            case R.id.clear_search_history:
                searchPresenter.clearHistory(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchPresenter = new SearchHistoryManager(this);
        // History is requested as soon as the layout is set.
        searchPresenter.loadHistory(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mSearchView.setOnEditTextListener(this);

        // The search action and plain text type make the keyboard's action key a search key, and
        // pressing it reaches onEditorAction.
        EditText inputView = mSearchView.getInputView();
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setOnEditorActionListener(this);

        //历史搜索记录列表
        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setHistoryClickListener(this);
        mSearchHistoryList.setLayoutManager(new LinearLayoutManager(this));
        mSearchHistoryList.setAdapter(historyAdapter);
        resultPageAdapter = new SearchResultPageAdapter(this, getSupportFragmentManager());
        mSearchResultContainer.setAdapter(resultPageAdapter);
        mSearchResultTab.setSelectedTextColor(getResources().getColor(R.color.main_blue));
        mSearchResultTab.setTextColor(getResources().getColor(R.color.text_color_black));
        mSearchResultTab.setTypeface(Typeface.DEFAULT, 0);
        mSearchResultTab.setTextSize(16);
        mSearchResultTab.setViewPager(mSearchResultContainer);

    }


    /**
     * Cached on the first showLoading call. The loading image's drawable must be an
     * AnimationDrawable, or the cast throws.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    public void showLoading() {
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) mLoading.getDrawable();
        }
        loadingAnimation.start();
        mLoading.setVisibility(View.VISIBLE);
        mSearchEmpty.setVisibility(View.GONE);
        setHistoryVisibility(View.GONE);
        setResultVisibility(View.GONE);
    }

    /**
     * Unlike showHistory, keeps the tip visible with the no-record message while hiding the clear
     * button and the list.
     */
    public void showNoHistory() {
        mLoading.setVisibility(View.GONE);
        mSearchEmpty.setVisibility(View.GONE);
        mSearchHistoryTip.setVisibility(View.VISIBLE);
        mSearchHistoryTip.setText(R.string.no_search_record);
        mClearSearchHistory.setVisibility(View.GONE);
        mSearchHistoryList.setVisibility(View.GONE);
        setResultVisibility(View.GONE);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the tip, the clear
     * button and the list together.
     */
    public void setHistoryVisibility(int isVisible) {
        mSearchHistoryTip.setVisibility(isVisible);
        mClearSearchHistory.setVisibility(isVisible);
        mSearchHistoryList.setVisibility(isVisible);
    }

    public void setResultVisibility(int isVisible) {
        mSearchResultTab.setVisibility(isVisible);
        mSearchResultContainer.setVisibility(isVisible);
    }

    /**
     * The tab strip is notified after the adapter changes so it redraws from the new pages; the
     * results area then replaces the others.
     */
    public void showSearchResults(String query, ArrayList<ExamInfo> examData,
                                  ArrayList<ExamInfo> homeWorkData) {
        resultPageAdapter.setData(query, examData, homeWorkData);
        mSearchResultTab.notifyDataSetChanged();
        showResults();
    }

    public void showEmptyState() {
        mLoading.setVisibility(View.GONE);
        mSearchEmpty.setVisibility(View.VISIBLE);
        setHistoryVisibility(View.GONE);
        setResultVisibility(View.GONE);
    }

    @Override
    public void onHistoryClick(int position) {
        // The chosen entry is written back into the box so the visible text matches the query
        // being searched.
        String history = historyAdapter.getItem(position);
        mSearchView.setInputText(history);
        searchPresenter.search(this, history);
    }

    public void showHistory() {
        mLoading.setVisibility(View.GONE);
        mSearchEmpty.setVisibility(View.GONE);
        setHistoryVisibility(View.VISIBLE);
        setResultVisibility(View.GONE);
    }

    public void showResults() {
        mLoading.setVisibility(View.GONE);
        mSearchEmpty.setVisibility(View.GONE);
        setHistoryVisibility(View.GONE);
        setResultVisibility(View.VISIBLE);
    }

    /**
     * When the search box reports a cancel, history is requested again from the presenter.
     */
    @Override
    public void onCancel() {
        searchPresenter.loadHistory(this);
    }

    /**
     * Consumes only the search action. A query that is empty after trimming shows a toast instead
     * of searching; any other action returns false for default handling. Example: input "  math "
     * is searched as "math", while "   " shows the toast.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString().trim();
            if (!TextUtils.isEmpty(query)) {
                searchPresenter.search(this, query);
            } else {
                ToastUtils.show(this, R.string.search_keyword_empty);
            }
            return true;
        }
        return false;
    }

    /**
     * The tip text is reset here because showNoHistory may have replaced it with the no-record
     * message.
     */
    public void showSearchHistory(List<String> history) {
        showHistory();
        mSearchHistoryTip.setText(R.string.search_record);
        historyAdapter.setData(history);
    }
}
