/*
 * Feeds the welcome ViewPager with WelcomeFragment pages, and each fragment receives its position
 * as the "index" argument. getCount fixes the number of pages at three.
 */
package com.valdarex.jk.education.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdarex.jk.education.activitys.fragments.WelcomeFragment;

/**
 * 欢迎页面适配
 *
 *
 */
public class WelcomeAdapter extends FragmentPagerAdapter{

    /**
     * pageCount
     * pageCount
     */
    private int pageCount;

    /**
     * 构造方法
     * @param pageCount pageCount
     */
    public WelcomeAdapter(FragmentManager fm,int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        // A new fragment is built on every request; for position 2 the bundle holds index 2.
        Fragment fragment= new WelcomeFragment();
        data.putInt("index",position);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
