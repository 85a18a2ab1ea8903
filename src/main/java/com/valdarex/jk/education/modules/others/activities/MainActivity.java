/*
 * Hosts the main screen: bottom bar selections reach switchTab through onSelectedChanged, the add
 * button opens HomeAddDialog, and MainController calls back into the show methods to raise
 * dialogs. initView reads targetTabId from readIntentExtras, and switchTab needs the
 * fragmentManager that initData sets. Tab fragments are cached by tab id and tagged with
 * TAB_TAG_PREFIX plus that id, so fragments the FragmentManager restores after recreation are
 * found and reused instead of duplicated. A QR scan, gated on the camera permission, returns
 * through onActivityResult to the scan login route.
 */
package com.valdarex.jk.education.modules.others.activities;

import android.Manifest;
import com.valdarex.jk.education.beans.QrCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.ui.widget.BottomBar;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.WeeklyReport;
import com.valdarex.jk.education.controller.MainController;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.fragments.MineFragment;
import com.valdarex.jk.education.modules.dynamic.fragments.HomeFragment;
import com.valdarex.jk.education.modules.learning.fragments.LearningStatusFragment;
import com.valdarex.jk.education.modules.questions.fragments.QuestionsFragment;
import com.valdarex.jk.education.modules.resource.fragments.ResourceFragment;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.qrcode.ScanQRActivity;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.ExitAppDialog;
import com.valdarex.jk.education.views.dialog.HomeAddDialog;
import com.valdarex.jk.education.views.dialog.IOSStyleDialog;
import com.valdarex.jk.education.views.dialog.SpecialGradeGuideDialog;
import com.valdarex.jk.education.views.dialog.WeeklyReportDialog;

/**
 * Main screen with the tabs of the bottom bar; fragments are created lazily and hidden or shown
 * instead of replaced, so each tab keeps its state.
 */
public class MainActivity extends AppBaseActivity implements BottomBar.OnSelectedChangedListener,
        View.OnClickListener {

    /**
     * Request code of the camera permission and of the scan started from the add menu.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    private BottomBar bottomBar;

    private FragmentManager fragmentManager;
    /**
     * The tab fragment now visible; it is null before the first switch or after a tab id that has
     * no fragment.
     */
    private Fragment currentFragment;
    /**
     * Tab view id -> its fragment, created the first time the tab is chosen.
     */
    private final SparseArray<Fragment> tabFragments = new SparseArray<>();
    /**
     * Prefix of the tag of a tab fragment, followed by its tab view id.
     */
    private static final String TAB_TAG_PREFIX = "tab_";

    /**
     * The tab chosen first: the extra "key_target_tab_id" (a tab view id), else the home tab.
     */
    private int targetTabId;

    private MainController controller;

    /**
     * 切换Tab
     *
     * @param id 选中的Tab 控件ID
     */
    private void switchTab(int id) {
        // Hides the visible fragment first so only the newly chosen tab shows.
        if (currentFragment != null && currentFragment.isAdded()) {
            fragmentManager.beginTransaction().hide(currentFragment).commit();
        } else if (currentFragment == null) {
            // With no current fragment, as after the activity is recreated and the FragmentManager
            // has re-added the tab fragments, every tagged tab fragment is hidden so none stays on
            // screen under the chosen one.
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored.getTag() != null && restored.getTag().startsWith(TAB_TAG_PREFIX)) {
                    fragmentManager.beginTransaction().hide(restored).commit();
                }
            }
        }
        Fragment fragment = tabFragments.get(id);
        if (fragment == null) {
            // A fragment restored under this tag is reused and put back into the cache rather than
            // created again.
            fragment = fragmentManager.findFragmentByTag(TAB_TAG_PREFIX + id);
            if (fragment == null) {
                fragment = createTabFragment(id);
            }
            // A tab with no fragment leaves nothing shown, because the previous fragment is
            // already hidden at this point.
            if (fragment == null) {
                currentFragment = null;
                return;
            }
            tabFragments.put(id, fragment);
        }
        // Shows an already added fragment; otherwise adds it once, so it is never added twice to
        // R.id.content.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.content, fragment, TAB_TAG_PREFIX + id).commit();
        }
        currentFragment = fragment;
    }

    /**
     * The fragment of a tab, or null for a tab whose fragment is not in this build.
     */
    private Fragment createTabFragment(int id) {
        switch (id) {
            case R.id.home://首页
                return HomeFragment.newInstance();
            case R.id.learning://学情
                return LearningStatusFragment.newInstance();
            case R.id.questions://题库
                return QuestionsFragment.newInstance();
            case R.id.lesson://资源
                return new ResourceFragment();
            case R.id.mine://我的
                return new MineFragment();
            default:
                return null;
        }
    }

    @Override
    protected void readIntentExtras() {
        // A missing extra falls back to the home tab.
        targetTabId = getIntent().getIntExtra("key_target_tab_id", R.id.home);
    }

    @Override
    protected void initData() {
        super.initData();
        controller = new MainController(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        super.initView();
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnSelectedChangedListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        // Selecting here reaches switchTab, which uses fragmentManager, so initData must have run
        // before this call.
        bottomBar.setSelectedId(targetTabId);
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        // These checks run on every refresh; each dialog's isCanShow decides whether its request
        // is made at all.
        controller.checkPrimaryScene(this);
        // The year check reads the school year of the selected permission, so it waits for one.
        if (SpecialGradeGuideDialog.isCanShow(this)
                && UserManager.getInstance().getSelectedPermission(this) != null) {
            controller.checkYearScene(this);
        }
        if (WeeklyReportDialog.isCanShow(this)) {
            controller.loadWeeklyReport(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode REQUEST_CODE_SCAN matches the scan launched from openScanLogin.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN && data != null) {
            RouteNavigator.with(this)
                    .path(R.string.path_scan_login)
                    .putExtra(QrCode.Key.INFO, data.getStringExtra(QrCode.Key.INFO))
                    .navigate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the exit dialog decides.
        new ExitAppDialog(this).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            // 展示添加菜单
            new HomeAddDialog(this).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onSelectedClick(View view, boolean isSameView) {
    }

    @Override
    public void onSelectedChanged(ViewGroup parent, int selectId, int index) {
        switchTab(selectId);
    }

    /**
     * The scene check found grades of the school not yet assigned to their subjects.
     */
    public void showGradeAssignmentDialog() {
        new IOSStyleDialog(this)
                .setTitle(getString(R.string.grade_assignment_title))
                .setMessage(getString(R.string.grade_assignment_message))
                .setPositive(getString(R.string.i_know), (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showSpecialGradeGuide() {
        new SpecialGradeGuideDialog(this).show();
    }

    public void showWeeklyReport(WeeklyReport report) {
        WeeklyReportDialog dialog = new WeeklyReportDialog(this);
        dialog.setReport(report);
        dialog.show();
    }

    /**
     * Called by the add menu: with the camera permission the scanner opens; its result goes to the
     * scan login route.
     */
    @PermissionGranted(REQUEST_CODE_SCAN)
    public void openScanLogin() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            RouteNavigator.with(this).toActivity(ScanQRActivity.class).requestCode(REQUEST_CODE_SCAN).navigate();
        } else {
            PermissionHelper.with(this).requestCode(REQUEST_CODE_SCAN).permission(Manifest.permission.CAMERA)
                    .rationale(R.string.rationale_camera)
                    .request();
        }
    }
}
