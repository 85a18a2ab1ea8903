/*
 * Lets the user edit the name shown for their account and submit it through
 * ModifyNickNamePresenter. The field is prefilled with the current shown name, and the submit
 * button is enabled only while the field has text. The presenter reports back through
 * showModifySuccess, which shows a toast and leaves the screen, or through showError, which shows
 * the message as a toast.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.account.presenter.ModifyNickNamePresenter;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

/**
 * 修改姓名
 */
public class ModifyNickNameActivity extends AppBaseActivity {
  private ModifyNickNamePresenter presenter;

  @BindView(R.id.nick_name)
  EditText mNickName;
  @BindView(R.id.submit)
  TextView mSubmit;

  /**
   * Only emptiness is checked, so any text, even spaces alone, enables submit.
   */
  private TextWatcher nickNameWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      if (TextUtils.isEmpty(s.toString())) {
        mSubmit.setEnabled(false);
      } else {
        mSubmit.setEnabled(true);
      }
    }
  };

  @Override
  protected void initData() {
    super.initData();
    String name = UserManager.getInstance().getShowName(this);
    mNickName.setText(name);
    // The watcher is added after setText, so the prefill does not run it, and the empty-name case
    // below has to disable submit itself.
    mNickName.addTextChangedListener(nickNameWatcher);

    if (!TextUtils.isEmpty(name)) {
      // Places the cursor after the prefilled name, for example after the fifth character of a
      // five-letter name.
      mNickName.setSelection(name.length());
    } else {
      mSubmit.setEnabled(false);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_modify_name);

    presenter = new ModifyNickNamePresenter(this);
  }

  @OnClick(R.id.submit)
  public void onViewClicked(View view) {
    // Returns early when ClickUtil.isFastClick reports true, on top of the debouncing in the
    // binding.
    if (ClickUtil.isFastClick()) {
      return;
    }
    // The text is sent as typed, without trimming.
    presenter.submitNickName(this, mNickName.getText().toString());
  }

  public void showModifySuccess() {
    ToastUtils.show(this, R.string.modify_success);

    // Leaves the screen through onBackPressed right after the toast is queued.
    onBackPressed();
  }

  public void showError(String message) {
    ToastUtils.show(this, message);
  }
}
