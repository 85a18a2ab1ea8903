package com.valdarex.baselibrary2.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.R;
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog;

/**
 * Base of every screen. Subclasses fill in hooks, each called once:
 * <ol>
 * <li>in {@link #onCreate}, after super: {@link #readIntentExtras()}, {@link #initParams()},
 * {@link #initFragmentManager()}, {@link #onInitialize()};</li>
 * <li>in the first {@code setContentView}, once the views exist: {@link #initContentView()} (the
 * status view is looked up here; AppBaseActivity binds ButterKnife), {@link #initData()},
 * {@link #initView()}, {@link #initViews()}, {@link #refreshViews()}.</li>
 * </ol>
 * Permission answers go to the methods annotated PermissionGranted/PermissionDenied (see
 * {@link PermissionHelper}). The left click of a TopBar goes back.
 */
public abstract class BaseActivity extends AppCompatActivity
    implements TopBar.OnTopBarClickListener {

  /**
   * The loading dialog, shown by subclasses and dismissed by {@link #hideLoading()}.
   */
  protected LoadingDialog loadingDialog;

  /**
   * The layout's view with id {@code statusView}, or null when it has none.
   */
  protected StatusView statusView;

  /**
   * Set by the first setContentView, so the view hooks run once; later calls swap the layout
   * without running them again.
   */
  private boolean contentInitialized;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // super must run first: AppCompat sets up its delegate and restores saved fragments there,
    // before any hook sees the activity.
    super.onCreate(savedInstanceState);
    readIntentExtras();
    initParams();
    initFragmentManager();
    onInitialize();
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    // The layout must be in place before onContentSet, whose hooks look views up.
    super.setContentView(layoutResID);
    onContentSet();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onContentSet();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onContentSet();
  }

  /**
   * initContentView runs first so that statusView is already found when initData and the other
   * hooks run.
   */
  private void onContentSet() {
    if (contentInitialized) {
      return;
    }
    contentInitialized = true;
    initContentView();
    initData();
    initView();
    initViews();
    refreshViews();
  }

  /**
   * Reads what the screen needs from its Intent.
   */
  protected void readIntentExtras() {
  }

  /**
   * Sets up parameters and presenters; runs before the layout is set.
   */
  protected void initParams() {
  }

  protected void initFragmentManager() {
  }

  /**
   * Last step of onCreate.
   */
  protected void onInitialize() {
  }

  /**
   * First step once the layout is set.
   */
  protected void initContentView() {
    // Null when the layout has no view with this id; subclasses must check before use.
    statusView = findViewById(R.id.statusView);
    if (statusView != null) {
      statusView.setOnStatusClickListener(this::onStatusViewClick);
    }
  }

  protected void initData() {
  }

  protected void initView() {
  }

  protected void initViews() {
  }

  protected void refreshViews() {
  }

  /**
   * A click on the status view in its error, failure or empty state.
   */
  protected void onStatusViewClick(View view, StatusView.StatusType type) {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // super keeps the framework's own dispatch; the helper then calls the annotated methods of
    // this activity.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  public void onLeftClick(View leftView) {
    onBackPressed();
  }

  @Override
  public void onRightClick(View rightView) {
  }

  @Override
  public void onTitleClick(View titleView) {
  }

  public Context getContext() {
    return this;
  }

  /**
   * True once the screen is finishing or destroyed.
   */
  public boolean isPageFinished() {
    return isFinishing() || isDestroyed();
  }

  /**
   * The Intent's String extra, or null.
   */
  protected String getIntentString(String key) {
    Intent intent = getIntent();
    // Null when there is no Intent or no extra under this key.
    return intent == null ? null : intent.getStringExtra(key);
  }

  public void hideLoading() {
    LoadingDialog.dismiss(loadingDialog);
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public void showToastRes(@StringRes int message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public void showMessageDialog(String message) {
    // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
    // nothing is shown then.
    if (isPageFinished()) {
      return;
    }
    new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  public void showSoftKeyBoard(View view) {
    // The view takes focus first, so the keyboard has a target to type into.
    view.requestFocus();
    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (manager != null) {
      manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  public void hideKeyboard(View view) {
    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (manager != null) {
      // The token comes from the view's window; a view that is not attached has no token, and
      // nothing is hidden.
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
