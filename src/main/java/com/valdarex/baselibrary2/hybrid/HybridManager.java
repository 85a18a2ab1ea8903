/*
 * Routes requests from the web page to native handlers, chosen by service name, and sends messages
 * back to the page. The singleton's dispatch validates a request and hands it to a fresh handler
 * for its service. Static helpers wrap replies and page-lifecycle events as JSON. They deliver the
 * JSON through the bridge handler named "callback". The HTTP callback class is kept in a static
 * field and exposed only through its getter and setter.
 */
package com.valdarex.baselibrary2.hybrid;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequestJS;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.hybrid.handler.AppInfoHandler;
import com.valdarex.baselibrary2.hybrid.handler.BusinessDataHandler;
import com.valdarex.baselibrary2.hybrid.handler.DeviceInfoHandler;
import com.valdarex.baselibrary2.hybrid.handler.HttpRequestHandler;
import com.valdarex.baselibrary2.hybrid.handler.LogHandler;
import com.valdarex.baselibrary2.hybrid.handler.PageNavigationHandler;
import com.valdarex.baselibrary2.hybrid.handler.ShareHandler;
import com.valdarex.baselibrary2.hybrid.handler.StorageHandler;
import com.valdarex.baselibrary2.hybrid.handler.UiHandler;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.callback.HybridHttpCallBack;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.StringUtils;

public class HybridManager {

    private static final String MANAGER_TAG = "HybridManager";
    public static final String HYBRID_TAG = "hybrid";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HybridManager instance ;

    // 处理http请求的回调
    private static Class<? extends HybridHttpCallBack> webClientClass;

    public static Class<? extends HybridHttpCallBack> getWebClientClass() {
        return webClientClass;
    }

    public static void setWebClientClass(Class<? extends HybridHttpCallBack> always) {
        webClientClass = always;
    }

    /**
     * Every line is prefixed with the request's debug id, so interleaved requests can be told
     * apart in the log.
     */
    private void logRequest(HybridRequest requestInfo,String service,String action){
        Logger2.info(HYBRID_TAG, StringUtils.concat(" ======= ",requestInfo.getDebugId()," ",service," ========"));
        Logger2.info(HYBRID_TAG, StringUtils.concat(requestInfo.getDebugId()," ACTION : ",action));
        Logger2.info(HYBRID_TAG,StringUtils.concat(requestInfo.getDebugId()," PARAMS : ",requestInfo.getParams()));
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static HybridManager getInstance(){
        if(instance == null){
            synchronized (HybridManager.class){
                if(instance == null){
                    instance = new HybridManager();
                }
            }
        }
        return instance;
    }


    public static void bindWebView(HybridCallback callback, @NonNull FZWebView webView){
        // The controller reference is not kept, so any binding must be set up by its constructor.
        new WebViewController(webView,callback);
    }


    /**
     * Builds a success reply with errno 0 and copies service, action and callbackId from the
     * request, so the reply carries the same identifiers. A null request is dropped. A null
     * webView is handled in requestWeb, and data may be null.
     */
    public static void callJsWithData(FZWebView webView, HybridRequest requestInfo,Object data){
        if(requestInfo == null){
            Logger2.warn(MANAGER_TAG,"callJsWithData: requestInfo is null or data is null or view is null");
            return;
        }
        HybridRequestJS requestJs = new HybridRequestJS();
        requestJs.setErrno(0);
        requestJs.setService(requestInfo.getService());
        requestJs.setAction(requestInfo.getAction());
        requestJs.setCallbackId(requestInfo.getCallbackId());
        requestJs.setData(data);
        requestWeb(webView,JsonUtils.toJson(requestJs));
    }


    /**
     * A null webView is logged and the message dropped. The page's answer to the call is only
     * logged.
     */
    public static void requestWeb(FZWebView webView,String responseJson){
        if(webView == null){
            Logger2.warn(MANAGER_TAG,"requestWeb webView is null");
            return;
        }
        Logger2.info(HYBRID_TAG,"REQUEST-WEB : "+responseJson);
        webView.callHandler("callback", responseJson, new BridgeCallback() {
            @Override
            public void onCallBack(String data) {
                Logger2.info(MANAGER_TAG,"NaToJs callback: "+data);
            }
        });
    }

    /**
     * requestInfo must not be null, because getService is called on it first. Service names are
     * matched case-insensitively, so "Storage" reaches StorageHandler. Service strings do not
     * follow handler class names: "env", "account" and "plugin" map to AppInfoHandler,
     * BusinessDataHandler and ShareHandler.
     */
    public void dispatch(HybridCallback callback, HybridRequest requestInfo) {
        String service = requestInfo.getService();
        String action = requestInfo.getAction();

        logRequest(requestInfo,service,action);


        // Validation runs after logging, so rejected requests still appear in the log.
        if(TextUtils.isEmpty(service)){
            HybridResponder.sendErrorCode(requestInfo,40001);
            return;
        }
        if(TextUtils.isEmpty(action)){
            HybridResponder.sendErrorCode(requestInfo,40002);
            return;
        }
        if("device".equalsIgnoreCase(service)){
            DeviceInfoHandler handler = new DeviceInfoHandler();
            handler.dispatchAction(callback, requestInfo);
        }else if("env".equalsIgnoreCase(service)){
            AppInfoHandler handler = new AppInfoHandler();
            handler.dispatchAction(callback, requestInfo);
        }else if("storage".equalsIgnoreCase(service)){
            StorageHandler handler = new StorageHandler();
            handler.dispatchStorageAction(callback, requestInfo);
        }else if("http".equalsIgnoreCase(service)){
            HttpRequestHandler handler = new HttpRequestHandler();
            handler.dispatchAction(callback, requestInfo);
        }else if("ui".equalsIgnoreCase(service)){
            UiHandler handler = new UiHandler();
            handler.dispatchUiAction(callback, requestInfo);
        }else if("page".equalsIgnoreCase(service)){
            PageNavigationHandler handler = new PageNavigationHandler();
            handler.dispatchAction(callback, requestInfo);
        }else if("account".equalsIgnoreCase(service)){
            BusinessDataHandler handler = new BusinessDataHandler();
            handler.dispatchAction(callback, requestInfo);
        }else if("log".equalsIgnoreCase(service)){
            LogHandler handler = new LogHandler();
            handler.dispatchAction(callback, requestInfo);
        }else if("plugin".equalsIgnoreCase(service)){
            ShareHandler handler = new ShareHandler();
            handler.dispatchShareAction(callback, requestInfo);
        }else {
            HybridResponder.sendErrorCode(requestInfo,40001);
        }
    }

    /**
     * Event message with no callbackId. fastjson's toJSONString leaves out null values by default,
     * so "msg" does not appear in the sent JSON.
     */
    public static void notifyWillAppear(@NonNull FZWebView webView) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errno",0);
        jsonObject.put("msg",null);
        jsonObject.put("service","page");
        jsonObject.put("action", "willAppear");
        requestWeb(webView,jsonObject.toJSONString());
    }

    /**
     * Same as notifyWillAppear except for the action name.
     */
    public static void notifyWillDisappear(@NonNull FZWebView webView) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errno",0);
        jsonObject.put("msg",null);
        jsonObject.put("service","page");
        jsonObject.put("action", "willDisappear");
        requestWeb(webView,jsonObject.toJSONString());
    }
}
