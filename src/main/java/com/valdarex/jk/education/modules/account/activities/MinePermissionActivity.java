/*
 * Shows the user's school and role names and routes taps to the hot line dialog or the school
 * select screen. The names are read again from UserManager on every resume, so each return to the
 * screen shows its current state.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.HotLineDialog;

/**
 * 我的权限: the current school (a tap opens the school switch), the posts held there and the hot
 * line.
 */
public class MinePermissionActivity extends AppBaseActivity {

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_post_list)
    TextView tvPostList;
    @BindView(R.id.ll_post_container_root)
    LinearLayout llPostContainerRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_permission);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager manager = UserManager.getInstance();
        // Passes an empty default, so the school row shows blank text when no name is returned.
        tvSchoolName.setText(manager.getSchoolNameOrDefault(this, ""));
        String posts = manager.getRoleNames(this);
        tvPostList.setText(posts);
        // With no role names the whole post row is hidden, rather than showing an empty list.
        llPostContainerRoot.setVisibility(posts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.hot_line, R.id.ll_school_name_root})
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtil reports as too soon after the previous one, so a double tap
        // opens one dialog or screen, not two.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.hot_line) {
            new HotLineDialog(this).show();
        } else {
            // Given the two ids in @OnClick, any click that is not the hot line comes from the
            // school row.
            RouteNavigator.with(this).toActivity(MineSchoolSelectActivity.class).navigate();
        }
    }
}
