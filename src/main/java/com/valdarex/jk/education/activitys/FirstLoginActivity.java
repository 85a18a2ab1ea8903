/*
 * Drives a multi-step first-login flow inside one activity. The public step index selects both the
 * progress image and the fragment that getParamsBundle hands to fragmentManager with the
 * R.id.content container. closePage walks step back one at a time before it really closes the
 * page. Fragments are created lazily per step and cached, so stepping back reuses the same
 * instance, and the phone-check fragment forwards code sending and checking to
 * FirstLoginPresenter.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.dialog.TeacherInfoDialog;
import com.valdarex.jk.education.activitys.fragments.CheckPhoneFragment;
import com.valdarex.jk.education.activitys.fragments.FirstLoginSettingPasswordFragment;
import com.valdarex.jk.education.presenter.FirstLoginPresenter;
import com.valdarex.jk.education.util.Callback;
import com.valdarex.jk.education.util.ClickGuard;

/**
 * 说明：首次登陆流程页面
 */
@SuppressWarnings("unused")
public class FirstLoginActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
	/**
	 * 标题
	 */
	@Bind(R.id.tv_title)
	protected TextView tvTitle;
	/**
	 * 步骤进度
	 */
	@Bind(R.id.img_process)
	protected ImageView imgProcess;
	/**
	 * 当前处于的步骤
	 */
	public int step = 0;
	/**
	 * 各步骤的进度图片
	 */
	private static final int[] processImages = {
			R.mipmap.first_login_process1,
			R.mipmap.first_login_process2,
			R.mipmap.first_login_process3
	};
	/**
	 * 碎片管理器
	 */
	public q fragmentManager;
	/**
	 * 登录处理器
	 */
	public FirstLoginPresenter presenter;
	/**
	 * 各步骤的碎片
	 */
	private Fragment[] fragments;
	/**
	 * 老师信息对话框
	 */
	private TeacherInfoDialog teacherInfoDialog;

	/**
	 * Caches one fragment per step index: step 0 builds the phone-check fragment, prefilled with
	 * the phoneNum parameter and with hideSupport set, and step 1 builds the password-setting
	 * fragment.
	 */
	private Fragment getFragment(int step) {
		if (fragments == null) {
			fragments = new Fragment[2];
		}
		Fragment fragment = fragments[step];
		if (fragment == null) {
			switch (step) {
				case 0:
					String phoneNumber = getStringParam("phoneNum");
					CheckPhoneFragment checkPhoneFragment = new CheckPhoneFragment();
					fragment = checkPhoneFragment;
					checkPhoneFragment.hideSupport = true;
					checkPhoneFragment.setPhoneNumber(phoneNumber);
					// The listener only relays to the presenter, so the verification logic lives
					// there.
					checkPhoneFragment.listener = new CheckPhoneFragment.VerificationListener() {
						@Override
						public void sendCode(String phone, Callback listener) {
							presenter.sendVerifyCode(phone, listener);
						}

						@Override
						public void submitCode(String phone, String verifyCode) {
							presenter.checkVerifyCode(phone, verifyCode);
						}
					};
					break;
				case 1:
					fragment = new FirstLoginSettingPasswordFragment();
					break;
			}
		}
		fragments[step] = fragment;
		return fragment;
	}


	/**
	 * 初始化碎片管理器和登录处理器
	 */
	private void initManagers() {
		// Must run before initViews, whose getParamsBundle call uses fragmentManager.
		fragmentManager = e();
		presenter = new FirstLoginPresenter(this);
		setPageRef(getStringParam("front_page"));
	}

	/**
	 * 初始化控件视图
	 */
	private void initViews() {
		tvTitle.setText(pageTitle);
		findViewById(R.id.icon_back).setOnClickListener(this);
		getParamsBundle();
	}


	/**
	 * Reuses a single TeacherInfoDialog and replaces its listener with the given callback on each
	 * call.
	 */
	public void showTeacherInfoDialog(final Callback callback) {
		if (teacherInfoDialog == null) {
			teacherInfoDialog = new TeacherInfoDialog();
		}
		teacherInfoDialog.listener = callback;
		teacherInfoDialog.a(fragmentManager, "");
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick())
			return;
		switch (v.getId()) {
			case R.id.icon_back:
				closePage();
				break;
		}
	}


	@Override
	public void closePage() {
		// Stepping back redraws the previous step's image and fragment instead of leaving the
		// page.
		if (step > 0) {
			step--;
			getParamsBundle();
		} else
			super.closePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_login);
		setPageRef("新用户，首次登录");
		ButterKnife.bind(this);
		// pageTitle is set before initViews, which copies it into tvTitle.
		pageTitle = getString(R.string.first_login);
		initManagers();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		l.a(this).a(this);
	}

	/**
	 * 显示当前步骤的进度图片和碎片
	 */
	public void getParamsBundle() {
		// step indexes processImages directly, so it must stay within the array's bounds.
		imgProcess.setImageResource(processImages[step]);
		fragmentManager.a().b(R.id.content, getFragment(step)).b();
	}
}
