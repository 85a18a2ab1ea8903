/*
 * Base activity that keeps page-analytics state and offers a shared loading dialog and toasts.
 * Page name, page number, upload type and the log switch come from a string-array resource that
 * has the activity's name, and the source page comes from the launching intent. Both are loaded in
 * initData. onResume and onPause log page entry and exit only when the activity hosts no real
 * fragments, leaving that job to AppBaseFragment otherwise. Fragments write their own page fields
 * back into this activity through the public setters.
 */
package com.valdarex.jk.education.modules.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.activity.BaseActivity;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.log.FeatureLogParamsContainer;
import com.valdarex.jk.education.beans.log.PageLogParamsContainer;
import com.valdarex.jk.education.logging.ActivityStack;
import com.valdarex.jk.education.logging.AnalyticsLogger;
import com.valdarex.jk.education.logging.AppConfig;
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog;

import java.util.List;

public abstract class AppBaseActivity extends BaseActivity implements TopBar.OnTopBarClickListener,
    LoadingMessageListener {

  private static final String TAG = "AppBaseActivity";

  //从哪个页面进入
  private String fromPage;
  //从哪个页面进入的编号
  private String fromPageNumber;
  //进入页面的名称
  private String pageName;
  //进入页面的名称编号
  private String pageNameNumber;
  //上传类型
  private int uploadType;

  /**
   * Off unless the page config's fourth entry parses as true, so pages without a config never send
   * page logs.
   */
  private boolean logEnabled = false;

  /**
   * Looks up an "array" resource named by getPageConfigName and needs at least four entries: name,
   * number, upload type as an int, and the log flag. For example, {"Home","1001","2","true"} sets
   * the name to Home, the number to 1001, the upload type to 2 and turns logging on. With no
   * resource or fewer entries, nothing changes.
   */
  private void loadPageConfig() {

    final String configName = getPageConfigName();
    int configId = getResources().getIdentifier(configName, "array", getPackageName());
    if (configId <= 0) {
      return;
    }

    String[] config = getResources().getStringArray(configId);
    if (config.length < 4) {
      return;
    }
    setPageName(config[0]);
    setPageNameNumber(config[1]);
    // The third entry must be a decimal integer, or parseInt throws.
    setUploadType(Integer.parseInt(config[2]));
    logEnabled = Boolean.parseBoolean(config[3]);
  }

  public String getFromPage() {
    return fromPage;
  }

  public String getFromPageNumber() {
    return fromPageNumber;
  }

  /**
   * Views are bound before onInitContent, so subclasses can use the bound fields in that hook.
   */
  @Override
  protected void initContentView() {
    super.initContentView();
    ButterKnife.bind(this);
    onInitContent();
  }

  protected void onInitContent() {

  }

  @Override
  protected void initData() {
    super.initData();
    initLogInfo();
  }

  protected boolean isLogCancelled() {
    return false;
  }

  /**
   * Defaults to the simple class name, so a page's config array must have the same name as its
   * class unless a subclass overrides this.
   */
  protected String getPageConfigName() {
    return getClass().getSimpleName();
  }

  /**
   * The check order is the log flag, then the manual cancel, then a non-empty page name; only the
   * last two write a diagnostic.
   */
  private boolean canLogPageIn() {
    if (!logEnabled) {
      return false;
    }
    if (isLogCancelled()) {
      Logger2.log(TAG,
          String.format("logPageInto: *%s* is cancel log page manually.", getClass().getSimpleName()));
      return false;
    }
    if (TextUtils.isEmpty(getPageName())) {
      Logger2.log(TAG,
          String.format("logPageInto: *%s* error no page name.", getClass().getSimpleName()));
      return false;
    }
    return true;
  }

  protected PageLogParamsContainer buildInPageLog() {
    PageLogParamsContainer pageLog = new PageLogParamsContainer();
    pageLog.setPageName(getPageName());
    pageLog.setPageNameNumber(getPageNameNumber());
    pageLog.setFromPage(getFromPage());
    pageLog.setFromPageNumber(getFromPageNumber());
    pageLog.setEventType("jk_intopage");
    pageLog.setUploadType(getUploadType());
    return pageLog;
  }

  public String getPageName() {
    return pageName;
  }

  public String getPageNameNumber() {
    return pageNameNumber;
  }

  protected PageLogParamsContainer buildOutPageLog() {
    PageLogParamsContainer pageLog = new PageLogParamsContainer();
    pageLog.setPageName(getPageName());
    pageLog.setPageNameNumber(getPageNameNumber());
    pageLog.setFromPage(getFromPage());
    pageLog.setFromPageNumber(getFromPageNumber());
    pageLog.setEventType("jk_outpage");
    pageLog.setUploadType(getUploadType());
    return pageLog;
  }
  public int getUploadType() {
    return uploadType;
  }
  /**
   * Here "back" closes the loading dialog, which is why fragments call onBack to hide loading.
   */
  @Override
  public void onBack() {
    LoadingDialog.dismiss(loadingDialog);
  }

  public void hideStatusBar(){
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public void showLoading() {
    // The current dialog is passed in and the returned one stored, so show and dismiss always work
    // on the same field.
    loadingDialog = LoadingDialog.show(this, loadingDialog);
  }

  /**
   * The config is loaded first; the from-page fields then come from the intent extras and are left
   * as they were when there is no intent or no extras.
   */
  protected void initLogInfo() {

    // try to load from page configs
    loadPageConfig();

    Intent intent = getIntent();
    if (intent == null) {
      Logger2.log(TAG, "initLogInfo: intent is null");
      return;
    }

    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      Logger2.log(TAG, "initLogInfo: bundle is null");
      return;
    }

    setFromPage(bundle.getString("key_front_page", null));
    setFromPageNumber(bundle.getString("key_front_page_number", null));
  }

  @Override
  public void showToast(String message) {
    ToastUtils.show(this, message);
  }

  @Override
  public void showToastRes(int message) {
    ToastUtils.show(this, message);

  }

  /**
   * Module name and number are always sent as null, and the source page goes out in the fromUrl
   * slot.
   */
  protected void logFeature(String eventType, String buttonName, String buttonId, int action) {
    FeatureLogParamsContainer params = new FeatureLogParamsContainer();
    params.setEventType(eventType);
    params.setLogEvent(eventType);
    params.setFunctionName(buttonName);
    params.setNumber(buttonId);
    params.setPageName(getPageName());
    params.setPageNameNumber(getPageNameNumber());
    params.setFromUrl(getFromPage());
    params.setModuleName(null);
    params.setModuleNumber(null);
    AnalyticsLogger.logFeature(this, params, action);
  }

  /**
   * The logger's front page is updated even when logging is off, so the next page still sees this
   * one as its source.
   */
  protected void logPageIn() {

    boolean isLoggable = canLogPageIn();

    AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();

    // set from-page info when log page.
    if (!TextUtils.isEmpty(getPageNameNumber())
        && !getPageNameNumber().equals(analyticsLogger.getFrontPageNumber())) {

      setFromPage(analyticsLogger.getFrontPage());
      setFromPageNumber(analyticsLogger.getFrontPageNumber());
    }

    analyticsLogger.setFrontPageNumber(getPageNameNumber());
    analyticsLogger.setFrontPage(getPageName());

    // stopped logger log after set front-page info.
    if (!isLoggable) {
      return;
    }

    AnalyticsLogger.logPage(this, buildInPageLog());
  }

  /**
   * Exit logs pass the same checks as entry logs but do not touch the logger's front page.
   */
  protected void logPageOut() {

    boolean isLoggable = canLogPageIn();
    if (!isLoggable) {
      return;
    }
    AnalyticsLogger.logPage(this, buildOutPageLog());
  }

  public void setFromPageRes(@StringRes int pageName) {
    this.fromPage = getString(pageName);
  }

  public void setFromPage(String pageName) {
    this.fromPage = pageName;
  }

  public void setFromPageNumber(String pageNameNumber) {
    this.fromPageNumber = pageNameNumber;
  }

  public void setPageNameRes(@StringRes int pageName) {
    setPageName(getString(pageName));
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  public void setPageNameNumber(String pageNameNumber) {
    this.pageNameNumber = pageNameNumber;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after super, so the left-in and right-out animation replaces the default close
    // transition.
    this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppConfig appConfig = AppConfig.getInstance();
    if (appConfig.activityStackEnabled) {
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppConfig appConfig = AppConfig.getInstance();
    // Removes this activity from the shared stack when stack tracking is enabled in AppConfig.
    if (appConfig.activityStackEnabled) {
      ActivityStack.getInstance().release(this);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    FragmentManager sfm = getSupportFragmentManager();
    List<Fragment> fragments = sfm.getFragments();

    // A lone fragment tagged by the Glide manager counts as no fragments; any other fragment
    // leaves exit logging to the fragments.
    if (fragments == null || fragments.isEmpty() || (fragments.size() == 1
        && "com.bumptech.glide.manager".equals(fragments.get(0).getTag()))) {
      logPageOut();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();


    FragmentManager sfm = getSupportFragmentManager();
    List<Fragment> fragments = sfm.getFragments();
    // Same fragment test as onPause, so entry and exit logs come in pairs for the same activities.
    if (fragments == null || fragments.isEmpty() || (fragments.size() == 1
        && "com.bumptech.glide.manager".equals(fragments.get(0).getTag()))) {
      logPageIn();
    }
  }

  public void setUploadType(int uploadType) {
    this.uploadType = uploadType;
  }
}
