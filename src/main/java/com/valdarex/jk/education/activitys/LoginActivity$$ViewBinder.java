package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_username, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.imgbtn_clear, "field 'imgbtnClear'");
    target.imgbtnClear = finder.castView(view, R.id.imgbtn_clear, "field 'imgbtnClear'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvLogin = null;
    target.etUserName = null;
    target.etPassword = null;
    target.imgbtnClear = null;
  }
}
