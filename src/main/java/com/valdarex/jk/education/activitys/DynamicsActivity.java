/*
 * Lists items for one of four feed categories under a collapsing header. The dynamic_category
 * parameter (1 to 4, default 1) picks the theme, page name, title, subtitle, background image and
 * color. Loading, scrolling and header-offset handling are given to a DynamicsHelper built with
 * this activity, and many fields are public. onCreate reads the category and applies the theme
 * before setContentView so the inflated views take it, then binds the views before the listeners
 * and styling use them. Every resume marks needsRefresh and asks the helper to refresh, and
 * leaving through closePage sends one more request for the category.
 */
package com.valdarex.jk.education.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.adapters.DynamicsAdapter;
import com.valdarex.jk.education.api.DynamicRequestManager;
import com.valdarex.jk.education.data.AnalyticsEvent;
import com.valdarex.jk.education.presenter.DynamicsHelper;
import com.valdarex.jk.education.utils.Analytics;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.DisplayUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicsActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
    private DynamicsHelper dynamicsHelper;

    /**
     * Set from dynamic_category in onCreate; values 1 to 4 each pick a theme and a style, and any
     * other value matches no branch.
     */
    public int category = 1;
    public String titleText = null;
    public String subtitleText = null;
    public boolean needsRefresh = true;

    public DynamicsAdapter adapter = null;
    public List<Object> items;

    private CollapsingToolbarLayout collapsingToolbar = null;
    public RecyclerView recyclerView = null;
    private AppBarLayout appBarLayout = null;
    public TextView titleView = null;
    private Toolbar toolbar = null;
    public TextView topTitleView = null;
    public TextView topSubtitleView = null;
    public ImageView topBgView = null;
    public LinearLayout noDataLayout = null;
    /**
     * Collapsing toolbar height minus the status bar and toolbar heights, in pixels; it stays 0
     * until the window first changes focus.
     */
    public int statusBarOffset = 0;


    private void reportPageView() {
        try {
            JSONObject json = new JSONObject(Analytics.getInstance(this).getCommonParams().toString());
            Analytics.getInstance(this).trackEvent(AnalyticsEvent.EventType.PageView, "动态","动态分类阅读深度", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The helper must exist before setupListeners asks it for listeners and before onResume calls
     * refresh.
     */
    private void initHelper() {
        dynamicsHelper = new DynamicsHelper(this);

        setPageRef(getStringParam("front_page"));
    }


    /**
     * setTheme only affects views inflated after it, which is why onCreate calls this before
     * setContentView. An unknown category sets neither a theme nor a page name, so the name stays
     * null and BaseActivity reports no page.
     */
    private void applyTheme() {
        if (category == 1) {
            setTheme(R.style.ThemeDynamicNotification);
            setPageName("考试作业通知列表");
        } else if (category == 4) {
            setTheme(R.style.ThemeDynamicSecretary);
            setPageName("云帆小秘书列表");
        } else if (category == 3) {
            setTheme(R.style.ThemeDynamicStudent);
            setPageName("学生动态列表");
        } else if (category == 2) {
            setTheme(R.style.ThemeDynamicTargetTraining);
            setPageName("针对性训练列表");
        }
    }


    private void bindViews() {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        titleView = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        topSubtitleView = (TextView) findViewById(R.id.tv_top_subtitle);
        topBgView = (ImageView) findViewById(R.id.iv_top_bg);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);

        setSupportActionBar(toolbar);
    }


    /**
     * Must run after initHelper and bindViews, since it uses both the helper and the bound views.
     */
    private void setupListeners() {
        //设置AppBarLayout的OnOffsetChangedListener
        appBarLayout.a(dynamicsHelper.getOffsetChangedListener());
        findViewById(R.id.icon_back).setOnClickListener(this);

        recyclerView.a(dynamicsHelper.getScrollListener());
    }


    /**
     * On API 21 and up, the layout extends under a transparent status bar; older versions keep the
     * default bar.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Category 4 uses choose_subject_color rather than a color of its own. For a category outside
     * 1 to 4 the texts stay null and mainColor stays 0, which is a fully transparent title
     * background.
     */
    private void applyCategoryStyle() {
        int mainColor = 0;
        switch (category) {
            case 1:
                titleText = ClickGuard.getResString(this, R.string.exam_notification_title);
                subtitleText = ClickGuard.getResString(this, R.string.exam_notification_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_notification);
                mainColor = getResources().getColor(R.color.main_for_dynamic_notification);
                break;
            case 2:
                titleText = ClickGuard.getResString(this, R.string.targeted_training_title);
                subtitleText = ClickGuard.getResString(this, R.string.targeted_training_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_target_training);
                mainColor = getResources().getColor(R.color.main_for_dynamic_target_training);
                break;
            case 3:
                titleText = ClickGuard.getResString(this, R.string.student_dynamic_title);
                subtitleText = ClickGuard.getResString(this, R.string.student_dynamic_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_student);
                mainColor = getResources().getColor(R.color.main_for_dynamic_student);
                break;
            case 4:
                titleText = ClickGuard.getResString(this, R.string.jk_secretary_title);
                subtitleText = ClickGuard.getResString(this, R.string.jk_secretary_subtitle);
                topBgView.setImageResource(R.mipmap.bg_dynamic_secretary);
                mainColor = getResources().getColor(R.color.choose_subject_color);
                break;
        }

        titleView.setText(titleText);
        titleView.setBackgroundColor(mainColor);
        topTitleView.setText(titleText);
        topSubtitleView.setText(subtitleText);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * The height is dpToPx(100) minus statusBarOffset; e.g. if dpToPx gives 300 and the offset is
     * 120, the empty view is 180 px tall.
     */
    public void showNoData() {
        CoordinatorLayout.LayoutParams  params = (CoordinatorLayout.LayoutParams) noDataLayout.getLayoutParams();
        params.height = DisplayUtils.dpToPx(100,this) - statusBarOffset;
        noDataLayout.setLayoutParams(params);
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because applyTheme and applyCategoryStyle both branch on it.
        category = getIntParam("dynamic_category", 1);
        setupStatusBar();
        applyTheme();
        setContentView(R.layout.activity_dynamics);
        initHelper();
        bindViews();
        setupListeners();
        applyCategoryStyle();
        reportPageView();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the list loads each
        // time the page comes back.
        needsRefresh = true;
        dynamicsHelper.refresh();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Heights are only measured once the window has focus, so the offset is worked out here
        // rather than in onCreate, and again on every focus change. E.g. a 600 px collapsing
        // toolbar, a 60 px status bar and a 168 px toolbar give 372.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarOffset =collapsingToolbar.getMeasuredHeight() - getResources().getDimensionPixelSize(resourceId) - toolbar.getMeasuredHeight();
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                closePage();
                break;
        }
    }


    /**
     * Only exits through closePage, such as the back icon, run this request for the current
     * category.
     */
    @Override
    public void onBeforeExit() {
        DynamicRequestManager.getInstance().sendRequest(null, category,1, this,null,null,null);
    }
}
