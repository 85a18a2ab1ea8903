/*
 * Connects SearchActivity's nine bound views and its two click handlers to a view tree, then
 * releases them on unbind. The exit and clear-history views are both fields and click targets.
 * Each is found once, cast to TextView and also kept in a private field for listener removal.
 * Every click goes through a debouncing listener to onViewClicked. R here is the base library's
 * resource class, so the exit id is the library's, matching the field annotation; the other ids
 * are qualified with the app's R.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.ui.widget.PagerSlidingTabStrip;
import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View view2131296492;
    private View view2131296407;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the decor view, so lookups cover the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is missing from the layout, so binding fails at
        // once instead of leaving a null field.
        target.mSearchView = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.search_view, "field 'mSearchView'", EditTextPro.class);
        view = Utils.findRequiredView(source, R.id.exit, "field 'mExit' and method 'onViewClicked'");
        // castView checks the type of the view already found, so the same id is not looked up
        // twice.
        target.mExit = Utils.castView(view, R.id.exit, "field 'mExit'", TextView.class);
        view2131296492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSearchHistoryTip = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.search_history_tip, "field 'mSearchHistoryTip'", TextView.class);
        view = Utils.findRequiredView(source, com.valdarex.jk.education.R.id.clear_search_history, "field 'mClearSearchHistory' and method 'onViewClicked'");
        target.mClearSearchHistory = Utils.castView(view, com.valdarex.jk.education.R.id.clear_search_history, "field 'mClearSearchHistory'", TextView.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSearchHistoryList = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.search_history_list, "field 'mSearchHistoryList'", RecyclerView.class);
        target.mSearchResultTab = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.search_result_tab, "field 'mSearchResultTab'", PagerSlidingTabStrip.class);
        target.mSearchResultContainer = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.search_result_container, "field 'mSearchResultContainer'", ViewPager.class);
        target.mSearchEmpty = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.search_empty, "field 'mSearchEmpty'", TextView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.loading, "field 'mLoading'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws, because target is cleared here before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mExit = null;
        target.mSearchHistoryTip = null;
        target.mClearSearchHistory = null;
        target.mSearchHistoryList = null;
        target.mSearchResultTab = null;
        target.mSearchResultContainer = null;
        target.mSearchEmpty = null;
        target.mLoading = null;

        // Listeners are removed from the saved views so they no longer hold the activity after
        // unbind.
        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
    }
}
