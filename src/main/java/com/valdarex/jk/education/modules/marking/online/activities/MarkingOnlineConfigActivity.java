/*
 * Settings screen for online marking that edits three values: whether images are uploaded, the
 * score step and whether the score animation is on. initData loads the stored MarkingSettings, and
 * initViews shows its values on two switches and a horizontal step list. The save button returns
 * the chosen values to the caller as an activity result rather than storing them itself. Cancel
 * just closes, and both exits play the same bottom-out animation.
 */
package com.valdarex.jk.education.modules.marking.online.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.marking.config.MarkingConstants;
import com.valdarex.jk.education.marking.config.MarkingSettings;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.marking.online.adapter.StepScoreAdapter;
import com.valdarex.jk.education.views.recyclerview.itemdecoration.SpacingDecoration;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Arrays;

/**
 * 批阅设置
 *
 */
public class MarkingOnlineConfigActivity extends AppBaseActivity {

    @BindView(R.id.switch_upload)
    SwitchButton mSwitchUpload;
    @BindView(R.id.switch_score_anim)
    SwitchButton mSwitchScore;
    @BindView(R.id.rv_step)
    RecyclerView mRVStep;
    //MarkingSettings
    private MarkingSettings settings = null;
    private StepScoreAdapter stepAdapter = null;

    @Override
    protected void initData() {
        super.initData();
        // initViews reads settings, so this has to run before it.
        settings = MarkingSettings.getInstance(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //是否上传图片
        mSwitchUpload.setChecked(settings.getUpload() == 1);
        //步长
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRVStep.setLayoutManager(layoutManager);
        mRVStep.addItemDecoration(new SpacingDecoration(1));
        stepAdapter = new StepScoreAdapter(this);
        // The step list offers the fixed score options, and selectItem marks the stored step among
        // them.
        stepAdapter.setData(Arrays.asList(MarkingConstants.SCORE_OPTIONS));
        stepAdapter.selectItem(settings.getStep());
        mRVStep.setAdapter(stepAdapter);
        //是否开启动画
        mSwitchScore.setChecked(settings.getScoreAnim() == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_online_config);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_save, R.id.iv_cancel})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped by ClickUtil before either button acts.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_save:
                Intent intent = new Intent();
                // Switch states go back as 1 or 0, the same encoding read in initViews, under the
                // MarkingSettings keys the caller reads.
                intent.putExtra(MarkingSettings.KEY_UPLOAD, mSwitchUpload.isChecked() ? 1 : 0);
                intent.putExtra(MarkingSettings.KEY_STEP, stepAdapter.getSelectedItem());
                intent.putExtra(MarkingSettings.KEY_SCORE_ANIM, mSwitchScore.isChecked() ? 1 : 0);
                setResult(RESULT_OK, intent);
                finish();
                // After finish, no enter animation plays and this screen leaves with bottom_out.
                overridePendingTransition(0, R.anim.bottom_out);
                break;
            case R.id.iv_cancel:
                finish();
                overridePendingTransition(0, R.anim.bottom_out);
                break;
        }
    }
}
