/*
 * Presents a weekly report in a full-screen dialog and lets the user share it as an image to two
 * WeChat channels. Views are inflated and looked up in the constructor, so setReport can fill them
 * before the dialog is shown. If no report has been set by onCreate, the cached JSON in shared
 * preferences is parsed instead. Sharing switches the layout to a share look, captures the root
 * view as a bitmap, restores the on-screen look and passes the bitmap to ActivityStack, whose
 * result callback closes the dialog.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.WeeklyReport;
import com.valdarex.jk.education.logging.ActivityStack;
import com.valdarex.jk.education.logging.UserManager;

public class WeeklyReportDialog extends BaseDialog implements View.OnClickListener, ActivityStack.ShareCallback {

    /**
     * Null until setReport or the cache load in onCreate runs; updateUI does nothing while it
     * stays null.
     */
    private WeeklyReport mWeeklyReport;

    private View mRootView;

    private View mContent;

    private View mContentMain;

    private View mContentShare;

    private View mLine;

    private TextView mTvTitleLimit;

    private TextView mTvTip;

    private TextView mTvTechTimeInfo;

    private TextView mViewReportInfo;

    private TextView mExamCountInfo;

    private TextView mLastLoginInfo;

    private TextView mTestCollectionInfo;

    private View mExitView;

    private View mShareControlContent;

    public WeeklyReportDialog(@NonNull Context context) {
        super(context);
        // Inflating here instead of in onCreate sets every view field at construction, which
        // updateUI relies on when setReport is called before show.
        setContentView(R.layout.dialog_weekly_report);
        initViews();
    }

    // 获取当前屏幕的截图
    private Bitmap getBitmap() {
        // The share look gives the root a solid background, moves the card background from
        // content_main to content, reveals the share header and line, and hides the exit and share
        // buttons, so the captured image carries no controls.
        mRootView.setBackgroundColor(Color.parseColor("#E2E4E9"));
        mContent.setBackgroundResource(R.drawable.dialog_weekly_report_bg);
        mContentMain.setBackgroundColor(Color.TRANSPARENT);
        mContentShare.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mExitView.setVisibility(View.INVISIBLE);
        mShareControlContent.setVisibility(View.INVISIBLE);

        // buildDrawingCache draws the view in its current state, so the capture falls between the
        // switch above and the restore below.
        mRootView.setDrawingCacheEnabled(true);
        mRootView.buildDrawingCache();
        Bitmap bmp = mRootView.getDrawingCache();  // bmp就是当前屏幕的截图了

        // Restores the on-screen look: transparent root and content, the card background back on
        // content_main, share-only views hidden and controls shown again.
        mRootView.setBackgroundColor(Color.TRANSPARENT);
        mContent.setBackgroundColor(Color.TRANSPARENT);
        mContentMain.setBackgroundResource(R.drawable.dialog_weekly_report_bg);
        mContentShare.setVisibility(View.INVISIBLE);
        mLine.setVisibility(View.INVISIBLE);
        mExitView.setVisibility(View.VISIBLE);
        mShareControlContent.setVisibility(View.VISIBLE);

        return bmp;
    }


    private void initViews() {
        mRootView = findViewById(R.id.root);
        mContent = findViewById(R.id.content);
        mContentMain = findViewById(R.id.content_main);
        mContentShare = findViewById(R.id.content_share);
        mLine = findViewById(R.id.line);
        mTvTitleLimit = findViewById(R.id.tv_title_limit);
        mTvTip = findViewById(R.id.tv_tip);
        mTvTechTimeInfo = findViewById(R.id.tv_tech_time_info);
        mExamCountInfo = findViewById(R.id.exam_count_info);
        mViewReportInfo = findViewById(R.id.view_report_info);
        mTestCollectionInfo = findViewById(R.id.test_collection_info);
        mLastLoginInfo = findViewById(R.id.last_login_info);
        mExitView = findViewById(R.id.exit);
        mExitView.setOnClickListener(this);

        mShareControlContent = findViewById(R.id.share_control_content);
        findViewById(R.id.share_to_wechat).setOnClickListener(this);
        findViewById(R.id.share_to_wechat_circle).setOnClickListener(this);
    }

    public static boolean isCanShow(Context context) {
        return UserManager.getInstance().hasLeadingRole(context);
    }

    /**
     * 我的页面显示的条件
     */
    public static boolean isCanShowInMine(Context context) {
        String weeklyReportStr = SharedPrefs.with(context).key(WeeklyReport.Key.CACHE).get(null);
        // Both conditions must hold, a leading role and a non-empty cached report string; if
        // either is missing the entry is hidden.
        return UserManager.getInstance().hasLeadingRole(context) && !TextUtils.isEmpty(weeklyReportStr);
    }

    /**
     * Each text is set only if its view was found, so a layout lacking one of the ids skips that
     * line instead of failing.
     */
    private void updateUI() {
        if (mWeeklyReport == null) {
            return;
        }
        if (mTvTitleLimit != null) {
            mTvTitleLimit.setText(mWeeklyReport.getFormatTimeLimit());
        }
        if (mTvTip != null) {
            mTvTip.setText(mWeeklyReport.getWeekMsg());
        }
        if (mTvTechTimeInfo != null) {
            mTvTechTimeInfo.setText(mWeeklyReport.getFormatTechTime(getContext()));
        }
        if (mExamCountInfo != null) {
            mExamCountInfo.setText(mWeeklyReport.getFormatExamCount(getContext()));
        }
        if (mViewReportInfo != null) {
            mViewReportInfo.setText(mWeeklyReport.getFormatViewReport(getContext()));
        }
        if (mTestCollectionInfo != null) {
            mTestCollectionInfo.setText(mWeeklyReport.getFormatCollection(getContext()));
        }
        if (mLastLoginInfo != null) {
            mLastLoginInfo.setText(mWeeklyReport.getFormatLastLogin(getContext()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exit:
                dismiss();
                break;
            case R.id.share_to_wechat:
                // Each share button first checks that WeChat is installed; if it is not, a toast
                // is shown and no bitmap is captured.
                if (ActivityStack.isWeChatInstalled(getOwnerActivity())) {
                    // getBitmap runs as an argument before shareImage is called, and the dialog
                    // itself is passed as the ShareCallback.
                    ActivityStack.getInstance().shareImage(getOwnerActivity(), "",
                            ShareChannelGroup.WX, getBitmap(), this);
                } else {
                    ToastUtils.show(getContext(), R.string.wechat_not_install);
                }
                break;
            case R.id.share_to_wechat_circle:
                if (ActivityStack.isWeChatInstalled(getOwnerActivity())) {
                    ActivityStack.getInstance().shareImage(getOwnerActivity(), "",
                            ShareChannelGroup.WX_TIMELINE, getBitmap(), this);
                } else {
                    ToastUtils.show(getContext(), R.string.wechat_not_install);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A report passed to setReport before the first show takes priority. The cache is read
        // only when no report was set, and an empty or absent cache leaves the report null.
        if (mWeeklyReport == null) {
            String weeklyStr = SharedPrefs.with(getContext()).key(WeeklyReport.Key.CACHE).get(null);
            if (!TextUtils.isEmpty(weeklyStr)) {
                mWeeklyReport = JsonUtils.fromJson(weeklyStr, WeeklyReport.class);
            }
        }
        updateUI();
    }

    public void setReport(WeeklyReport report) {
        mWeeklyReport = report;
        updateUI();
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Unlike the other dialogs, this window takes both screen-size entries, as width and
        // height.
        params.width = ScreenUtils.getScreenSize()[0];
        params.height = ScreenUtils.getScreenSize()[1];
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onStart(ShareChannelGroup platform) {

    }

    @Override
    public void onResult(ShareChannelGroup platform) {
        // Only a share result closes the dialog; start, error and cancel leave it open.
        dismiss();
    }

    @Override
    public void onError(ShareChannelGroup platform, Throwable e) {

    }

    @Override
    public void onCancel(ShareChannelGroup platform) {

    }
}
