/*
 * Feeds a two-page pager, with work results first and exam results second. Each page is a
 * SearchResultFragment built from the current keyword and list. Page titles append the list size,
 * so a work list of 3 gets the work string plus "(3)". setData replaces both lists and calls
 * notifyDataSetChanged, which moves idBase. Because getItemPosition always returns POSITION_NONE,
 * the pager drops its existing fragments and requests new ones under the new item ids.
 */
package com.valdarex.jk.education.modules.learning.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ExamInfo;
import com.valdarex.jk.education.modules.learning.fragments.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPageAdapter extends FragmentPagerAdapter {
    private long idBase = 0;
    private String keyword;
    private ArrayList<ExamInfo> examList = new ArrayList<>();
    private ArrayList<ExamInfo> workList = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    public SearchResultPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        pageTitles.add(context.getString(R.string.work));
        pageTitles.add(context.getString(R.string.exam));
    }

    public String getTitleSuffix(int position) {
        // Any position other than 0 and 1 keeps the default "(0)".
        String suffix = "(0)";
        switch (position) {
            case 0:
                suffix = "(" + workList.size() + ")";
                break;
            case 1:
                suffix = "(" + examList.size() + ")";
                break;
        }
        return suffix;
    }

    public void setData(String keyword, ArrayList<ExamInfo> examList, ArrayList<ExamInfo> workList) {
        this.keyword = keyword;
        // Both lists are kept by reference. A null list here would make getTitleSuffix throw when
        // it calls size().
        this.examList = examList;
        this.workList = workList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment fragment = null;
        // Position 0 is the work page with type 0, and position 1 is the exam page with type 1.
        // Any other position returns null.
        switch (position) {
            case 0:
                fragment = SearchResultFragment.newInstance(workList, keyword, 0);
                break;
            case 1:
                fragment = SearchResultFragment.newInstance(examList, keyword, 1);
                break;
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return StringUtils.concat(pageTitles.get(position), getTitleSuffix(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // Adding getCount()+1, which is 3 with two pages, moves the ids from 0 and 1 to 3 and 4,
        // then to 6 and 7. This keeps each new set clear of the ids used before, so
        // FragmentPagerAdapter builds fresh fragments instead of reattaching old ones.
        idBase += getCount() + 1;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
