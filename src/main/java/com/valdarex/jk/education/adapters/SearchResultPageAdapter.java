/*
 * Supplies a two-page ViewPager of search results, with homework first and exams second. Each page
 * is a new SearchResultFragment whose arguments carry the matching result map, the keyword and a
 * type of 0 or 1. Each tab title is the fixed label followed by the total number of beans across
 * all lists in that page's map.
 */
package com.valdarex.jk.education.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarex.jk.education.activitys.fragments.SearchResultFragment;
import com.valdarex.jk.education.beans.ExamInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果适配
 *
 * 
 */
public class SearchResultPageAdapter extends FragmentPagerAdapter {

    // 标题
    private final String[] tabTitles = {"作业", "考试"};

    /**
     * These map a grouping key to result lists. Either map may be null, in which case its tab
     * title shows a count of 0.
     */
    private HashMap<String, List<ExamInfoBean>> homeworkData;
    private HashMap<String, List<ExamInfoBean>> examData;
    private String keyword;
    /**
     * 构造方法
     *
     * @param fm           fragmentManager
     * @param homeworkData 搜索结果数据：作业
     * @param examData     搜索结果数据：考试
     */
    public SearchResultPageAdapter(FragmentManager fm, HashMap<String, List<ExamInfoBean>> homeworkData
            , HashMap<String, List<ExamInfoBean>> examData, String keyword) {
        super(fm);
        this.homeworkData = homeworkData;
        this.examData = examData;
        this.keyword = keyword;
    }

    /**
     * 考试数量
     *
     * @param data data
     * @return int
     */
    private int countExams(Map<String, List<ExamInfoBean>> data) {
        // Adds up the list sizes of every entry. For example, two entries holding 2 and 3 beans
        // give 5, so tab 0 reads "作业(5)". An empty map gives 0.
        int count = 0;
        for (Map.Entry<String, List<ExamInfoBean>> entry : data.entrySet()) {
            count += entry.getValue().size();
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no current page keeps its place, so
        // notifyDataSetChanged makes it instantiate every page again.
        return POSITION_NONE;
    }

    /**
     * 获取Fragment
     *
     * @param position position
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle data = new Bundle();
        // Only positions 0 and 1 are built, which matches getCount; any other position returns
        // null. The map goes in under "data" through putSerializable, so its contents must be
        // serializable.
        switch (position) {
            case 0: {
                fragment = new SearchResultFragment();
                data.putSerializable("data", this.homeworkData);
                data.putString("keyword", this.keyword);
                data.putInt("type", 0);
                fragment.setArguments(data);
                break;
            }
            case 1: {
                fragment = new SearchResultFragment();
                data.putSerializable("data", this.examData);
                data.putString("keyword", this.keyword);
                data.putInt("type", 1);
                fragment.setArguments(data);
                break;
            }
        }
        return fragment;
    }

    /**
     * tab页数
     *
     * @return int
     */
    @Override
    public int getCount() {
        return tabTitles.length;
    }

    /**
     * 获取title
     *
     * @param position position
     * @return String
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 0) {
            //作业
            if(homeworkData == null) {
                return this.tabTitles[position] + "(0)";
            }else {
                return this.tabTitles[position] + "(" + this.countExams(homeworkData) + ")";
            }
        }else if(position == 1) {
            //考试
            if(examData == null) {
                return this.tabTitles[position] + "(0)";
            }else {
                return this.tabTitles[position] + "(" + this.countExams(examData) + ")";
            }
        }
        // Positions other than 0 and 1 get a null title.
        return null;
    }
}
