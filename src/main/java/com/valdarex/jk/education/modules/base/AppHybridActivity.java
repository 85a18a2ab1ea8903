/*
 * Hosts a web page in an activity and answers the hybrid library's callbacks for it: the top bar,
 * keyboard, navigation, sharing, analytics and data queries. In onCreate the default layout is set
 * when enabled, and then loadPageData reads the title, page params and URL from the intent extras.
 * initViews finds the optional top bar and the web view, registers the JS bridge and binds the web
 * view to HybridManager. setPageUrl skips loading while the web view is still unset, so the
 * extras' URL only loads if findWebView ran before loadPageData. The HybridRequest stored as the
 * top bar's R.id.right_action tag is shared state: onShow and onGetData write it, and the
 * right-click and permission-dialog paths read it back.
 */
package com.valdarex.jk.education.modules.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.LayoutRes;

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
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Page;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.hybrid.HybridCurrentInfo;
import com.valdarex.jk.education.logging.ActivityStack;
import com.valdarex.jk.education.logging.AnalyticsLogger;
import com.valdarex.jk.education.logging.AppConfig;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.hybrid.app.AppHybridManager;
import com.valdarex.jk.education.hybrid.app.HybridPageLauncher;
import com.valdarex.jk.education.views.base.AppBaseWebView;
import com.valdarex.jk.education.views.dialog.select.permission.SelectPermissionDialog;

public class AppHybridActivity extends AppBaseActivity implements HybridCallback, HybridPageLauncher {
    private static final String TAG = "AppHybridActivity";
    /**
     * Intent extra key read by loadPageData; a non-empty value becomes the top bar title.
     */
    public static final String KEY_HYBRID_TITLE = "key_hybrid_title";
    private AppBaseWebView mWebView;
    private TopBar mTopBar;
    /**
     * Last error reported through onError; the bridge's reload only reloads once this is non-null.
     */
    private HybridError mError;
    /**
     * JSON string returned to the page by getReturnValue. It comes from the intent extras or a
     * filter result from onActivityResult.
     */
    private String mPageParams;
    /**
     * Becomes true on the first onExtraParams, so only that first call registers this page as the
     * logger's front page.
     */
    private boolean mLogInited = false;
    private SelectPermissionDialog mPermissionDialog;
    private String mCurrentUrl;   //上一次load的url

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_hybrid_base;
    }

    /**
     * Returning false makes onCreate skip setContentView, and makes a missing web view in
     * initWebViewSettings throw instead of only logging.
     */
    protected boolean shouldUseDefaultLayout() {
        return true;
    }

    private void loadPageData() {
        // Without extras nothing is set, so mPageParams stays null and getPageParamsOrDefault
        // later yields "{}".
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Logger2.error(TAG, "initData: bundile is null");
            return;
        }
        String pageParams = bundle.getString("pageParams");
        String hybridTitle = bundle.getString(KEY_HYBRID_TITLE);
        if (!TextUtils.isEmpty(hybridTitle) && mTopBar != null) {
            mTopBar.setText(hybridTitle);
        }
        // With no page params, a Page carrying only fromPage is serialized as the params.
        if (TextUtils.isEmpty(pageParams)) {
            String fromPage = getFromPage();
            Page page = new Page();
            page.fromPage = fromPage;
            setPageParams(JsonUtils.toJson(page));
        } else {
            setPageParams(pageParams);
        }
        // A missing url is passed on as null; setPageUrl does not check it.
        setPageUrl(bundle.getString("url"));
    }

    @Override
    protected void initLogInfo() {
        super.initLogInfo();
        //每次进来重置frontPage信息
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        //获取上一个frontPage,手动setFromPage
        if (!TextUtils.isEmpty(getFromPageNumber())
                && !getFromPageNumber().equals(logger.getFrontPageNumber())) {
            setFromPage(logger.getFrontPage());
            setFromPageNumber(logger.getFrontPageNumber());
        }
        //塞进去
        logger.setFrontPageNumber(getPageNameNumber());
        logger.setFrontPage(getPageName());
    }

    /**
     * This hook does nothing here; page-in and page-out logs are sent from onStartPage and
     * onEndPage when the web page reports them.
     */
    @Override
    protected void logPageIn() {
    }

    @Override
    protected void logPageOut() {
    }

    @Override
    public void onExtraParams(HybridLogExtraParams extraParams) {
        // Page name and number come from the web page, replacing whatever the activity had.
        setPageName(extraParams.getPageName());
        setPageNameNumber(extraParams.getPageNumber());
        // Later calls still update name and number but leave the logger's front page untouched.
        if (!mLogInited) { //第一次进来,取出页面信息
            AnalyticsLogger.getInstance().setFrontPageNumber(getPageNameNumber());
            AnalyticsLogger.getInstance().setFrontPage(getPageName());
        }
        mLogInited = true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //这里判空抛出异常
        findTopBar();
        findWebView();
        initWebViewSettings();
    }

    protected void findWebView() {
        mWebView = findViewById(R.id.webview);
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebViewSettings() {
        if (mWebView == null) {
            if (shouldUseDefaultLayout()) {
                Logger2.error(TAG, "initHybridWebviewSttings: webview is null");
                return;
            }
            String errMsg = String.format("子类自定义HybridActivity页面错误! 请检查子类:**%s.java** 的layout中是否添加了ID为R.id.webview的AppBaseWebview控件!", getClass().getSimpleName());
            Logger2.error(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }
        // The bridge is exposed to page scripts under the name "webView".
        mWebView.addJavascriptInterface(createJsBridge(), "webView");
        HybridManager.bindWebView(this, mWebView);
    }

    /**
     * Hook for subclasses to supply another bridge object.
     */
    protected Object createJsBridge() {
        return new JsBridge();
    }

    protected void findTopBar() {
        // The top bar is optional; onShow, onGetData, onStart, showResult and onClose all return
        // early when it is missing.
        mTopBar = findViewById(R.id.topbar);
        if (mTopBar != null) {
            mTopBar.setOnTopBarListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldUseDefaultLayout()) {
            setContentView(getLayoutId());
        }
        loadPageData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page it is about to appear on every resume, not just the first.
        notifyPageWillAppear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        notifyPageWillDisappear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is released from ActivityStack only when the config flag is on.
        if (AppConfig.getInstance().enabled) {
            ActivityStack.getInstance().release(this);
        }
    }

    @Override
    public FZWebView getWebView() {
        return mWebView;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRefresh(HybridRequest request) {
        // Refresh opens a new hybrid page for the request rather than reloading this one.
        AppHybridManager.openHybridPage(this, request);
    }

    @Override
    public void dispatch(HybridRequest request) {
        finish();
    }

    @Override
    public void onBack() {
        super.onBack();
    }

    @Override
    public boolean canGoBack() {
        // Always false here, so this activity reports that the web view cannot go back.
        return false;
    }

    @Override
    public void onShowKeyboard() {
        showSoftKeyBoard(getWebView());
    }

    @Override
    public void onHideKeyboard() {
        hideKeyboard(getWebView());
    }

    @Override
    public void notifyPageWillAppear() {
        HybridManager.notifyWillAppear(getWebView());
    }

    @Override
    public void notifyPageWillDisappear() {
        HybridManager.notifyWillDisappear(getWebView());
    }

    @Override
    public Object getAccount() {
        return AppHybridManager.getTeacherInfo(this);
    }

    @Override
    public Object getTeacherInfo() {
        return AppHybridManager.getAccountResources(this);
    }

    @Override
    public Object getCurrentOrg() {
        return AppHybridManager.getAccountSchoolList(this);
    }

    @Override
    public Object getSchool() {
        return AppHybridManager.getLocationInfo();
    }

    @Override
    public Object getAccountSchool() {
        return AppHybridManager.getAccountSchool(this);
    }

    @Override
    public Object getPosts() {
        return AppHybridManager.getCurrentInfo(this);
    }

    @Override
    public int getMessageCount(int type) {
        // The count is whatever resolveFlag maps the type to.
        return AppHybridManager.resolveFlag(type);
    }

    @Override
    public String getReturnValue(HybridRequest request) {
        // Hands the page its params, defaulting to an empty JSON object.
        return getPageParamsOrDefault();
    }

    @Override
    public void onShow(HybridRequest request) {
        if (mTopBar == null) {
            return;
        }
        // Type picks the layout. Type 1 shows text only, and type 2 shows the icon only. Type 3
        // draws the icon left of the text; any other type shows both, with the icon as a separate
        // image. Example: type 2 skips setRightText, then shows the icon as an image.
        String tag = request.getParam("tag");
        String text = request.getParam("text");
        String icon = request.getParam("icon");
        int type = request.getParamForInt("type");
        // Stored so a later right-button click can recover this request.
        mTopBar.setTag(R.id.right_action, request);
        if (type != 2 && !TextUtils.isEmpty(text)) {
            mTopBar.setRightText(text);
        }
        if (type != 1) {
            int id = getMipmapId(icon);
            // An icon name that resolves to no resource leaves the icon unchanged.
            if (id != 0) {
                if (type == 3) {
                    mTopBar.setRightTextLeftDrawable(id);
                } else {
                    // The two favourite icons get a 70dp minimum width.
                    if (id == R.mipmap.ic_fav_knowledge || id == R.mipmap.ic_faved_knowledge) {
                        mTopBar.setRightImageMinWidth(DensityUtil.dp2px(70.0F));
                    }
                    mTopBar.setRightImageResource(id);
                }
            }
        }
    }

    public int getMipmapId(String icon) {
        try {
            // Looks in mipmap first, then drawable; 0 means neither was found or the lookup threw.
            int id = getResources().getIdentifier(icon, "mipmap", getPackageName());
            return id == 0 ? getResources().getIdentifier(icon, "drawable", getPackageName()) : id;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onGetData(HybridRequest request) {
        ViewGroup parent = mTopBar;
        if (parent == null) {
            return;
        }
        // Turns the right button into the permission switch. A click opens the dialog only if this
        // request's action is "addClassFliterButton"; otherwise the click goes back to the page.
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTag(R.id.right_action, request);
        mTopBar.setRightTextVisibility(View.VISIBLE);
        mTopBar.setRightTextLeftDrawable(R.mipmap.ic_authoirty);
        mTopBar.setRightTextLeftDrawablePadding(15);
        mTopBar.setRightText(R.string.authority_switch);
    }

    @Override
    public void onLoad(HybridRequest request) {

    }

    @Override
    public void sendRequest(HybridRequest request) {
        // Navigation requests are handled by AppHybridManager with this activity as context and
        // launcher.
        AppHybridManager.handleNavigate(this, this, request);
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public String getMemberInfo() {
        return null;
    }

    @Override
    public void share(HybridRequest request, ShareParams shareParams) {
        // Sharing goes through ActivityStack, passing null as its last argument.
        ActivityStack.getInstance().share(this, shareParams, null);
    }

    @Override
    public void onReload(HybridRequest request) {

    }

    @Override
    public void setPageParams(String pageParams) {
        mPageParams = pageParams;
    }

    public String getPageParamsOrDefault() {
        if (TextUtils.isEmpty(mPageParams)) {
            // Caches "{}" into mPageParams, so later calls return the same string.
            mPageParams = new JSONObject().toJSONString();
        }
        return mPageParams;
    }

    public void loadUrlDelayed(final String url) {
        WebView webView = getWebView();
        if (webView == null) {
            Logger2.error(TAG, "loadUrl: url is null");
            return;
        }
        // Posting defers setPageUrl to the web view's UI thread. JavascriptInterface methods such
        // as reload run off that thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                setPageUrl(url);
            }
        });
    }

    @Override
    public void onLog(HybridLogParams hybridLogParams) {
        // Web page events are forwarded to analytics with the page-supplied log data and type.
        AnalyticsLogger.logEvent(this, hybridLogParams.getLog(), hybridLogParams.getType());
    }

    @Override
    public void onCustomEvent(HybridCustomLogParams params) {

    }

    @Override
    public void onStartPage(HybridLogParams hybridLogParams) {
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        //代表从上一个page过来
        if (!TextUtils.isEmpty(getPageNameNumber())
                && !getPageNameNumber().equals(logger.getFrontPageNumber())) {
            setFromPage(logger.getFrontPage());
            setFromPageNumber(logger.getFrontPageNumber());
        }
        logger.setFrontPageNumber(getPageNameNumber());
        logger.setFrontPage(getPageName());
        // The upload type is set before the in-page log is built and sent with the page's own log
        // data.
        setUploadType(hybridLogParams.getType());
        AnalyticsLogger.logPageWithParams(this, buildInPageLog(), hybridLogParams.getLog(),hybridLogParams.getType());
    }

    @Override
    public void onEndPage(HybridLogParams hybridLogParams) {
        // Mirrors onStartPage for leaving the page, but does not change the front-page tracking.
        setUploadType(hybridLogParams.getType());
        AnalyticsLogger.logPageWithParams(this, buildOutPageLog(), hybridLogParams.getLog(),hybridLogParams.getType());
    }

    @Override
    public boolean shouldHandleUrl(String url) {
        // Returns whether AppHybridManager handled the URL via its hot-line match.
        return AppHybridManager.showHotLineIfMatch(this, url);
    }

    @Override
    public void onStart(HybridRequest request) {
        ViewGroup parent = mTopBar;
        if (parent == null) {
            return;
        }
        // Hides the whole right area of the top bar.
        mTopBar.setRightVisibility(View.GONE);
    }

    @Override
    public void showResult(HybridRequest request, String str, boolean z) {
        ViewGroup parent = mTopBar;
        if (parent == null) {
            return;
        }
        // The string becomes the top bar title, and the bar is made visible first in case it was
        // hidden.
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setText(str);
    }

    @Override
    public void onError(HybridError error) {
        // Kept only for the bridge's reload check; nothing clears it here.
        mError = error;
    }

    @Override
    public void onClose(HybridRequest request) {
        ViewGroup parent = mTopBar;
        if (parent == null) {
            return;
        }
        // Hides only the left image; the bar itself stays.
        mTopBar.setLeftImageVisibility(View.GONE);
    }

    @Override
    public void setPageUrl(String url) {
        FZWebView webView = getWebView();
        if (webView != null) {
            // mCurrentUrl is updated only when loadUrl was actually called, so it always holds the
            // last URL passed to the web view.
            webView.loadUrl(url);
            mCurrentUrl = url;
        }
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    @Override
    public String getStudentInfo() {
        return null;
    }

    @Override
    public void showLoadingDialog(String text) {
        // Called for the page's dialog.showLoading; the text itself is not used.
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter result is applied only if data is present, the result is RESULT_OK and
        // "key_filter_flag" is non-zero.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            Log.i(TAG, "onActivityResult: result is not ok");
            return;
        }
        int flag = data.getIntExtra("key_filter_flag", 0);
        if (flag != 0) {
            onFilterResult(data);
        }
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Reads back the request stored by onShow or onGetData; its action decides between the
        // permission dialog and calling the page.
        HybridRequest request = (HybridRequest) mTopBar.getTag(R.id.right_action);
        if (TextUtils.equals(request.getAction(), "addClassFliterButton")) {
            showSelectPermissionDialog();
        } else {
            // The stored request is sent back to the page with "onClickRightButton" as data.
            HybridManager.callJsWithData(getWebView(), request, "onClickRightButton");
        }
    }

    private void showSelectPermissionDialog() {
        UserManager userManager = UserManager.getInstance();
        // Stops a second dialog from opening while one is already showing.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            return;
        }
        HybridRequest right = (HybridRequest) mTopBar.getTag(R.id.right_action);
        // The "custom" int comes from the request that set up the right button.
        int custom = right.getParamForInt("custom");
        mPermissionDialog = new SelectPermissionDialog(this);
        mPermissionDialog.setData(userManager.getUserContainer(this));
        mPermissionDialog.setCustom(custom);
        mPermissionDialog.setOnSelectedListener(new SelectPermissionDialog.OnSelectedListener() {
            @Override
            public void onSelected(SelectedPermissionContainer container) {
                Log.i(TAG, "onSelected: ");
                onPermissionSelected(container);
            }
        });
        mPermissionDialog.show();
    }

    private void onFilterResult(Intent intent) {
        // The filter detail replaces the page params; a null value makes getPageParamsOrDefault
        // fall back to "{}".
        String filterStr = intent.getStringExtra("key_filter_detail");
        setPageParams(filterStr);
    }

    private void onPermissionSelected(SelectedPermissionContainer container) {
        // Converts the dialog selection using the user's container; a null result means nothing is
        // sent to the page.
        HybridCurrentInfo info = HybridCurrentInfo.fromContainer(container, UserManager.getInstance().getUserContainer(getContext()));
        if (info == null) {
            return;
        }
        Object tag = mTopBar.getTag(R.id.right_action);
        if (tag == null) {
            Logger2.error(TAG, "updateViewByClass: tag is null");
            return;
        }
        HybridRequest request = (HybridRequest) tag;
        // The page receives the converted info through the request that set up the button.
        HybridManager.callJsWithData(mWebView, request, info);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 如果重写了createJsBridge方法, 上面的JsBridge的任何方法都要对应重新实现一遍
     */
    private class JsBridge {

        @JavascriptInterface
        public void reload() {
            // Reloads only after an error was reported; otherwise a toast is shown.
            if (mError == null) {
                ToastUtils.show(AppHybridActivity.this, R.string.valid_url);
                return;
            }
            // Reloads the last URL passed to loadUrl, posted to the web view's thread.
            loadUrlDelayed(getCurrentUrl());
        }


    }
}
