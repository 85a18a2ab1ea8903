/*
 * Static helpers that answer a hybrid web page's requests from native code. The query methods read
 * the signed-in account through the UserManager singleton and return bean objects for the bridge
 * to hand to the page. Most of them return null when no user container is loaded.
 * showHotLineIfMatch opens the hot-line dialog for a matching number, and openHybridPage forwards
 * to HybridNavigator. handleNavigate uses the request's type to open a native page, open one for a
 * result, or pass the url and params to a HybridPageLauncher.
 */
package com.valdarex.jk.education.hybrid.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valdarex.baselibrary2.hybrid.HybridManager;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Role;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.SchoolYear;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.hybrid.HybridCurrentInfo;
import com.valdarex.jk.education.beans.hybrid.HybridRoleInList;
import com.valdarex.jk.education.beans.hybrid.HybridSchool;
import com.valdarex.jk.education.beans.hybrid.HybridUser;
import com.valdarex.jk.education.helper.JsonUtils;
import com.valdarex.baselibrary2.util.NetworkUtils;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.module.hybrid.navigator.HybridNavigator;
import com.valdarex.jk.education.views.dialog.HotLineDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHybridManager extends HybridManager {
    private static final String LOG_TAG = "AppHybridManager";

    /**
     * Intent extra key under which the page's params string is passed to the opened page.
     */
    public static final String PAGE_PARAMS_KEY = "pageParams";

    public static boolean showHotLineIfMatch(Context context,String phoneNumber){
        // A null or blank number never matches. Both sides drop dashes and outer spaces, so
        // "12-34" matches a hot-line string "1234". On a match the dialog is shown and true is
        // returned.
        if(phoneNumber!=null && !TextUtils.isEmpty(phoneNumber.trim())){
            String cs = context.getString(R.string.customer_service_hot_line).replaceAll("-", "").trim();
            String number = phoneNumber.replaceAll("-","").trim();
            if(TextUtils.equals(cs,number)){
                new HotLineDialog(context).show();
                return true;
            }

        }
        return false;
    }

    public static void openHybridPage(Activity context, HybridRequest request) {
        HybridNavigator.INSTANCE.navigation(context, request);
    }

    /**
     * 获取当前选择用户 信息
     * @param context
     * @return 当前用户信息
     */
    public static Object getCurrentInfo(Context context){
        UserManager userManager = UserManager.getInstance();
        // Built from the selected permission and the user container; returns null when
        // fromContainer gives null.
        HybridCurrentInfo userInfo = HybridCurrentInfo.fromContainer(userManager.getSelectedPermission(context),
                userManager.getUserContainer(context));
        return userInfo == null ? null : userInfo;
    }

    /**
     * 获取当前账户 对应的 角色列表（含学校信息）
     * @param context
     * @return 角色列表
     */
    public static Object getAccountSchoolList(Context context){
        UserContainer userContainer = UserManager.getInstance().getUserContainer(context);
        if(userContainer == null){
            Logger2.warn(LOG_TAG, "getAccountSchool: use is null");
            return null;
        }else{
            // Flattens school, school year and role into one list, tagging each entry with its
            // school id, name and year. An account with no schools gives an empty list, not null.
            List<HybridRoleInList> result = new ArrayList<>();
            for (School o : userContainer.getSchools()) {
                for (SchoolYear o1 : o.getSchoolYears()) {
                    for (Role permission : o1.getRoles()) {
                        HybridRoleInList hybridRoleInList = HybridRoleInList.form(permission);
                        hybridRoleInList.setSchoolId(o.getId());
                        hybridRoleInList.setSchoolName(o.getSchoolName());
                        hybridRoleInList.setSchoolYear(o1.getSchoolYear());
                        result.add(hybridRoleInList);
                    }

                }
            }
            return result;
        }
    }

    /**
     * 获取当前账户 对应的 资源列表
     * @param context
     * @return 资源列表
     */
    public static Object getAccountResources(Context context){
        UserContainer userContainer = UserManager.getInstance().getUserContainer(context);
        if(userContainer == null){
            Logger2.warn(LOG_TAG, "getAccountSchool: use is null");
            return null;
        }else{
            return userContainer.getResources();
        }
    }

    /**
     * 获取当前账户 对应的 学校列表
     * @param context
     * @return 学校列表
     */
    public static Object getAccountSchool(Context context){
        UserContainer userContainer = UserManager.getInstance().getUserContainer(context);
        if(userContainer == null){
            Logger2.warn(LOG_TAG, "getAccountSchool: use is null");
            return null;
        }else{
            return HybridSchool.from(userContainer);
        }
    }

    /**
     * 获取定位信息
     * @return 定位位置信息
     */
    public static Object getLocationInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the IP is filled from the device; the coordinates are 0 and the address is
            // empty.
            jsonObject.put("longitude",0);
            jsonObject.put("latitude",0);
            jsonObject.put("address","");
            jsonObject.put("ip", NetworkUtils.getIpAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page gets what the bridge's JSON writer (fastjson) writes, so the object is handed over
        // as one of its objects.
        return JSON.parseObject(jsonObject.toString());
    }

    /**
     * 获取当前用户 信息
     * @param context
     * @return 当前用户信息
     */
    public static Object getTeacherInfo(Context context){
        UserContainer userContainer = UserManager.getInstance().getUserContainer(context);
        if(userContainer == null){
            Logger2.warn(LOG_TAG, "getTeacherInfo: use is null");
            return null;
        }else{
            HybridUser teacherInfo = HybridUser.fromUser(context,userContainer);
            return teacherInfo;
        }
    }

    private static void openPageWithParams(Context context, HybridRequest request, String url) {
        // Reads params.params from the web data as a string; all three helpers below read it from
        // the same path.
        String pageParams = JsonUtils.getStringByPath(request.getWebData(), "params", "params");
        RouteNavigator.with(context).url(url).putExtra(PAGE_PARAMS_KEY, pageParams).navigate();
    }

    private static void openPageWithParamsForResult(Context context, HybridRequest request, String url) {
        String pageParams = JsonUtils.getStringByPath(request.getWebData(), "params", "params");
        // Request code 5001: the caller's result handler must check this code to receive the
        // page's result.
        RouteNavigator.with(context).url(url).putExtra(PAGE_PARAMS_KEY, pageParams).requestCode(5001).navigate();
    }

    /**
     * Opens nothing itself: the launcher receives the params and url and decides how to load them.
     */
    private static void applyPageParams(HybridPageLauncher launcher, HybridRequest request, String url) {
        String pageParams = JsonUtils.getStringByPath(request.getWebData(), "params", "params");
        launcher.setPageParams(pageParams);
        launcher.setPageUrl(url);
    }

    public static void handleNavigate(Context context, HybridPageLauncher launcher, HybridRequest request) {
        // Type 0 opens url as a new page, 1 hands it to the launcher, and 2 opens it for a result;
        // any other type is ignored.
        int type = request.getParamForInt("type");
        String url = request.getParam("url");
        switch (type) {
            case 0:
                openPageWithParams(context, request, url);
                break;
            case 1:
                applyPageParams(launcher, request, url);
                break;
            case 2:
                openPageWithParamsForResult(context, request, url);
                break;
            default:
                break;
        }
    }

    public static int resolveFlag(int flag) {
        int resolveFlag = 0;
        return resolveFlag;

    }
}
