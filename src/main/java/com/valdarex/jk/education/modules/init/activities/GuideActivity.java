/*
 * Shows the first-launch guide pages in a ViewPager fed by a GuideAdapter that is given the
 * GuideNavigator. A ColorIndicator follows the pager and fades out while scrolling toward the
 * third page. showLoading and onBack show and dismiss a single loading dialog tracked in
 * loadingDialog2.
 */
package com.valdarex.jk.education.modules.init.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.init.adapter.GuideAdapter;
import com.valdarex.jk.education.modules.init.guide.GuideNavigator;
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog;
import com.valdarex.jk.education.views.indicator.ColorIndicator;

/**
 * 启动时第一次打开APP的引导页面
 */
public class GuideActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ColorIndicator indicator;

    private GuideNavigator presenter;
    private LoadingDialog loadingDialog2;

    @Override
    protected void initData() {
        super.initData();
        // initView hands this presenter to the adapter, so initData must have run first.
        presenter = new GuideNavigator(this);
    }

    @Override
    protected void initView() {
        super.initView();
        GuideAdapter adapter = new GuideAdapter(this, presenter);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onBack() {
        LoadingDialog.dismiss(loadingDialog2);
    }

    @Override
    public void showLoading() {
        // Passes the previous dialog in and keeps the one returned, so onBack dismisses the latest
        // instance.
        loadingDialog2 = LoadingDialog.show(this, loadingDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Indicator alpha: hidden on page 2; while leaving page 1 it is 0.74 minus the offset, for
        // example 0.24 at offset 0.5 and zero at offset 0.74. Any other page uses a fixed 0.74,
        // which equals the start of the fade, so there is no jump.
        if (position == 2) {
            indicator.setAlpha(0F);
        } else if (position == 1) {
            indicator.setAlpha(1F - positionOffset - 0.26F);
        } else {
            indicator.setAlpha(0.74f);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
