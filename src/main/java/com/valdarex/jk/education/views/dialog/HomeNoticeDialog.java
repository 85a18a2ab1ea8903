/*
 * Non-cancelable notice popup that shows the image of a Dynamic item taken from arguments.
 * onCreateView binds the views, reads the item, then loads its image and wires the clicks. Both
 * the close button and the image mark the item as read. The close button then dismisses, while the
 * image routes to the item's app URL with its parameters as JSON and then dismisses.
 */
package com.valdarex.jk.education.views.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.image.loader.ImageLoader;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.dynamic.controller.DynamicCategoryController;
import com.valdarex.jk.education.router.RouteNavigator;

public class HomeNoticeDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.iv_dialogCloseBtn)
    protected ImageButton ivDialogCloseBtn;
    @BindView(R.id.iv_noticeImg)
    protected ImageView ivNoticeImg;

    private Dynamic mDynamicEntity;

    private void initData() {
        Bundle bundle = getArguments();
        // Arguments must contain a Dynamic under this key; initView dereferences it without a null
        // check.
        mDynamicEntity = (Dynamic) bundle.getSerializable("key_dynamic_detail");
    }

    private void initView() {
        ImageLoader.createRequest(getContext())
                .load(mDynamicEntity.getAppWarnImage())
                .into(ivNoticeImg);

        ivDialogCloseBtn.setOnClickListener(this);
        ivNoticeImg.setOnClickListener(this);
    }

    /**
     * 标记为已读
     */
    private void markRead() {
        if (mDynamicEntity == null) {
            return;
        }
        DynamicCategoryController.markAsRead(getContext(), mDynamicEntity.getCategory(), mDynamicEntity.getId());
    }

    /**
     * 显示通知
     */
    private void showNotice() {
        // The parameter map is serialized to a JSON string and passed as the pageParams extra.
        RouteNavigator.with(getContext())
                .url(mDynamicEntity.getAppUrl())
                .putExtra("pageParams", JsonUtils.toJson(mDynamicEntity.getAppUrlParamsMap()))
                .navigate();
        dismiss();
    }


    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            //关闭弹窗（dismiss）并标记为已读
            case R.id.iv_dialogCloseBtn:
                markRead();
                dismiss();
                break;

            //显示通知并标记为已读
            case R.id.iv_noticeImg:
                markRead();
                showNotice();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Transparent);
        // Back and outside taps are ignored, so the dialog closes only through its two clickable
        // views.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice_img, container, false);
        ButterKnife.bind(this, view);
        // Order matters: binding fills the views and initData sets the item before initView uses
        // both.
        initData();
        initView();
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allowed means showing after the host has saved its state does
        // not throw here. An IllegalStateException from the transaction is only logged, and the
        // dialog is then not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger2.info(e.getMessage());
        }
    }



}
