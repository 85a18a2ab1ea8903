/*
 * Shows a welcome pager whose pages come from a WelcomeAdapter built from the intent's
 * welcomeFlag, with three dot images marking the current page. onCreate sets the layout and binds
 * the views, then reads the intent parameters, then attaches the page listener, and finally
 * attaches the adapter. The views must be bound before the listener and the adapter touch
 * viewPager.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.adapters.WelcomeAdapter;
import com.valdarex.jk.education.views.ScrollableViewPager;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    protected ScrollableViewPager viewPager;

    @Bind(R.id.iv_indicator_1)
    protected ImageView ivIndicator1;

    @Bind(R.id.iv_indicator_2)
    protected ImageView ivIndicator2;

    @Bind(R.id.iv_indicator_3)
    protected ImageView ivIndicator3;
    /**
     * Read from the intent in getParamsBundle, with 0 when it is absent; it is only passed on to
     * the adapter.
     */
    private int welcomeFlag;
    private WelcomeAdapter welcomeAdapter;

    private void getParamsBundle() {
        welcomeFlag = getIntParam("welcomeFlag", 0);
        welcomeAdapter = new WelcomeAdapter(getSupportFragmentManager(), welcomeFlag);
        setPageRef(getStringParam("front_page"));
    }

    private void setIndicatorListener() {
        // Each selection sets exactly one of the three dots to the chosen image. Positions other
        // than 0, 1 and 2 leave the dots as they were.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ivIndicator1.setImageResource(R.mipmap.icon_point_choosen);
                        ivIndicator2.setImageResource(R.mipmap.icon_point_unchoosen);
                        ivIndicator3.setImageResource(R.mipmap.icon_point_unchoosen);
                        break;
                    case 1:
                        ivIndicator1.setImageResource(R.mipmap.icon_point_unchoosen);
                        ivIndicator2.setImageResource(R.mipmap.icon_point_choosen);
                        ivIndicator3.setImageResource(R.mipmap.icon_point_unchoosen);
                        break;
                    case 2:
                        ivIndicator1.setImageResource(R.mipmap.icon_point_unchoosen);
                        ivIndicator2.setImageResource(R.mipmap.icon_point_unchoosen);
                        ivIndicator3.setImageResource(R.mipmap.icon_point_choosen);
                        break;
                }
            }
        });
    }

    private void bindAdapter() {
        viewPager.setAdapter(welcomeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);

        setPageName("欢迎页");
        // Must follow setContentView, since binding looks the views up in the inflated layout. It
        // must also come before setIndicatorListener and bindAdapter, which dereference viewPager.
        ButterKnife.bind(this);

        pageTitle = getString(R.string.welcome_page);
        getParamsBundle();

        setIndicatorListener();
        bindAdapter();
    }
}
