/*
 * Shows the profile tab: the teacher's display name and phone, counts of papers written, papers
 * read and login days, a test-basket number and links to other pages. On resume, when the fragment
 * is not hidden, refreshState asks MinePresenter for the basket count and contribution data and
 * showUserInfo fills the name and phone; the public showReport and showBasketCount write report
 * counts and the basket number into the views. Both refresh methods send a signed-out user to the
 * login route and return early. Taps on the bound views all go through onViewClicked, which routes
 * to pages, opens a URL, logs feature clicks or shows the weekly report dialog.
 */
package com.valdarex.jk.education.modules.account.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.IntentUtils;
import com.valdarex.baselibrary2.ui.widget.textview.TextViewPro;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.account.presenter.MinePresenter;
import com.valdarex.jk.education.beans.ReportSimple;
import com.valdarex.jk.education.beans.Role;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.views.dialog.WeeklyReportDialog;

public class MineFragment extends AppBaseFragment {

    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.mine_test_basket)
    TextViewPro mMineTestBasket;
    @BindView(R.id.tv_mine_exam_paper_write_count)
    TextView tvMineExamPaperWriteCount;
    @BindView(R.id.tv_mine_exam_paper_read_count)
    TextView tvMineExamPaperReadCount;
    @BindView(R.id.tv_mine_login_count)
    TextView tvMineLoginCount;
    @BindView(R.id.tv_mine_weekly_record)
    View tvWeeklyRecord;

    private MinePresenter presenter;

    /**
     * Clamps a count for display: below 0 shows "0", 0 to 99 show as is, 100 and up show "99+",
     * e.g. 57 gives "57" and 150 gives "99+".
     */
    private String formatCount(int count) {
        if (count < 0) {
            return "0";
        }
        if (count < 100) {
            return String.valueOf(count);
        }
        return "99+";
    }

    private void showUserInfo() {
        // 未登录时跳转登录页
        User user = UserManager.getInstance().getUser(getContext());
        // Without a user there is nothing to show, so navigation to login happens before any view
        // is touched.
        if (user == null) {
            RouteNavigator.with(getContext())
                    .path(R.string.path_welcome_login)
                    .navigate();
            return;
        }

        // The display name is placed into the link_teacher format string.
        String username = getString(R.string.link_teacher, user.getShowName());
        mNickName.setText(username);
        String phone;
        // A null or empty phone shows the no_bind text instead.
        if (!TextUtils.isEmpty(user.getPhone())) {
            phone = user.getPhone();
            mPhoneNumber.setText(phone);
        } else {
            phone = getString(R.string.no_bind);
            mPhoneNumber.setText(phone);
        }

        // The weekly record entry is shown or hidden on each call, following WeeklyReportDialog's
        // own rule.
        tvWeeklyRecord.setVisibility(WeeklyReportDialog.isCanShowInMine(getContext()) ? View.VISIBLE : View.GONE);
    }

    public void refreshState() {
        // 未登录时跳转登录页
        User user = UserManager.getInstance().getUser(getContext());
        if (user == null) {
            RouteNavigator.with(getContext())
                    .path(R.string.path_welcome_login)
                    .navigate();
            return;
        }

        // refreshState is public, so this guard covers calls made before the views are bound.
        if (mMineTestBasket != null) {
            Role currentRole = UserManager.getInstance().getUserContainer(
                    getContext()).getCurrentRole();
            // A head teacher does not see the test basket; with no current role the basket is
            // shown.
            if (currentRole != null && currentRole.isHeadTeacher()) {
                mMineTestBasket.setVisibility(View.GONE);
            } else {
                mMineTestBasket.setVisibility(View.VISIBLE);
            }
        }
        // The presenter is created in onCreateView, so it is null for any call before that.
        if (presenter != null) {
            presenter.fetchTestBasketCount(getActivity());
            presenter.fetchContribution(getContext());
        }
    }

    public void showReport(ReportSimple reportSimple) {
        // Results that arrive once the activity is finishing are dropped, and a null report leaves
        // the previous numbers in place.
        if (isActivityFinished() || reportSimple == null) {
            return;
        }

        // Each count is clamped by formatCount, so a large number shows as "99+".
        tvMineExamPaperWriteCount.setText(formatCount(reportSimple.getCreatePaperCount()));
        tvMineExamPaperReadCount.setText(formatCount(reportSimple.getReadPaperCount()));
        tvMineLoginCount.setText(formatCount(reportSimple.getLoginDays()));
    }

    public void showBasketCount(int value) {
        if (isActivityFinished()) {
            return;
        }
        // Zero or negative shows no number at all rather than "0".
        if (value <= 0) {
            mMineTestBasket.setText("");
        } else {
            mMineTestBasket.setText(String.valueOf(value));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding runs before the presenter is built, so the presenter never sees an unbound
        // fragment.
        ButterKnife.bind(this, view);
        // bind presenter
        presenter = new MinePresenter(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a shown fragment refreshes, so a hidden tab does not reload counts on resume; the
        // tab the screen opens on resumes before its window is attached, and refreshes too.
        if (!isHidden()) {
            // refreshState runs first, so a signed-out user is sent to login before showUserInfo
            // is reached.
            refreshState();
            showUserInfo();
        }
    }

    @OnClick({R.id.setting, R.id.tv_mine_weekly_record, R.id.ll_mine_exam_paper_write_count,
            R.id.ll_mine_exam_paper_read_count, R.id.account_info, R.id.mine_test_basket,
            R.id.mine_permission, R.id.tv_mine_rank, R.id.appraise})
    public void onViewClicked(View view) {
        // A second tap in quick succession is ignored, on top of the debouncing done by the bound
        // listeners.
        if (ClickUtil.isFastClick()) return;
        Context context = getContext();
        // Leaves when the fragment has no context or its host activity is finishing, so no
        // navigation starts from a closing screen.
        if (context == null || ((Activity) context).isFinishing()) return;
        switch (view.getId()) {
            // 修改资料
            case R.id.account_info:
                RouteNavigator.with(context)
                        .path(R.string.path_user_info)
                        .navigate();
                break;
            case R.id.mine_permission:
                RouteNavigator.with(context)
                        .path(R.string.path_my_permission)
                        .navigate();
                break;
            // 设置
            case R.id.setting:
                RouteNavigator.with(context)
                        .path(R.string.path_setting)
                        .navigate();
                break;
            case R.id.appraise:
                // The appraise URL is a format string whose two placeholders take a form key and
                // then the current user id.
                IntentUtils.openUrl(context, String.format(AppUrls.appraiseUrl(), "YOUR_FORM_KEY", UserManager.getInstance().getUserId(context)));
                break;
            // 试题篮
            case R.id.mine_test_basket:
                RouteNavigator.with(context)
                        .url(AppUrls.topicBasketUrl())
                        .navigate();
                break;
            // 出卷次数
            case R.id.ll_mine_exam_paper_write_count:
                // Each statistics entry logs its click event before navigating.
                logFeature("jk_click", "出卷次数", "A2-01", 1);
                // Written and read counts open the same detail page; the s_tag extra tells it
                // which list to show.
                RouteNavigator.with(context)
                        .path(R.string.path_jk_rank_mine_details)
                        .putExtra("s_tag", "write")
                        .navigate();
                break;
            // 阅卷次数
            case R.id.ll_mine_exam_paper_read_count:
                logFeature("jk_click", "阅卷次数", "A2-02", 1);
                RouteNavigator.with(context)
                        .path(R.string.path_jk_rank_mine_details)
                        .putExtra("s_tag", "read")
                        .navigate();
                break;
            // 使用排行榜
            case R.id.tv_mine_rank:
                logFeature("jk_click", "使用排行榜", "A2-04", 1);
                // The ranking summary opens with s_tag "login", so it starts on login ranking.
                RouteNavigator.with(context)
                        .path(R.string.path_jk_rank_summary)
                        .putExtra("s_tag", "login")
                        .navigate();
                break;
            case R.id.tv_mine_weekly_record:
                logFeature("jk_click", "每周使用小结", "A2-03", 1);
                // A new dialog is built on every tap.
                new WeeklyReportDialog(context).show();
                break;
            // Ids not listed above do nothing.
            default:
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Counts start at "0" so the view shows numbers before any report arrives; the views are
        // already bound because onCreateView has run.
        tvMineLoginCount.setText("0");
        tvMineExamPaperWriteCount.setText("0");
        tvMineExamPaperReadCount.setText("0");
    }
}
