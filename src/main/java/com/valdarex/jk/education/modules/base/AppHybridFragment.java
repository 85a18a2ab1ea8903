/*
 * A base fragment that hosts a web view and answers the hybrid bridge's callbacks, adding a top
 * bar, a loading dialog and a permission picker around it. onCreateView inflates the layout once,
 * finds the top bar and web view, and binds the web view to HybridManager along with a JS object
 * named "webView". Requests from the page are kept as tags on the top bar under right_action and
 * left_action. A right-side tap opens the permission dialog, whose choice is either sent back
 * through the stored request or causes a content reload. Page visibility is passed on to the page
 * on resume, pause and hide changes, and subclasses supply loadContent and onContentReady.
 */
package com.valdarex.jk.education.modules.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.hybrid.FZWebView;
import com.valdarex.baselibrary2.hybrid.HybridManager;
import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridError;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.model.log.HybridCustomLogParams;
import com.valdarex.baselibrary2.model.log.HybridLogExtraParams;
import com.valdarex.baselibrary2.model.log.HybridLogParams;
import com.valdarex.baselibrary2.model.params.ShareParams;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.ui.widget.watermark.WaterMarkView;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.hybrid.HybridCurrentInfo;
import com.valdarex.jk.education.logging.ActivityStack;
import com.valdarex.jk.education.logging.AnalyticsLogger;
import com.valdarex.jk.education.logging.AppConfig;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.hybrid.app.AppHybridManager;
import com.valdarex.jk.education.hybrid.app.HybridPageLauncher;
import com.valdarex.jk.education.views.base.AppBaseWebView;
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog;
import com.valdarex.jk.education.views.dialog.select.permission.SelectPermissionDialog;

public abstract class AppHybridFragment extends AppBaseFragment implements HybridCallback,
    HybridPageLauncher {

  private static final String TAG = "AppHybridFragment";

  private TopBar topBar;

  private View rootView;

  private AppBaseWebView webView;

  private LoadingDialog loadingDialog;

  private SelectPermissionDialog permissionDialog;

  private HybridError loadError;

  private String currentUrl;

  /**
   * Opens the permission picker for the request stored by handleHybridRequest or onGetData. A call
   * made while the dialog is already showing does nothing, and no dialog opens when no request is
   * stored. The request's "custom" int parameter configures the dialog.
   */
  private void showPermissionDialog() {
    UserManager userManager = UserManager.getInstance();
    if (permissionDialog != null && permissionDialog.isShowing()) {
      return;
    }
    // In this class only HybridRequest values are stored under right_action, so the cast holds for
    // tags set here.
    HybridRequest request = (HybridRequest) topBar.getTag(R.id.right_action);
    if (request == null) {
      Logger2.debug(TAG, "selectClass: request is null");
      return;
    }
    int custom = request.getParamForInt("custom");
    // A new dialog is built on each open, so it gets the current user container.
    permissionDialog = new SelectPermissionDialog(getActivity());
    permissionDialog.setData(userManager.getUserContainer(getActivity()));
    permissionDialog.setCustom(custom);
    permissionDialog.setOnSelectedListener(new SelectPermissionDialog.OnSelectedListener() {
      @Override
      public void onSelected(SelectedPermissionContainer permission) {
        Log.i("AppHybridFragment", "onSelected: ");
        if (isPermissionRequired()) {
          refreshContent();
        } else {
          updateRightViewByClass(permission);
        }
      }
    });
    permissionDialog.show();
  }

  /**
   * Builds the current-info payload from the chosen permission and the user's container, then
   * sends it to the page through the request stored under right_action. It returns early if the
   * activity is gone or finishing, if no info can be built, or if no request was stored.
   */
  private void updateRightViewByClass(SelectedPermissionContainer permission) {
    Activity activity = getActivity();
    if (activity == null || activity.isFinishing()) {
      Log.i(TAG, "updateViewByClass: activity is finishing");
      return;
    }
    HybridCurrentInfo info = HybridCurrentInfo
        .fromContainer(permission, UserManager.getInstance().getUserContainer(getContext()));
    if (info == null) {
      return;
    }
    Object object = topBar.getTag(R.id.right_action);
    if (object == null) {
      Logger2.warn(TAG, "updateViewByClass: tag is null");
      return;
    }
    HybridRequest request = (HybridRequest) object;
    HybridManager.callJsWithData(webView, request, info);
  }

  /**
   * The page name and number reported by the page are later used for the page-in and page-out logs
   * built in onStartPage and onEndPage.
   */
  @Override
  public void onExtraParams(HybridLogExtraParams object) {
    setPageName(object.getPageName());
    setPageNameNumber(object.getPageNumber());
  }

  @Override
  public boolean canGoBack() {
    return false;
  }

  @Override
  public void onError(HybridError error) {
    // The error is only recorded here. HybridJsBridge.reload checks it to decide whether to reload
    // the current URL.
    this.loadError = error;
  }

  @Override
  public Object getAccount() {
    return AppHybridManager.getTeacherInfo(getContext());
  }

  /**
   * Hides the right action until handleHybridRequest or onGetData shows it again.
   */
  @Override
  public void onStart(HybridRequest request) {
    if (topBar != null) {
      topBar.setRightVisibility(View.GONE);
    }
  }

  @Override
  public void share(HybridRequest request, ShareParams params) {
    // Sharing happens only while the activity is attached and the app config enables it.
    if (getActivity() != null && AppConfig.getInstance().shareEnabled) {
      ActivityStack
          .getInstance()
          .share(getActivity(), params, null);
    }
  }

  @Override
  public Object getTeacherInfo() {
    return AppHybridManager.getAccountResources(getContext());
  }

  /**
   * Implemented by subclasses; refreshContent calls it with false.
   */
  protected abstract void loadContent(boolean isRefresh);

  /**
   * Both methods are empty, so the base fragment's own page logging is replaced. In this class,
   * page analytics are sent from onStartPage and onEndPage.
   */
  @Override
  protected void logPageIn() {
  }

  @Override
  protected void logPageOut() {
  }

  /**
   * Example: if this page's number is "P2" and the logger's front page number is "P1", P1 and its
   * name become this page's from-page, and then P2 becomes the front page. If both are "P2", the
   * from-page is left unchanged so a repeated start does not point to itself. An empty page number
   * also skips the from-page update.
   */
  @Override
  public void onStartPage(HybridLogParams object) {
    final AnalyticsLogger logger = AnalyticsLogger.getInstance();
    if (!TextUtils.isEmpty(getPageNameNumber()) && !getPageNameNumber().equals(logger
        .getFrontPageNumber())) {
      setFromPage(logger.getFrontPage());
      setFromPageNumber(logger.getFrontPageNumber());
    }
    // The front page is updated even when the number is empty, so the next page sees this one as
    // its source.
    logger.setFrontPageNumber(getPageNameNumber());
    logger.setFrontPage(getPageName());
    setUploadType(object.getType());
    AnalyticsLogger.logPageWithParams(getContext(), buildInPageLog(), object.getLog(),
        object.getType());
  }

  /**
   * Uses the out-page log with the type reported by the page.
   */
  @Override
  public void onEndPage(HybridLogParams object) {
    setUploadType(object.getType());
    AnalyticsLogger.logPageWithParams(getContext(), buildOutPageLog(), object.getLog(),
        object.getType());
  }

  /**
   * Shows text from the page as the top bar title; showResult takes this path too. It is ignored
   * before initTopBar has run.
   */
  @Override
  public void onEventReceived(String text) {
    if (topBar != null) {
      topBar.setText(text);
    }
  }

  @Override
  public void sendRequest(HybridRequest request) {
    // Navigation requests from the page go to AppHybridManager, with this fragment passed as the
    // launcher.
    AppHybridManager.handleNavigate(getContext(), this, request);
  }

  @Override
  public boolean shouldHandleUrl(String url) {
    // The URL counts as handled only when AppHybridManager.showHotLineIfMatch returns true for it.
    return AppHybridManager.showHotLineIfMatch(getContext(), url);
  }

  /**
   * Subclasses may override this, and initHybridWebViewSettings registers whatever it returns
   * under the name "webView".
   */
  protected Object createJsInterface() {
    return new HybridJsBridge();
  }

  /**
   * Object exposed to page scripts. Only methods annotated with JavascriptInterface can be called
   * from JS.
   */
  private class HybridJsBridge {

    /**
     * Runs on the WebView's JavaScript thread rather than the main thread, so it goes through
     * loadUrl, which posts the actual load to the view.
     */
    @JavascriptInterface
    public void reload() {
      Activity activity = getActivity();
      if (activity == null || activity.isFinishing()) {
        return;
      }
      // With no recorded error, a toast is shown instead of a reload. loadError is never cleared
      // in this class, so once any error has occurred, later calls reload.
      if (loadError == null) {
        ToastUtils.show(activity, R.string.valid_url);
        return;
      }
      loadUrl(getCurrentUrl());
    }
  }

  /**
   * The URL last passed to setPageUrl, or null before any load.
   */
  public String getCurrentUrl() {
    return currentUrl;
  }

  public AppBaseWebView getWebView2() {
    return webView;
  }

  /**
   * Requires rootView to be inflated, with a view whose id is webview.
   */
  protected void initWebView() {
    webView = rootView.findViewById(R.id.webview);
  }

  /**
   * Tells the page it is about to appear; it is called on resume and when
   * the fragment is shown.
   */
  @Override
  public void notifyPageWillAppear() {
    HybridManager.notifyWillAppear(getWebView());
  }

  /**
   * A null view is logged and skipped, which leaves the page without the bridge and without the
   * "webView" JS object.
   */
  @SuppressLint("JavascriptInterface")
  protected void initHybridWebViewSettings(AppBaseWebView webView) {
    if (webView == null) {
      Logger2.warn(TAG, "initHybridWebViewSettings: webview is null");
      return;
    }
    HybridManager.bindWebView(this, webView);
    webView.addJavascriptInterface(createJsInterface(), "webView");
  }


  @Override
  public void showResult(HybridRequest request, String data, boolean isInteractive) {
    // to topbar. That's all
    onEventReceived(data);
  }

  /**
   * Must run after rootView is inflated. The fragment becomes the top bar's listener, so taps
   * reach onLeftClick and onRightClick.
   */
  protected void initTopBar() {
    topBar = rootView.findViewById(R.id.top_bar);
    topBar.setOnTopBarListener(this);
  }

  @Override
  public void setPageParams(String object) {

  }

  @Override
  public void onBack() {
    // dismiss loading dialog if needed
    LoadingDialog.dismiss(loadingDialog);
  }

  /**
   * When a subclass returns true, picking a permission and un-hiding the fragment both reload
   * content instead of sending the choice to the page.
   */
  protected boolean isPermissionRequired() {
    return false;
  }

  protected void refreshContent() {
    loadContent(false);
  }

  /**
   * Tells the page it is about to disappear; it is called on pause and when
   * the fragment is hidden.
   */
  @Override
  public void notifyPageWillDisappear() {
    HybridManager.notifyWillDisappear(getWebView());
  }


  /**
   * Posting to the view's queue moves the load onto the UI thread, so callers on the JS bridge
   * thread can use this method. setPageUrl then loads the URL and records currentUrl.
   */
  public void loadUrl(final String url) {
    if (webView == null) {
      Logger2.warn(TAG, "loadUrl: url is null");
      return;
    }
    webView.post(new Runnable() {
      @Override
      public void run() {
        setPageUrl(url);
      }
    });
  }

  /**
   * An overriding layout must still contain views with the ids top_bar and webview, which
   * initTopBar and initWebView look up.
   */
  @LayoutRes
  protected int getLayoutId() {
    return R.layout.fragment_base_hybrid;
  }

  @Override
  public String getMemberInfo() {
    return null;
  }

  @Override
  public Object getSchool() {
    return AppHybridManager.getLocationInfo();
  }

  /**
   * Stores the request so a later right-side tap can open the permission dialog and reply to it;
   * onShow and onGetData do the same.
   */
  @Override
  public void handleHybridRequest(HybridRequest request) {
    topBar.setRightVisibility(View.VISIBLE);
    topBar.setTag(R.id.right_action, request);
  }

  /**
   * Shows the left action and keeps the request only when AuthorityHelper says the selected
   * permission's post needs a school update. Otherwise it hides the left action and clears its
   * request. The selected permission is dereferenced without a null check.
   */
  @Override
  public void onReload(HybridRequest request) {
    SelectedPermissionContainer container = UserManager.getInstance()
        .getSelectedPermission(getContext());
    if (!AuthorityHelper.Companion.needsShopSchoolUpdate(getContext(), container.getPost())) {
      topBar.setLeftVisibility(View.INVISIBLE);
      topBar.setTag(R.id.left_action, null);
    } else {
      topBar.setLeftVisibility(View.VISIBLE);
      topBar.setTag(R.id.left_action, request);
    }
  }

  @Override
  public Object getAccountSchool() {
    return AppHybridManager.getAccountSchool(getContext());
  }

  @Override
  public String getStudentInfo() {
    return null;
  }

  @Override
  public String getLocation() {
    return null;
  }

  /**
   * Left-side counterpart of updateRightViewByClass. It reads the currently selected permission
   * itself and replies through the request stored by onReload.
   */
  protected void updateLeftViewByClass() {
    SelectedPermissionContainer permission = UserManager.getInstance()
        .getSelectedPermission(getContext());
    Activity activity = getActivity();
    if (activity == null || activity.isFinishing()) {
      Log.i(TAG, "updateViewByClass: activity is finishing");
      return;
    }
    HybridCurrentInfo info = HybridCurrentInfo
        .fromContainer(permission, UserManager.getInstance().getUserContainer(getContext()));
    if (info == null) {
      return;
    }
    Object object = topBar.getTag(R.id.left_action);
    if (object == null) {
      Logger2.warn(TAG, "updateViewByClass: tag is null");
      return;
    }
    HybridRequest request = (HybridRequest) object;
    HybridManager.callJsWithData(webView, request, info);
  }

  /**
   * currentUrl changes only after the load has started, and not at all when the web view is
   * missing.
   */
  @Override
  public void setPageUrl(String url) {
    if (webView == null) {
      Logger2.warn(TAG, "loadUrl: url is null");
      return;
    }
    webView.loadUrl(url);
    this.currentUrl = url;
  }

  /**
   * The text argument is unused; this call only shows (or reuses) the loading dialog, which
   * onBack dismisses.
   */
  @Override
  public void showLoadingDialog(String text) {
    loadingDialog = LoadingDialog.show(getContext(), loadingDialog);
  }

  protected abstract void onContentReady();

  @Override
  public Object getPosts() {
    return AppHybridManager.getCurrentInfo(getContext());
  }

  @Override
  public void onHideKeyboard() {
  }

  @Override
  public void onShowKeyboard() {
  }

  /**
   * Returns the same view as getWebView2.
   */
  @Override
  public FZWebView getWebView() {
    return webView;
  }

  /**
   * Hides the left action and drops its stored request.
   */
  @Override
  public void onLoad(HybridRequest request) {
    topBar.setLeftVisibility(View.GONE);
    topBar.setTag(R.id.left_action, null);
  }

  /**
   * Hides only the left image, not the whole left action.
   */
  @Override
  public void onClose(HybridRequest request) {
    if (topBar != null) {
      topBar.setLeftImageVisibility(View.GONE);
    }
  }

  /**
   * Always returns an empty JSON object string, "{}".
   */
  @Override
  public String getReturnValue(HybridRequest request) {
    return new JSONObject().toJSONString();
  }

  @Override
  public void dispatch(HybridRequest request) {

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Reuses rootView when the view is recreated, so the top bar, web view and loaded page are kept.
   * As a result, the init steps run once per fragment instance.
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(getLayoutId(), container, false);
    initTopBar();
    initWebView();
    initHybridWebViewSettings(webView);
    return rootView;
  }

  /**
   * A fragment that requires permission reloads content each time it becomes visible. The
   * watermark and the page-visibility notices follow the hidden state.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden && isPermissionRequired()) {
      refreshContent();
    }
    if (hidden) {
      WaterMarkView.updateVisibility(getActivity(), View.INVISIBLE);
      notifyPageWillDisappear();
    } else {
      WaterMarkView.updateVisibility(getActivity(), View.VISIBLE);
      notifyPageWillAppear();
    }
  }

  @Override
  public void onLeftClick(View view) {
    super.onLeftClick(view);
  }

  /**
   * A hidden fragment already got its disappear notice from onHiddenChanged, so pause skips it and
   * no second notice is sent.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (!isHidden()) {
      notifyPageWillDisappear();
    }
  }

  /**
   * Likewise, a hidden fragment gets no appear notice on resume; onHiddenChanged sends it when the
   * fragment is shown.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      notifyPageWillAppear();
    }
  }

  /**
   * Runs the base handling first, then opens the permission dialog for the stored right-side
   * request.
   */
  @Override
  public void onRightClick(View view) {
    super.onRightClick(view);
    showPermissionDialog();
  }

  /**
   * Opens a new hybrid page for the request rather than reloading this one.
   */
  @Override
  public void onRefresh(HybridRequest request) {
    AppHybridManager.openHybridPage(getActivity(), request);
  }

  @Override
  public int getMessageCount(int type) {
    return AppHybridManager.resolveFlag(type);
  }

  @Override
  public Object getCurrentOrg() {
    return AppHybridManager.getAccountSchoolList(getContext());
  }

  @Override
  public void onGetData(HybridRequest request) {
    topBar.setRightVisibility(View.VISIBLE);
    topBar.setTag(R.id.right_action, request);
  }

  @Override
  public void onShow(HybridRequest request) {
    handleHybridRequest(request);
  }

  @Override
  public void onCustomEvent(HybridCustomLogParams params) {

  }

  @Override
  public void onLog(HybridLogParams params) {
    // Forwards a page event log with its type to the analytics logger.
    AnalyticsLogger.logEvent(getContext(), params.getLog(), params.getType());
  }
}
