/*
 * Shows the entry choices for first login and routes to registration, to login, or to a trial
 * login. onCreate binds the buttons and, depending on whether DataStore holds an experience
 * account, shows either the new-user and returning-user buttons or only the trial button. Before
 * each navigation, a bundle carrying this page's name under front_page is put into DataStore. A
 * successful trial login stores the returned teacher and opens either the no-data page or the home
 * page.
 */
package com.valdarex.jk.education.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.api.ApiClient;
import com.valdarex.jk.education.beans.BaseResponseBean;
import com.valdarex.jk.education.beans.TeacherBean;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.data.user.UserInfoManager;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.util.ClickGuard;
import com.valdarex.jk.education.util.ResponseCallback;

/**
 * 首次登录引导页面
 */
@SuppressWarnings("unused")
public class FirstLoginWelcomeActivity extends BaseActivity implements View.OnClickListener {
	/**
     * 新用户
     */
    @Bind(R.id.newUser)
    protected TextView btnNewUser;
    /**
     * 老用户
     */
    @Bind(R.id.oldUser)
    protected TextView btnOldUser;
    /**
     * 体验一下
     */
    @Bind(R.id.experience)
    protected TextView btnExperience;

    /**
     * 设置按钮点击监听
     */
    private void getParamsBundle() {
        btnNewUser.setOnClickListener(this);
        btnOldUser.setOnClickListener(this);
        btnExperience.setOnClickListener(this);
    }

    /**
     * 体验登录
     */
    private void loginExperience() {
        // The dialog is also passed to the API call, and it is dismissed here on success.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "登录中...");
        ApiClient.getInstance().experienceLogin(this, dialog, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponseBean bean) {

            }

            @Override
            public void onSuccess(Object bean) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                TeacherBean teacherBean = (TeacherBean) bean;
                // The teacher is stored both through DataStore and in UserInfoManager; isDataEmpty
                // is asked only after setTeacher.
                DataStore.getInstance(FirstLoginWelcomeActivity.this).saveTeacher(FirstLoginWelcomeActivity.this, teacherBean);
                UserInfoManager baseService = UserInfoManager.getInstance();
                baseService.setTeacher(FirstLoginWelcomeActivity.this, teacherBean);
                Bundle bundle = new Bundle();
                bundle.putString("front_page", getPageName());
                DataStore.getInstance(FirstLoginWelcomeActivity.this).putBundle(bundle);
                // When isDataEmpty reports true the no-data path opens, otherwise home; either way
                // this page then finishes.
                if (baseService.isDataEmpty()) {
                	Router.navigate(FirstLoginWelcomeActivity.this, R.string.scheme,0,R.string.path_no_data);
                } else {
                	Router.navigate(FirstLoginWelcomeActivity.this, R.string.scheme,0,R.string.path_home);
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick())
            return;
        // Built on every tap, but only the two navigation cases store it; the trial login builds
        // its own bundle after success.
        final Bundle bundle = new Bundle();
        bundle.putString("front_page", getPageName());
        switch (v.getId()) {
            case R.id.newUser:
                DataStore.getInstance(this).putBundle(bundle);
                Router.navigate(this, R.string.scheme,0,R.string.path_login_register);
                break;
            case R.id.oldUser:
            	DataStore.getInstance(this).putBundle(bundle);
            	Router.navigate(this, R.string.scheme,0,R.string.path_login);
                break;
            case R.id.experience:
                loginExperience();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_first_login);
        setPageName("首次登录引导");
        setPageRef(getStringParam("front_page"));
        ButterKnife.bind(this);
        // getParamsBundle only sets the three click listeners and needs the views bound first.
        getParamsBundle();
        // A null or empty experience account shows the new-user and old-user buttons and hides
        // trial; any stored account shows only trial.
        if (TextUtils.isEmpty(DataStore.getInstance(this).getExperienceAccount())) {
        	btnNewUser.setVisibility(View.VISIBLE);
        	btnOldUser.setVisibility(View.VISIBLE);
        	btnExperience.setVisibility(View.GONE);
		}else{
			btnNewUser.setVisibility(View.GONE);
        	btnOldUser.setVisibility(View.GONE);
        	btnExperience.setVisibility(View.VISIBLE);
		}
    }
}
