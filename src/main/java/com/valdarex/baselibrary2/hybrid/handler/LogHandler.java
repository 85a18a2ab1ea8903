/*
 * Receives logging actions from the web page and passes them to a LogCallback. Each action checks
 * its required parameters, answers with an error message if one is empty, and otherwise builds a
 * model object and gives it to the callback. It then echoes a success string describing what was
 * logged. toLogParams is shared by the start, end and features actions. fillLogInfo is a separate
 * static helper that fills a LogInfo from JSON through reflection.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarex.baselibrary2.hybrid.callback.LogCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.hybrid.service.LogService;
import com.valdarex.baselibrary2.model.log.HybridCustomLogParams;
import com.valdarex.baselibrary2.model.log.HybridLogExtraParams;
import com.valdarex.baselibrary2.model.log.HybridLogParams;
import com.valdarex.baselibrary2.model.log.LogInfo;
import com.valdarex.baselibrary2.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class LogHandler extends HybridResponder implements LogService {

    private HybridLogParams toLogParams(HybridRequest hybridRequest, String paramJson) {
        // The raw params JSON is stored unparsed next to the integer type parameter. Parsing, if
        // any, is left to the callback.
        int type = hybridRequest.getParamForInt("type");
        HybridLogParams hybridLogParams = new HybridLogParams();
        hybridLogParams.setLog(paramJson);
        hybridLogParams.setType(type);
        return hybridLogParams;
    }

    // For each key of the JSON object, calls the setter of logInfo whose name is "set" + key, ignoring case.
    public static void fillLogInfo(@NonNull LogInfo logInfo, String paramJson) {
        // An empty string, or JSON that parses to a null or empty map, returns without touching
        // logInfo.
        if (TextUtils.isEmpty(paramJson)) {
            return;
        }
        final Map<String, String> logMap = JSON.parseObject(paramJson, new TypeReference<Map<String, String>>() {
        });
        if (logMap == null || logMap.isEmpty()) {
            return;
        }

        // getMethods returns the public methods, including inherited ones, in no guaranteed order.
        // With case-insensitive matching, a key like "pageName" finds setPageName, and only the
        // first matching method is invoked because of the break.
        final Method[] methods = logInfo.getClass().getMethods();

        try {
            for (Map.Entry<String, String> entry : logMap.entrySet()) {
                for (Method method : methods) {
                    if (method.getName().equalsIgnoreCase("set" + entry.getKey())) {
                        // The value is always passed as a String, so a matching setter must take
                        // one String argument. The catches sit outside both loops, so a failing
                        // setter also stops every later key from being applied.
                        method.invoke(logInfo, entry.getValue());
                        break;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logFeatures(LogCallback callback, HybridRequest request) {
        String paramJson = request.getParam("params");
        if (TextUtils.isEmpty(paramJson)) {
            sendErrorMessage(request, "params is null");
            return;
        }
        // The callback is notified before the success reply. The reply echoes the params string
        // unchanged.
        callback.onLog(toLogParams(request, paramJson));
        sendSuccessData(request, StringUtils.concat("action: features , params =  ", paramJson));
    }

    @Override
    public void setExtraParams(LogCallback callback, HybridRequest request) {
        String pageName = request.getParam("pageName");
        String pageNumber = request.getParam("pageNumber");
        // Both values are required. The error echoes them, for example "pageName = home ,
        // pageNumber = null".
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageNumber)) {
            sendErrorMessage(request, "pageName = " + pageName + " ,  pageNumber = " + pageNumber);
            return;
        }
        final HybridLogExtraParams hybridLogExtraParams = new HybridLogExtraParams();
        hybridLogExtraParams.setPageName(pageName);
        hybridLogExtraParams.setPageNumber(pageNumber);
        callback.onExtraParams(hybridLogExtraParams);
        // The reply shows the extra params serialised back to JSON with fastjson.
        sendSuccessData(request, StringUtils.concat("action: setExtraParams , params =  ", JSON.toJSON(hybridLogExtraParams)));
    }

    @Override
    public void logEndPage(LogCallback callback, HybridRequest request) {
        String paramJson = request.getParam("params");
        if (TextUtils.isEmpty(paramJson)) {
            sendErrorMessage(request, "params is null");
            return;
        }
        callback.onEndPage(toLogParams(request, paramJson));
        sendSuccessData(request, StringUtils.concat("action: endPage , params =  ", paramJson));
    }

    /**
     * Unlike the other handlers, an unrecognised action here gets the message "action is error"
     * instead of a numeric code.
     */
    public void dispatchAction(LogCallback callback, HybridRequest request) {
        if (TextUtils.equals(request.getAction(), "startPage")) {
            logStartPage(callback, request);
        } else if (TextUtils.equals(request.getAction(), "endPage")) {
            logEndPage(callback, request);
        } else if (TextUtils.equals(request.getAction(), "features")) {
            logFeatures(callback, request);
        } else if (TextUtils.equals(request.getAction(), "setExtraParams")) {
            setExtraParams(callback, request);
        } else if (TextUtils.equals(request.getAction(), "customEvent")) {
            logCustomEvent(callback, request);
        } else {
            sendErrorMessage(request, "action is error");
        }
    }

    @Override
    public void logCustomEvent(LogCallback callback, HybridRequest request) {
        int type = request.getParamForInt("type");
        String eventId = request.getParam("eventId");
        String number = request.getParam("number");
        String content = request.getParam("content");
        // Only eventId is required. The type, number and content parameters may be missing.
        if (TextUtils.isEmpty(eventId)) {
            sendErrorMessage(request, "eventId = " + eventId);
            return;
        }

        HybridCustomLogParams hybridCustomLogParams = new HybridCustomLogParams();
        hybridCustomLogParams.setType(type);
        hybridCustomLogParams.setEventId(eventId);
        // An empty number is stored as null. Otherwise it is parsed, so "12" becomes 12.
        // Non-numeric text makes Integer.valueOf throw NumberFormatException before the callback
        // runs and before any reply is sent.
        hybridCustomLogParams.setNumber(TextUtils.isEmpty(number) ? null : Integer.valueOf(number));
        hybridCustomLogParams.setContent(content);
        callback.onCustomEvent(hybridCustomLogParams);
        sendSuccessData(request, "success");
    }


    @Override
    public void logStartPage(LogCallback callback, HybridRequest request) {
        String paramJson = request.getParam("params");
        if (TextUtils.isEmpty(paramJson)) {
            sendErrorMessage(request, "params is null");
            return;
        }

        // This follows the same pattern as logEndPage and logFeatures, with only the callback
        // method and the echoed action name changing.
        callback.onStartPage(toLogParams(request, paramJson));
        sendSuccessData(request, StringUtils.concat("action: startPage , params =  ", paramJson));
    }
}
