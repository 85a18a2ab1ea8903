package com.valdarex.jk.education.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.api.ApiClient;
import com.valdarex.jk.education.activitys.dialog.ExitAppDialog;
import com.valdarex.jk.education.activitys.dialog.HomeAddDialog;
import com.valdarex.jk.education.activitys.fragments.HomeFragment;
import com.valdarex.jk.education.activitys.fragments.MineFragment;
import com.valdarex.jk.education.activitys.fragments.MyStudentFragment;
import com.valdarex.jk.education.activitys.fragments.NoviceGuideFragment;
import com.valdarex.jk.education.activitys.fragments.SubjectTrackingFragment;
import com.valdarex.jk.education.beans.LogInfo;
import com.valdarex.jk.education.beans.TeacherBean;
import com.valdarex.jk.education.data.AnalyticsEvent;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.presenter.ActivityNavigator;
import com.valdarex.jk.education.presenter.HomePresenter;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.util.Analytics;
import com.valdarex.jk.education.util.Callback;
import com.valdarex.jk.education.util.LogDatabase;
import com.valdarex.jk.education.util.Logger;
import com.valdarex.jk.education.service.LogUploadService;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main screen with four tabs; fragments are created lazily and hidden or shown instead of
 * replaced, so each tab keeps its state.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    protected RelativeLayout homeTab;
    protected RelativeLayout subjectTab;
    protected RelativeLayout studentTab;
    protected RelativeLayout mineTab;

    protected ImageView redPoint;

    /**
     * Hold tab view ids, not indexes; 0 matches no tab, so getTabTitle returns null for the
     * initial lastTab.
     */
    private int currentTab = 0, lastTab = 0;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private SubjectTrackingFragment subjectTrackingFragment;
    private MyStudentFragment studentTrackingFragment;   //学生追踪Fragment
    private MineFragment mineFragment;

    public HomePresenter presenter;
    private PushAgent pushAgent;

    /**
     * Set in onCreate so other code can reach the live home screen; it is never cleared here.
     */
    public static HomeActivity instance = null;
    /**
     * Static, so it survives a new HomeActivity instance in the same process; only the very first
     * resume skips the page-start log.
     */
    private static boolean firstResume = true;
    private TokenReceiver tokenReceiver;


    /**
     * 切换Tab
     *
     * @param id 选中的Tab 控件ID
     */
    private void switchTab(int id) {
        homeTab.setSelected(false);
        subjectTab.setSelected(false);
        studentTab.setSelected(false);
        mineTab.setSelected(false);

        // Hides the visible fragment first so only the newly chosen tab shows; p() gates on the
        // fragment having been added.
        if (currentFragment != null && currentFragment.p()) {
            fragmentManager.a().b(currentFragment).b();
        }

        switch (id) {
            case R.id.home_container://首页
                homeTab.setSelected(true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                // Shows an already added fragment; otherwise adds it once, so it is never added
                // twice to R.id.content.
                if (homeFragment.p()) {
                    fragmentManager.a().c(homeFragment).b();
                } else {
                    fragmentManager.a().a(R.id.content, homeFragment).b();
                }
                // 重置消息中心小红点
                redPoint.setVisibility(View.GONE);
                currentFragment = homeFragment;
                setCurrentTab(id);
                break;

            case R.id.subject_tracking_container://学科追踪
                // 统计中心 班级学科统计 查看
                try {
                    // Copies the common params so the event does not modify the shared object.
                    JSONObject jsonObject = new JSONObject(Analytics.getInstance(this).getCommonParams().toString());
                    Analytics.getInstance(this).logEvent(
                            AnalyticsEvent.EventType.PageView,
                            "学科追踪",
                            "查看_学科数据",
                            jsonObject
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                subjectTab.setSelected(true);
                if (subjectTrackingFragment == null) {
                    subjectTrackingFragment = new SubjectTrackingFragment();
                }
                if (subjectTrackingFragment.p()) {
                    fragmentManager.a().c(subjectTrackingFragment).b();
                } else {
                    fragmentManager.a().a(R.id.content, subjectTrackingFragment).b();
                }
                currentFragment = subjectTrackingFragment;
                setCurrentTab(id);
                break;
            case R.id.student_tracking_container://学生追踪
                studentTab.setSelected(true);
                if (studentTrackingFragment == null) {
                    studentTrackingFragment = new MyStudentFragment();
                }
                if (studentTrackingFragment.p()) {
                    fragmentManager.a().c(studentTrackingFragment).b();
                } else {
                    fragmentManager.a().a(R.id.content, studentTrackingFragment).b();
                }
                currentFragment = studentTrackingFragment;
                setCurrentTab(id);
                break;
            case R.id.mine_container://我的
                mineTab.setSelected(true);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                if (mineFragment.p()) {
                    fragmentManager.a().c(mineFragment).b();
                } else {
                    fragmentManager.a().a(R.id.content, mineFragment).b();
                }
                currentFragment = mineFragment;
                setCurrentTab(id);
                break;
        }
    }

    /**
     * 记录当前Tab并统计Tab切换
     *
     * @param id 选中的Tab 控件ID
     */
    private void setCurrentTab(int id) {
        currentTab = id;
        if (currentTab != lastTab) {
            Analytics.getInstance(this).logPage(true, getTabTitle(currentTab), "");
            if (!TextUtils.isEmpty(getTabTitle(lastTab))) {
                Analytics.getInstance(this).logPage(false, getTabTitle(lastTab), "");
            }
            lastTab = currentTab;
        }
    }

    /**
     * 获取用于统计的Tab中文标题
     *
     * @param id Tab 控件ID
     * @return 标题，未知Tab返回null
     */
    private String getTabTitle(int id) {
        String title = null;
        switch (id) {
            case R.id.home_container://首页
                title = getString(R.string.home);
                break;
            case R.id.subject_tracking_container://学科追踪
                title = getString(R.string.subject_tracking);
                break;
            case R.id.student_tracking_container://学生追踪
                title = getString(R.string.student_tracking);
                break;
            case R.id.mine_container://我的
                title = getString(R.string.tab_mine);
                break;
        }
        return title;
    }

    private void uploadPendingLogs() {
        // 检查是否有缓存发送失败的日志包
        if (LogDatabase.getInstance(this).count() > 0) {
            // 将本地缓存的用户行为数据保存至缓存区
            List<LogInfo> list = LogDatabase.getInstance(this).getAll();
            if (null != list && list.size() > 0) {
                // Walks backward so list.remove in the catch does not skip the next element.
                for (int i = (list.size() - 1); i >= 0; i--) {
                    LogInfo logInfo = list.get(i);
                    try {
                        TeacherBean teacherBean = DataStore.getInstance(HomeActivity.this).getTeacher();
                        // Fills the stored format placeholders with teacher id, nickname and
                        // token; a log that fails, for example with no teacher or a bad format, is
                        // dropped from both the list and the database.
                        logInfo.setLogInfo(String.format(logInfo.getLogInfo(), String.valueOf(teacherBean.getId()), teacherBean.getNickname(), teacherBean.getAccessToken()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        list.remove(logInfo);
                        LogDatabase.getInstance(this).remove(logInfo);
                    }
                }
                // Saves the filled logs to the cache before the upload service starts, so the
                // service finds them.
                LogDatabase.getInstance(this).cacheLogs(list);
                list.clear();
            }
            Logger.log("启动日志上传服务");
            Intent log_upload_service = new Intent(this, LogUploadService.class);
            startService(log_upload_service);
        }
    }

    /**
     * fragmentManager is assigned last, but initViews (which calls switchTab) runs after this, so
     * it is ready in time.
     */
    private void initPresenter() {
        presenter = new HomePresenter(this);
        initPush();// 初始化推送
        presenter.loadData();
        pageTitle = getString(R.string.home_page);
        setPageName("首页");
        setPageRef(getStringParam("front_page"));
        fragmentManager = e();
    }

    private void initPush() {
        pushAgent = PushAgent.getInstance(this);

        tokenReceiver = new TokenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valdarex.message.teacher.action.UPDATE_STATUS");
        // Registered here and unregistered in onDestroy; each broadcast of this action may upload
        // the device token.
        registerReceiver(tokenReceiver, intentFilter);

    }

    private void initViews() {
        homeTab = (RelativeLayout) findViewById(R.id.home_container);
        subjectTab = (RelativeLayout) findViewById(R.id.subject_tracking_container);
        studentTab = (RelativeLayout) findViewById(R.id.student_tracking_container);
        mineTab = (RelativeLayout) findViewById(R.id.mine_container);
        redPoint = (ImageView) findViewById(R.id.iv_red_point);
        findViewById(R.id.iv_add).setOnClickListener(this);
        homeTab.setOnClickListener(this);
        subjectTab.setOnClickListener(this);
        studentTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        switchTab(R.id.home_container);
    }

    private void uploadDeviceToken() {
        String device_token = pushAgent.getRegistrationId();
        Logger.log("device_token" + device_token);
        // Uploads only a nonempty token that differs from the one stored on the teacher, and
        // records it first so repeat broadcasts do not upload again.
        if (!TextUtils.isEmpty(device_token)
                && !device_token.equals(getCurrentTeacher().getDeviceToken())) {
            getCurrentTeacher().setDeviceToken(device_token);
            ApiClient.getInstance().uploadDeviceToken(
                    device_token,
                    this,
                    null,
                    null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the result code for success; requestCode 1 matches the scan launched from
        // requestCameraScan.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    Map<String, String> params = new HashMap<>();
                    String qrCode = data.getStringExtra("result");
                    Logger.log("二维码内容：" + qrCode);
                    params.put("qrCode", qrCode);
                    params.put("front_page", getPageName());
                    Router.open(HomeActivity.this, R.string.scheme, 0, R.string.path_scan_login, params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ExitAppDialog dialog = new ExitAppDialog();
        dialog.a(e(), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_container:
            case R.id.home_container:
            case R.id.subject_tracking_container:
            case R.id.student_tracking_container:
                switchTab(v.getId());
                break;
            case R.id.iv_add:
                // 展示添加菜单
                new HomeAddDialog(HomeActivity.this).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so instance is available during the rest of creation.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initPresenter();
        initViews();
        uploadPendingLogs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(tokenReceiver);
        l.a(this).a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page log for the visible tab; onResume restarts it, so each foreground stretch
        // is logged as one visit.
        if (!TextUtils.isEmpty(getTabTitle(currentTab))) {
            Analytics.getInstance(this).logPage(false, getTabTitle(currentTab), "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume && !TextUtils.isEmpty(getTabTitle(currentTab))) {
            Analytics.getInstance(this).logPage(true, getTabTitle(currentTab), "");
        }
        firstResume = false;
    }

    public void getParamsBundle() {
        // 新手引导
        if (!isFinishing()
                && getFragmentManager().findFragmentByTag("NoviceSubjectTrace") == null
                && getFragmentManager().findFragmentByTag("NoviceStudentTrace") == null
                && DataStore.getInstance(this).getBoolean("NoviceGuideHome")
                ) {
            DataStore.getInstance(this).putBoolean("NoviceGuideHome", false);
            final NoviceGuideFragment subjectGuide = new NoviceGuideFragment();
            subjectGuide.setImageResId(R.mipmap.navigator_guide_subject_trace);
            subjectGuide.a(e(), "NoviceSubjectTrace");
            subjectGuide.setGuideListener(new Callback() {

                @Override
                public void onResult(Object obj) {
                    subjectGuide.a();
                    final NoviceGuideFragment studentGuide = new NoviceGuideFragment();
                    studentGuide.setImageResId(R.mipmap.navigator_guide_student_trace);
                    studentGuide.a(HomeActivity.this.e(), "NoviceStudentTrace");
                    studentGuide.setGuideListener(new Callback() {

                        @Override
                        public void onResult(Object obj) {
                            studentGuide.a();
                        }

                    });
                }

            });
        }
    }

    class TokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            uploadDeviceToken();
        }
    }

    public void updateRedPoint() {
        // When home is not selected, marks the badge; otherwise reloads the notices at once, since
        // switchTab clears the badge when home is shown.
        if (!homeTab.isSelected()) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            // 重置首页的消息中心数
            if (homeFragment != null) {
                homeFragment.loadNotices();
            }
        }
    }

    /**
     * 123 must match the request code below so the library calls this method again after the
     * permission is granted.
     */
    @AfterPermissionGranted(123)
    public void requestCameraScan() {
        if (EasyPermissions.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            ActivityNavigator.startForResult(HomeActivity.this, ScanQRActivity.class, 1);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), 123, new String[]{"android.permission.CAMERA"});
        }
    }

}
