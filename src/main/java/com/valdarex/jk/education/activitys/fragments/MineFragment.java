/*
 * Fills a profile page from DataStore's user record and turns six views into links to other pages.
 * The view-creating override inflates fragment_mine, lets ButterKnife fill the annotated fields
 * and then routes their clicks to onClick. Each click logs an analytics event, stores a Bundle
 * through DataStore and opens a route through Router. Three of these branches also build a web
 * page URL from HomeSchoolConnPresenter's parameter map. t() redraws the name and phone, then
 * starts two network requests whose counts meet in the readExamCount and monthContributeCount
 * fields before the star rating is set.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.a.ContributeApi;
import com.valdarex.jk.education.a.MouthGiveApi;
import com.valdarex.jk.education.a.UrlConfig;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.beans.BaseResponseBean;
import com.valdarex.jk.education.beans.MouthGive;
import com.valdarex.jk.education.c.AnalyticsEvent;
import com.valdarex.jk.education.c.DataStore;
import com.valdarex.jk.education.e.HomeSchoolConnPresenter;
import com.valdarex.jk.education.f.Router;
import com.valdarex.jk.education.g.Analytics;
import com.valdarex.jk.education.g.ClickGuard;
import com.valdarex.jk.education.g.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.rl_updateAccountInfo)
    protected RelativeLayout rlUpdateAccountInfo;
    @Bind(R.id.tv_name)
    protected TextView tvName;
    @Bind(R.id.tv_phoneNum)
    protected TextView tvPhoneNum;
    @Bind(R.id.tv_myPermission)
    protected TextView tvMyPermission;
    @Bind(R.id.rbStar)
    protected RatingBar rbStar;
    @Bind(R.id.tv_setting)
    protected TextView tvSetting;
    @Bind(R.id.rl_mouthGive)
    protected RelativeLayout rlMouthGive;
    @Bind(R.id.tv_help_feedback)
    protected TextView tvHelpFeedback;
    @Bind(R.id.tv_home_school_connection)
    protected TextView tvHomeSchoolConnection;
    /**
     * 阅卷数
     */
    private int readExamCount = -1;
    /**
     * 本月贡献数
     */
    private int monthContributeCount = -1;

    /**
     * bindClickListeners dereferences the ButterKnife fields, so it has to run after
     * ButterKnife.bind or it would hit null fields.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // When ClickGuard.a() returns true the click is dropped before any analytics, DataStore or
        // Router call.
        if (ClickGuard.a()) {
            return;
        }
        // A fresh Bundle is made for each click and is filled only by the branch that matches the
        // clicked view's id.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_updateAccountInfo:
                //统计按钮点击
                try {
                    // The event payload is a new JSONObject parsed from the string form of
                    // Analytics.a(j()).a(). If parsing throws a JSONException, only the stack
                    // trace is printed and navigation still goes ahead.
                    JSONObject jsonObject = new JSONObject(Analytics.a(j()).a().toString());
                    Analytics.a(j()).a(AnalyticsEvent.EventType.PageView, "我的", "查看_个人资料", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // In these three plain branches the bundle reaches DataStore only when the host is
                // a BaseActivity; otherwise nothing is stored before Router runs.
                if (getActivity() != null&&getActivity()instanceof BaseActivity){
                    bundle.putString("front_page",((BaseActivity) getActivity()).getPageName());
                    DataStore.a(j()).a(bundle);
                }
                // The target page is chosen by the scheme and path_user_info string resources; the
                // next two branches differ only in event name and path.
                Router.a(j(), R.string.scheme, 0, R.string.path_user_info);
                break;
            case R.id.tv_myPermission:
                //统计按钮点击
                try {
                    JSONObject jsonObject = new JSONObject(Analytics.a(j()).a().toString());
                    Analytics.a(j()).a(AnalyticsEvent.EventType.PageView, "我的", "查看_账号权限", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getActivity() != null&&getActivity()instanceof BaseActivity){
                    bundle.putString("front_page",((BaseActivity) getActivity()).getPageName());
                    DataStore.a(j()).a(bundle);
                }
                Router.a(j(), R.string.scheme, 0, R.string.path_my_permission);
                break;
            case R.id.tv_setting:
                //统计按钮点击
                try {
                    JSONObject jsonObject = new JSONObject(Analytics.a(j()).a().toString());
                    Analytics.a(j()).a(AnalyticsEvent.EventType.PageView, "我的", "查看_设置", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getActivity() != null&&getActivity()instanceof BaseActivity){
                    bundle.putString("front_page",((BaseActivity) getActivity()).getPageName());
                    DataStore.a(j()).a(bundle);
                }
                Router.a(j(), R.string.scheme, 0, R.string.path_setting);
                break;
            case R.id.rl_mouthGive:
                //统计按钮点击
                try {
                    JSONObject jsonObject = new JSONObject(Analytics.a(j()).a().toString());
                    Analytics.a(j()).a(AnalyticsEvent.EventType.PageView, "我的", "查看_本月贡献", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The presenter's map gets a jump_title entry, and the string that
                // HomeSchoolConnPresenter.a builds from that map is appended after a question mark
                // to the html_mouth_give page address. The same map is also placed in the bundle
                // as url_params, next to html_url.
                HashMap<String, Object> hashMap = HomeSchoolConnPresenter.a(j()).a();
                hashMap.put("jump_title", getString(R.string.month_contributes));
                String monthContributesUrl = UrlConfig.b().a(j(), R.string.html_mouth_give) + "?" + HomeSchoolConnPresenter.a(hashMap);
                bundle.putSerializable("url_params", hashMap);
                bundle.putString("html_url", monthContributesUrl);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                // Unlike the first three branches, the bundle is stored even when front_page was
                // not added, so url_params and html_url are handed over in every case.
                DataStore.a(j()).a(bundle);
                // Both the month-contribution and help branches use path_without_class; the
                // home-school branch below uses path_family_school instead.
                Router.a(j(), R.string.scheme, 0, R.string.path_without_class);
                break;
            case R.id.tv_help_feedback:
                //统计按钮点击
                try {
                    JSONObject jsonObject = new JSONObject(Analytics.a(j()).a().toString());
                    Analytics.a(j()).a(AnalyticsEvent.EventType.PageView, "我的", "查看_帮助与反馈", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same steps as the month-contribution branch, with the help_feedback title and
                // the html_help_feedback page.
                HashMap<String, Object> hmhelpfeedback = HomeSchoolConnPresenter.a(j()).a();
                hmhelpfeedback.put("jump_title", getString(R.string.help_feedback));
                String helpfeedbackUrl = UrlConfig.b().a(j(), R.string.html_help_feedback) + "?" + HomeSchoolConnPresenter.a(hmhelpfeedback);
                bundle.putSerializable("url_params", hmhelpfeedback);
                bundle.putString("html_url", helpfeedbackUrl);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                DataStore.a(j()).a(bundle);
                Router.a(j(), R.string.scheme, 0, R.string.path_without_class);
                break;
            case R.id.tv_home_school_connection:
                //统计按钮点击
                try {
                    JSONObject jsonObject = new JSONObject(Analytics.a(j()).a().toString());
                    Analytics.a(j()).a(AnalyticsEvent.EventType.PageView, "我的", "查看_家校互联", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same steps again, with the home_school_connection title and the html_wechat
                // page.
                HashMap<String, Object> hashMapFamily = HomeSchoolConnPresenter.a(j()).a();
                hashMapFamily.put("jump_title", getString(R.string.home_school_connection));
                String familyUrl = UrlConfig.b().a(j(), R.string.html_wechat) + "?" + HomeSchoolConnPresenter.a(hashMapFamily);
                bundle.putSerializable("url_params", hashMapFamily);
                bundle.putString("html_url", familyUrl);
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                }
                DataStore.a(j()).a(bundle);
                Router.a(j(), R.string.scheme, 0, R.string.path_family_school);
                break;
        }
    }

    /**
     * Only these six views get this listener; tvName, tvPhoneNum and rbStar only display data.
     */
    private void bindClickListeners() {
        rlUpdateAccountInfo.setOnClickListener(this);
        tvMyPermission.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        rlMouthGive.setOnClickListener(this);
        tvHelpFeedback.setOnClickListener(this);
        tvHomeSchoolConnection.setOnClickListener(this);
    }


    /**
     * 刷新显示个人信息
     */
    private void refreshUserInfo() {
        tvName.setText(DataStore.a(j()).a().getNickname() + getString(R.string.teacher));
        // A null or empty login phone shows the no_bind string instead of a number.
        if (!TextUtils.isEmpty(DataStore.a(j()).a().getLoginPhone())) {
            tvPhoneNum.setText(DataStore.a(j()).a().getLoginPhone());
        } else {
            tvPhoneNum.setText(getString(R.string.no_bind));
        }
    }

    /**
     * 获取本月的开始时间
     */
    private String getMonthStartTime() {
        // Uses the current date and time in the device's default zone. For example, any day in a
        // month gives day 01 of that month at 00:00:00, written as yyyy-MM-dd HH:mm:ss.
        // Milliseconds are left as they are, but this format does not print them.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // Adding zero months leaves the date unchanged.
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return sdf.format(c.getTime());
    }

    /**
     * 获取本月的结束时间
     */
    private String getMonthEndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, 0);
        // getActualMaximum gives the real last day of the current month, such as 30, 31, or 28 or
        // 29 in February. So the end is that day at 23:59:59.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        ca.set(Calendar.HOUR_OF_DAY, 23);
        ca.set(Calendar.MINUTE, 59);
        ca.set(Calendar.SECOND, 59);
        return sdf.format(ca.getTime());
    }

    /**
     * 根据贡献度设置评分
     */
    private void updateRating(int contribute) {
        // Example: 2 read exams plus 2 contributions give 4, which is below 6 but at least 3, so 2
        // stars. A total of 6 or more gives 3 stars, 1 or 2 gives 1 star, and 0 or less gives 0
        // stars.
        if (contribute >= 6) {
            rbStar.setRating(3);
        } else if (contribute >= 3) {
            rbStar.setRating(2);
        } else if (contribute >= 1) {
            rbStar.setRating(1);
        } else {
            rbStar.setRating(0);
        }
    }

    @Override
    public void t() {
        super.t();
        // The texts are read again from DataStore each time t() runs, then both counts are
        // requested again.
        refreshUserInfo();
        loadStudyStats();
    }

    /**
     * 加载本月贡献并更新评分
     */
    private void loadStudyStats() {
        // The two requests run on their own and may finish in either order. Each callback stores
        // its count and rates only if the other count is no longer -1. So on a first run the
        // rating is set by whichever result arrives second. The fields are not reset here, so on
        // later runs either callback combines its new count with the other's earlier value. The
        // host activity must be a BaseActivity, or this cast throws.
        MouthGiveApi.a().a((BaseActivity) getActivity(), null, new ResponseCallback() {
            @Override
            public void a(BaseResponseBean responseBean) {

            }

            @Override
            public void a(Object result) {
                // A null result leaves readExamCount and the rating unchanged.
                if (result != null) {
                    MouthGive mouthGive = (MouthGive) result;
                    readExamCount = mouthGive.getReadExamCount();
                    if (monthContributeCount >= 0) {
                        updateRating(readExamCount + monthContributeCount);
                    }
                }
            }
        });
        // Asks for the DataStore user's contribution count between the month start and end strings
        // built above. The user id passes through Long.valueOf first.
        ContributeApi.a().a(Long.valueOf(DataStore.a(j()).a().getId()), getMonthStartTime(), getMonthEndTime(), ((BaseActivity) getActivity()), null, new ResponseCallback() {
            @Override
            public void a(BaseResponseBean responseBean) {

            }

            @Override
            public void a(Object result) {
                if (result != null) {
                    try {
                        // The result must be a String holding an integer. Example: "4" with
                        // readExamCount 2 gives 6, which is 3 stars.
                        monthContributeCount = Integer.valueOf((String) result);

                        if (readExamCount >= 0) {
                            updateRating(readExamCount + monthContributeCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readExamCount >= 0) {
                            updateRating(readExamCount + 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void u() {
        // Only delegates to the superclass.
        super.u();
    }

}
