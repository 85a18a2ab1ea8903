/*
 * Wires MineFragment to its layout: the constructor finds each required view by id, stores it in
 * the fragment's field, and for clickable views installs a debouncing listener that forwards the
 * tap to onViewClicked. Each clickable view is also kept in this object so unbind can detach its
 * listener later. unbind clears the fragment's view fields and every listener, and a second call
 * throws.
 */
package com.valdarex.jk.education.modules.account.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.baselibrary2.ui.widget.textview.TextViewPro;
import com.valdarex.jk.education.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private MineFragment target;

    /**
     * These hold clickable views only so unbind can remove their listeners; several of them have
     * no matching field in the fragment.
     */
    private View viewMineTestBasket;
    private View viewWeeklyRecord;
    private View viewAccountInfo;
    private View viewMinePermission;
    private View viewSetting;
    private View viewWriteCount;
    private View viewReadCount;
    private View viewMineRank;
    private View viewAppraise;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, then castView checks that the
        // view really is a TextViewPro.
        view = Utils.findRequiredView(source, R.id.mine_test_basket, "field 'mMineTestBasket' and method 'onViewClicked'");
        target.mMineTestBasket = Utils.castView(view, R.id.mine_test_basket, "field 'mMineTestBasket'", TextViewPro.class);
        viewMineTestBasket = view;
        // The debouncing listener drops rapid repeat taps and passes the tapped view on, so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMineExamPaperWriteCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_exam_paper_write_count, "field 'tvMineExamPaperWriteCount'", TextView.class);
        target.tvMineExamPaperReadCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_exam_paper_read_count, "field 'tvMineExamPaperReadCount'", TextView.class);
        target.tvMineLoginCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_login_count, "field 'tvMineLoginCount'", TextView.class);
        // The weekly record field is a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.tv_mine_weekly_record, "field 'tvWeeklyRecord' and method 'onViewClicked'");
        target.tvWeeklyRecord = view;
        viewWeeklyRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views are only click targets and are not stored in the fragment.
        view = Utils.findRequiredView(source, R.id.account_info, "method 'onViewClicked'");
        viewAccountInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_permission, "method 'onViewClicked'");
        viewMinePermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_exam_paper_write_count, "method 'onViewClicked'");
        viewWriteCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_exam_paper_read_count, "method 'onViewClicked'");
        viewReadCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_rank, "method 'onViewClicked'");
        viewMineRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.appraise, "method 'onViewClicked'");
        viewAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared while the fragment is still reachable here.
        MineFragment target = this.target;
        if (target == null) {
            // Calling unbind twice is an error.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call fails the check above.
        this.target = null;

        // Dropping view references keeps the fragment from holding the old view tree after it is
        // torn down.
        target.mNickName = null;
        target.mPhoneNumber = null;
        target.mMineTestBasket = null;
        target.tvMineExamPaperWriteCount = null;
        target.tvMineExamPaperReadCount = null;
        target.tvMineLoginCount = null;
        target.tvWeeklyRecord = null;

        // Removing each listener breaks the link from the views back to the fragment, and the
        // stored view is then released.
        viewMineTestBasket.setOnClickListener(null);
        viewMineTestBasket = null;
        viewWeeklyRecord.setOnClickListener(null);
        viewWeeklyRecord = null;
        viewAccountInfo.setOnClickListener(null);
        viewAccountInfo = null;
        viewMinePermission.setOnClickListener(null);
        viewMinePermission = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewWriteCount.setOnClickListener(null);
        viewWriteCount = null;
        viewReadCount.setOnClickListener(null);
        viewReadCount = null;
        viewMineRank.setOnClickListener(null);
        viewMineRank = null;
        viewAppraise.setOnClickListener(null);
        viewAppraise = null;
    }
}
