/*
 * Lets the user type feedback and submit it through FeedbackPresenter. onCreate inflates the
 * layout and binds views with ButterKnife, then builds the presenter, sets the click listeners and
 * attaches the text watcher, in that order because the later steps touch bound views. The watcher
 * keeps the submit button enabled only while the trimmed text is non-empty, and it strips
 * characters that ClickGuard flags as emoji. A tap on submit sends the trimmed text to the
 * presenter.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.presenter.FeedbackPresenter;
import com.valdarex.jk.education.util.ClickGuard;
import com.valdarex.jk.education.util.ToastUtil;

/**
 * 说明：意见反馈页面
 */
@SuppressWarnings("unused")
public class FeedbackActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
	/**
	 * 标题
	 */
	@Bind(R.id.tv_title)
	protected TextView tvTitle;
	/**
	 * 反馈提交按钮
	 */
	@Bind(R.id.feedback_submit)
	protected TextView tvSubmit;
	/**
	 * 反馈内容输入框
	 */
	@Bind(R.id.feedback_content)
	protected EditText etContent;

	private FeedbackPresenter presenter;

	/**
	 * 去掉表情字符
	 */
	private String filterEmoji(String source) {
		// Scans one char at a time and keeps those ClickGuard.isNotEmoji accepts, then trims, so
		// spaces left at an edge after removal are dropped; for " ab " with no flagged chars the
		// result is "ab".
		int len = source.length();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (ClickGuard.isNotEmoji(codePoint)) {
				builder.append(codePoint);
			}
		}
		return builder.toString().trim();
	}

	/**
	 * 输入框的监听器
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString().trim();
			if (TextUtils.isEmpty(content)) {
				tvSubmit.setEnabled(false);
			} else {
				if (ClickGuard.containsEmoji(content)) {
					ToastUtil.show(FeedbackActivity.this, "不支持输入表情哦～");
					content = filterEmoji(content);
					// setText fires this watcher again, this time on the filtered text, and the
					// selection is moved to the end so the cursor stays after the last character.
					etContent.setText(content);
					etContent.setSelection(content.length());
				}
				// Checked again because the text may be empty once the flagged characters are
				// gone.
				if (TextUtils.isEmpty(content)) {
					tvSubmit.setEnabled(false);
				} else {
					tvSubmit.setEnabled(true);
				}
			}
		}
	};


	/**
	 * 获取参数，并初始化数据
	 */
	private void getParamsBundle() {
		pageTitle = getString(R.string.feedback);
		presenter = new FeedbackPresenter(this);
		setPageRef(getStringParam("front_page"));
	}


	/**
	 * 初始化控件
	 */
	private void initViews() {
		tvTitle.setText(pageTitle);
		tvSubmit.setOnClickListener(this);
		findViewById(R.id.icon_back).setOnClickListener(this);
	}

	/**
	 * 添加监听器
	 */
	private void addListeners() {
		etContent.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick())
			return;
		switch (v.getId()) {
			case R.id.icon_back:
				closePage();
				break;
			case R.id.feedback_submit:
				presenter.submitFeedback(etContent.getText().toString().trim());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setPageName("意见反馈");
		ButterKnife.bind(this);
		getParamsBundle();
		initViews();
		addListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		l.a(this).a(this);
	}
}
