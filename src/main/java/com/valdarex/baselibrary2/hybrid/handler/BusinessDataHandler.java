/*
 * Answers the web page's business-data queries. dispatchAction turns the request's action string
 * into a call on one of the AccountService methods. Almost every method just forwards the value of
 * one HybridCallback accessor as success data, so the callback owns all the data and this class
 * holds no state. getMessageCount is the only method that reads a request parameter and can refuse
 * the request. An action that matches no branch gets error code 40002.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.AccountService;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;

public class BusinessDataHandler extends HybridResponder implements AccountService {


    @Override
    public void getAccountSchools(HybridCallback callback, HybridRequest request) {
        // The value goes to the page exactly as the callback accessor returns it. What it
        // contains, or whether it is null, is decided entirely by the callback.
        sendSuccessData(request, callback.getMemberInfo());
    }

    @Override
    public void getTeacherInfo(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getAccount());
    }

    @Override
    public void getSchool(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getAccountSchool());
    }

    @Override
    public void getMemberInfo(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getStudentInfo());
    }

    @Override
    public void getStudentInfo(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getLocation());
    }

    @Override
    public void getPosts(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getCurrentOrg());
    }

    @Override
    public void getMessageCount(HybridCallback callback, HybridRequest request) {
        // A type of 0 is refused with an error message, and the callback is never asked. Any other
        // value, for example 2, is passed to callback.getMessageCount, and the result is returned
        // as success data.
        int type = request.getParamForInt("type");
        if (type == 0) {
            sendErrorMessage(request, "type is invalid");
            return;
        }

        sendSuccessData(request, callback.getMessageCount(type));
    }

    @Override
    public void getLocation(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getSchool());
    }

    @Override
    public void getResources(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, callback.getTeacherInfo());
    }

    /**
     * Action names are compared exactly and case-sensitively. The message-count action is spelled
     * "getMessageCount", with its prefix, unlike the other names. A null action fails every
     * comparison and reaches the error branch.
     */
    public void dispatchAction(HybridCallback callback, HybridRequest request) {
        if (TextUtils.equals(request.getAction(), "teacherInfo")) {
            getTeacherInfo(callback, request);
        } else if (TextUtils.equals(request.getAction(), "school")) {
            getSchool(callback, request);
        } else if (TextUtils.equals(request.getAction(), "accountSchools")) {
            getAccountSchools(callback, request);
        } else if (TextUtils.equals(request.getAction(), "resources")) {
            getResources(callback, request);
        } else if (TextUtils.equals(request.getAction(), "posts")) {
            getPosts(callback, request);
        } else if (TextUtils.equals(request.getAction(), "currentOrg")) {
            getCurrentOrg(callback, request);
        } else if (TextUtils.equals(request.getAction(), "location")) {
            getLocation(callback, request);
        } else if (TextUtils.equals(request.getAction(), "studentInfo")) {
            getStudentInfo(callback, request);
        } else if (TextUtils.equals(request.getAction(), "memberInfo")) {
            getMemberInfo(callback, request);
        } else if (TextUtils.equals(request.getAction(), "getMessageCount")) {
            getMessageCount(callback, request);
        }else {
            // The same 40002 code is used by the other handlers for an unrecognised action.
            sendErrorCode(request, 40002);
        }
    }

    @Override
    public void getCurrentOrg(HybridCallback callback, HybridRequest request) {
        // Like the other getters, this only relays the callback accessor's result with
        // sendSuccessData.
        sendSuccessData(request, callback.getPosts());
    }
}
