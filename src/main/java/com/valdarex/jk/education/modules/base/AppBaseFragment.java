/*
 * Base fragment that does page analytics for each fragment and mirrors its page identity into the
 * host AppBaseActivity. onCreate loads a string-array config named after the fragment class. Its
 * page name, number and upload type are set through setters that also write into the activity.
 * Entry and exit are logged on resume and pause while visible, and on hide or show, so pages
 * switched by hiding fragments still log. Page logging builds the same in and out records as the
 * activity, and feature logging can carry extra parameters.
 */
package com.valdarex.jk.education.modules.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.fragment.BaseFragment;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.jk.education.beans.log.FeatureLogParamsContainer;
import com.valdarex.jk.education.beans.log.PageLogParamsContainer;
import com.valdarex.jk.education.logging.AnalyticsLogger;

import java.util.Map;

public abstract class AppBaseFragment extends BaseFragment implements TopBar.OnTopBarClickListener {

  private static final String TAG = "AppBaseFragment";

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
   * Set only by loadPageConfig from the fourth config entry, so fragments without a config never
   * log pages.
   */
  private boolean logEnabled = false;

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

  /**
   * True when the fragment is detached, since there is no activity, or when the activity is
   * finishing.
   */
  protected boolean isActivityFinished() {

    Activity activity = getActivity();
    return activity == null || activity.isFinishing();
  }

  @Override
  public void onLeftClick(View leftView) {

  }

  @Override
  public void onRightClick(View rightView) {

  }

  @Override
  public void onTitleClick(View titleView) {

  }

  public void onEventReceived(String event) {

  }

  public void handleHybridRequest(HybridRequest request) {

  }

  // 打点
  protected void logFeature(String eventType, String buttonName, String buttonId, int action) {

    // The same as logFeatureWithParams with no extra parameters.
    logFeatureWithParams(eventType, buttonName, buttonId, null, action);
  }

  protected void logFeatureWithParams(
  String eventType,
      String buttonName,
      String buttonId,
      Map<String, String> params,
      int action) {

    // Module fields are always null, and the source page goes in the fromUrl slot, as in the
    // activity's version.
    FeatureLogParamsContainer logData = new FeatureLogParamsContainer();
    logData.setEventType(eventType);
    logData.setLogEvent(eventType);
    logData.setFunctionName(buttonName);
    logData.setNumber(buttonId);
    logData.setPageName(getPageName());
    logData.setPageNameNumber(getPageNameNumber());
    logData.setFromUrl(getFromPage());
    logData.setModuleName(null);
    logData.setModuleNumber(null);
    AnalyticsLogger.logFeatureWithParams(getContext(), logData, action, params);
  }

  protected void logPageIn() {

    boolean isLoggable = canLogPageIn();

    AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();

    // set from-page info when log page.
    if (!TextUtils.isEmpty(getPageNameNumber())
        && !getPageNameNumber().equals(analyticsLogger.getFrontPageNumber())) {

      setFromPage(analyticsLogger.getFrontPage());
      setFromPageNumber(analyticsLogger.getFrontPageNumber());
    }

    // The front page is recorded before the log check, so hidden or unlogged fragments still
    // become the source for the next page.
    analyticsLogger.setFrontPageNumber(getPageNameNumber());
    analyticsLogger.setFrontPage(getPageName());

    // stopped logger log after set front-page info.
    if (!isLoggable) {
      return;
    }

    // Setting the same values again writes them back into the host activity, so the activity shows
    // the page of whichever fragment came in last.
    setPageName(getPageName());
    setPageNameNumber(getPageNameNumber());
    AnalyticsLogger.logPage(getContext(), buildInPageLog());
  }

  protected void logPageOut() {

    boolean isLoggable = canLogPageIn();
    if (!isLoggable) {
      return;
    }

    AnalyticsLogger.logPage(getContext(), buildOutPageLog());
  }

  public String getFromPage() {
    return fromPage;
  }

  public String getFromPageNumber() {
    return fromPageNumber;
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

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadPageConfig();
  }

  /**
   * Covers show and hide fragment transactions, which do not trigger onPause or onResume.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    if (hidden) {
      logPageOut(); // screen out
    } else {
      logPageIn();  // screen in
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only a visible fragment logs here, so a fragment that is hidden behind another does not log
    // an exit.
    if (isVisible()) {
      logPageOut(); // screen out
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isVisible()) {
      logPageIn(); // screen in
    }
  }

  public int getUploadType() {
    return uploadType;
  }

  public void setFromPage(String pageName) {
    this.fromPage = pageName;
  }

  public void setFromPageNumber(String pageNameNumber) {
    this.fromPageNumber = pageNameNumber;
  }

  /**
   * The host must be an AppBaseActivity, because the value is written into it too.
   */
  protected void setPageName(String pageName) {
    this.pageName = pageName;
    AppBaseActivity activity = (AppBaseActivity) getActivity();
    activity.setPageName(pageName);
  }

  protected void setPageNameNumber(String pageNameNumber) {
    this.pageNameNumber = pageNameNumber;
    AppBaseActivity activity = (AppBaseActivity) getActivity();
    activity.setPageNameNumber(pageNameNumber);
  }

  public void setUploadType(int uploadType) {
    this.uploadType = uploadType;
    AppBaseActivity activity = (AppBaseActivity) getActivity();
    activity.setUploadType(uploadType);
  }

  /**
   * Runs from onCreate and exits early when there is no context. Unlike the activity, the array
   * name is always the simple class name, with no override hook. The entries follow the same
   * four-part layout, and the setters also update the host activity.
   */
  protected void loadPageConfig() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    final String configName = getClass().getSimpleName();
    int configId = getResources().getIdentifier(configName, "array", context.getPackageName());
    if (configId <= 0) {
      return;
    }

    String[] config = getResources().getStringArray(configId);
    if (config.length < 4) {
      return;
    }
    setPageName(config[0]);
    setPageNameNumber(config[1]);
    setUploadType(Integer.parseInt(config[2]));
    logEnabled = Boolean.parseBoolean(config[3]);
  }

  protected boolean isLogCancelled() {
    return false;
  }
}
