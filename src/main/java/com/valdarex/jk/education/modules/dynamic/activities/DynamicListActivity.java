/*
 * Shows a list of "dynamic" items in one of four variants, chosen by the launching intent's
 * "dynamic_category" extra. That value picks the activity theme before the layout is inflated, and
 * later sets the header title, subtitle, background image and title colour. A
 * DynamicListController, built in initParams, supplies the list's scroll listener and is asked for
 * items on every onResume. The public views and the showRecyclerView/showEmptyView switches are
 * open to outside callers. The collapsing app bar shows the small title only past a scroll
 * threshold, which is measured once the window gets focus.
 */
package com.valdarex.jk.education.modules.dynamic.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.dynamic.controller.DynamicListController;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.dynamic.adapters.DynamicListAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

/**
 * <p>
 * 最新动态列表页面
 * </p>
 */
public class DynamicListActivity extends AppBaseActivity implements
        View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * Tag used by Logger2 when the intent or its extras are missing.
     */
    private static final String TAG = "DynamicListActivity";

    // 页面标题
    public TextView titleView;

    // 列表
    public RecyclerView recyclerView;
    public DynamicListAdapter adapter;
    public List<Dynamic> dynamics;

    // 空内容页面
    public View emptyContainer;

    // Toolbar下滑高度阈值
    public int toolbarOffsetHeight = 0;

    // 需要刷新的标志
    public boolean needRefresh = true;

    // 动态类型
    public int dynamicType;

    // 顶部页面
    public TextView topTitleView;
    public TextView topSubtitleView;
    public ImageView topBgView;

    // 页面控制器
    private DynamicListController presenter;

    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;

    @Override
    protected void initParams() {
        super.initParams();
        // The presenter must exist before initView runs, because initView asks it for the
        // RecyclerView scroll listener.
        presenter = new DynamicListController(this);
    }

    @Override
    protected void initView() {
        super.initView();

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // Registers onOffsetChanged, which toggles the small title as the bar collapses.
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        findViewById(R.id.icon_back).setOnClickListener(this);

        topTitleView = findViewById(R.id.tv_top_title);
        topSubtitleView = findViewById(R.id.tv_top_subtitle);
        topBgView = findViewById(R.id.iv_top_bg);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(presenter.createScrollListener());

        emptyContainer = findViewById(R.id.empty_container);
    }

    @Override
    protected boolean isLogCancelled() {
        // Types other than 4 clear the page name and number. Type 2 then sets its own name and
        // code and returns true. Type 4 returns false only when the base class also returns false.
        // Every other type returns true.
        dynamicType = getDynamicType();
        if(4 != dynamicType){
            setPageName(null);
            setPageNameNumber(null);
        }
        // B9 智能推荐页面
        if(2 == dynamicType){
            setPageName("智能推荐页");
            setPageNameNumber("B9");
            return true;
        }
        if (dynamicType == 4 && !super.isLogCancelled() ){
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeated taps, so a double tap cannot trigger back navigation twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, because a theme set after inflation does not
        // reach the views already inflated.
        setTransparentStatusBar();
        applyTheme();
        setContentView(R.layout.activity_dynamic_list);
        // Needs titleView, topBgView and recyclerView already bound by initView, or it throws a
        // NullPointerException.
        applyTypeUi();
    }

    /**
     * 根据动态类型应用活动主题
     */
    private void applyTheme() {
        dynamicType = getDynamicType();
        // Types outside 1–4 keep the manifest theme.
        switch (dynamicType) {
            case 1:
                setTheme(R.style.AppTheme_LatestLearning);
                break;
            case 3:
                setTheme(R.style.AppTheme_StudentDynamic);
                break;
            case 2:
                setTheme(R.style.AppTheme_SmartRecommended);
                break;
            case 4:
                setTheme(R.style.AppTheme_Secretary);
                break;
        }
    }

    /**
     * 设置透明的状态栏
     */
    private void setTransparentStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  //设置系统UI元素可见性和行为
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  //该Window将负责绘制状态栏的背景
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 根据类型设置页面UI
     */
    private void applyTypeUi() {
        // Despite its name, this value becomes the small title's background colour. An unmatched
        // type leaves it at 0, a fully transparent colour, with empty texts and the default header
        // image.
        int subtitleColor = 0;
        String title = "";
        String subtitle = "";
        switch (dynamicType) {
            case 1:
                title = getString(R.string.home_leaning_status);
                subtitle = getString(R.string.exam_notification_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_notification);
                subtitleColor = getResources().getColor(R.color.main_for_dynamic_notification);
                break;
            case 2:
                title = getString(R.string.home_ai_recommend_short);
                subtitle = getString(R.string.targeted_training_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_target_training);
                subtitleColor = getResources().getColor(R.color.main_for_dynamic_target_training);
                break;
            case 3:
                title = getString(R.string.home_student_status);
                subtitle = getString(R.string.student_dynamic_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_student);
                subtitleColor = getResources().getColor(R.color.main_for_dynamic_student);
                break;
            case 4:
                title = getString(R.string.home_jk_secretary);
                subtitle = getString(R.string.jk_secretary_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_secretary);
                subtitleColor = getResources().getColor(R.color.choose_subject_color);
        }

        titleView.setText(title);
        titleView.setBackgroundColor(subtitleColor);

        topTitleView.setText(title);
        topSubtitleView.setText(subtitle);

        // The vertical LinearLayoutManager is attached here, after the type-specific header setup.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 获取动态类型
     *
     * @return 类型
     */
    public int getDynamicType() {
        // Falls back to type 1 when there is no intent or no extras. Otherwise the category
        // travels as a String extra and is converted here, so a value outside 1–4 gets no theme
        // and a blank header.
        Intent intent = getIntent();
        if (intent == null) {
            Logger2.log(TAG, "getDynamicType: intent is null");
            return 1;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger2.log(TAG, "getDynamicType: bundle is null");
            return 1;
        }

        return StringUtils.toInt(bundle.getString("dynamic_category"));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The small title shows once the bar has scrolled 90% of the threshold. For example, with
        // a threshold of 300 the cutoff is 270: an offset of -270 shows the title and -269 hides
        // it.
        if (Math.abs(verticalOffset) >= (int)(toolbarOffsetHeight * 0.90)) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset and data re-requested on every resume, including the first one after
        // onCreate, so returning to the page reloads the list.
        needRefresh = true;
        presenter.requestDynamics();
    }

    /**
     * 计算Toolbar下滑高度阈值
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Looks up the platform status_bar_height dimen by name to read the status bar height.
        // This runs on every focus change, whether focus is gained or lost.
        int statusResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The threshold is the scrollable part of the collapsing area. For example, 600px
        // collapsing height minus a 72px status bar minus a 168px toolbar gives 360.
        toolbarOffsetHeight = collapsingToolbar.getMeasuredHeight() - getResources().getDimensionPixelSize(statusResourceId) - toolbar.getMeasuredHeight();
    }

    /**
     * 显示列表
     */
    public void showRecyclerView() {
        // Each state method sets both views, so the list and the empty view are never shown
        // together.
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空白页面
     */
    public void showEmptyView() {
        emptyContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
