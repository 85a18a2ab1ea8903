/*
 * Base activity that gives every page parameter lookup, content-view hooks, page analytics,
 * keyboard helpers and permission handling. A parameter is looked up first in the launching
 * Intent's data URI query, then in a Bundle cached from DataStore, then in the Intent extras.
 * onResume and onPause report the page name and referring page to Analytics, and onResume and
 * onStop add up visible time. onActivityResult passes results to nested fragments using an index
 * held in the upper 16 bits of the request code, and finish applies a slide transition.
 */
package com.valdarex.jk.education.activitys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.TeacherBean;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.utils.Analytics;
import com.valdarex.jk.education.utils.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Read from DataStore on the first lookup and cached once non-null, so params that another
     * page stores later are not seen by this activity.
     */
    private Bundle paramsBundle;
    private DataStore dataStore;

    public String pageTitle;
    protected String pageName;
    protected String pageRef;

    /**
     * Sum in milliseconds of every resume-to-stop span; resumeTime holds the start of the current
     * span.
     */
    public long visibleDuration = 0;
    public long resumeTime = 0;


    /**
     * Delivers the result with only the low 16 bits of the request code, e.g. 0x1000B becomes 11,
     * then recurses into each non-null fragment in the list from n().d(), so nested fragments at
     * every depth receive the same result.
     */
    private void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> fragments = fragment.n().d();
        if (fragments != null) {
            for (Fragment childFragment : fragments) {
                if (childFragment != null) {
                    dispatchFragmentResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }


    private Bundle getParamsBundle() {
        if (paramsBundle == null) {
            paramsBundle = getDataStore().getParams();
        }

        return paramsBundle;
    }


    /**
     * A URI query value wins over the DataStore bundle, which wins over the Intent extra; the
     * default is used only in the bundle and extra cases. A query value that is not a whole
     * number, such as "abc", throws NumberFormatException.
     */
    public int getIntParam(String key, int defaultValue) {
        Intent intent = getIntent();

        if (intent.getData() != null && intent.getData().getQueryParameterNames().contains(key)) {
            return Integer.valueOf(intent.getData().getQueryParameter(key));
        } else if (getParamsBundle() != null && getParamsBundle().containsKey(key)) {
            return getParamsBundle().getInt(key, defaultValue);
        }

        return intent.getIntExtra(key, defaultValue);
    }


    /**
     * Same lookup order as getIntParam; returns null when the key is found in none of the three
     * places.
     */
    public String getStringParam(String key) {
        Intent intent = getIntent();

        if (intent.getData() != null && intent.getData().getQueryParameterNames().contains(key)) {
            return intent.getData().getQueryParameter(key);
        } else if (getParamsBundle() != null && getParamsBundle().containsKey(key)) {
            return getParamsBundle().getString(key);
        }

        return intent.getStringExtra(key);
    }


    /**
     * Looks only in the DataStore bundle and then the Intent extras, never in the URI query.
     */
    public Object getSerializableParam(String key) {
        if (getParamsBundle() != null && getParamsBundle().containsKey(key)) {
            return getParamsBundle().getSerializable(key);
        }

        return getIntent().getSerializableExtra(key);
    }


    /**
     * Each setContentView overload calls onContentSet and then a hook for that overload, both
     * after the view is in place, so subclasses can override them to find views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        onContentSet();
        onLayoutInflated();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        onContentSet();
        onContentViewAttached(view);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        onContentSet();
        onContentViewAttachedWithParams(view, params);
    }


    protected void onContentSet() {

    }


    protected void onLayoutInflated() {

    }


    protected void onContentViewAttachedWithParams(View view, ViewGroup.LayoutParams params) {

    }


    protected void onContentViewAttached(View view) {

    }


    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * onBeforeExit runs before finish, so subclass work there happens while the activity is still
     * running; exits that call finish directly skip it.
     */
    public void closePage() {
        onBeforeExit();
        finish();
    }


    public void onBeforeExit() {

    }


    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    public void setPageRef(String pageRef) {
        this.pageRef = pageRef;
    }


    public String getPageName() {
        return pageName;
    }


    public String getPageRef() {
        return pageRef;
    }


    public DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = DataStore.getInstance(this);
        }

        return dataStore;
    }


    public TeacherBean getCurrentTeacher() {
        return getDataStore().getTeacher();
    }


    //将Activity内的Fragment包含的子Fragment的onActivityResult传递下去
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This override does not call super, so results reach fragments only through this routing.
        // The upper 16 bits hold a one-based index, and zero delivers nothing; e.g. 0x2000B gives
        // index 2, which is position 1 in fragmentManager.d().
        q fragmentManager = e();
        int index = requestCode >> 16;

        // A null list or an index outside it is logged and the result is dropped.
        if (index != 0) {
            index--;
            if (fragmentManager.d() == null || index < 0
                    || index >= fragmentManager.d().size()) {

                Log.w("BaseActivity", "Activity result fragment index out of range: 0x"
                        + Integer.toHexString(requestCode));
                return;
            }

            Fragment fragment = fragmentManager.d().get(index);
            if (fragment == null) {
                Log.w("BaseActivity", "Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                dispatchFragmentResult(fragment, requestCode, resultCode, data);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reports leaving the page (false) with its referrer, for any page with a non-empty name.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!TextUtils.isEmpty(getPageName())) {
            Analytics.getInstance(getApplicationContext()).trackPage(false, getPageName(), getPageRef());
        }
    }

    /**
     * The keyboard is shown 600 ms later on the thread of a new Timer created for each call.
     */
    public void showKeyboard(final EditText editText) {
        // 显示（调用InputMethodManager的showSoftInput()显示软键盘）
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            }
        }, 600);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void a(int requestCode, List<String> perms) {

    }


    /**
     * If any of perms was permanently denied, builds an AppSettingsDialog from the rationale,
     * settings-title, setting and cancel strings and the value 125; otherwise does nothing.
     */
    @Override
    public void b(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .a(getString(R.string.title_settings_dialog))
                    .b(getString(R.string.setting))
                    .a(getString(R.string.cancel), null)
                    .a(125)
                    .a()
                    .a();
        }
    }


    /**
     * Stores the start of the visible span and reports entering the page, except for unnamed pages
     * and the page named 首页.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();

        if (!TextUtils.isEmpty(getPageName()) && !getPageName().equals("首页")) {
            Analytics.getInstance(getApplicationContext()).trackPage(true, getPageName(), getPageRef());
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Adds this resume-to-stop span; e.g. resumed at 1000 ms and stopped at 4500 ms adds 3500
        // ms.
        visibleDuration += (System.currentTimeMillis() - resumeTime);
    }


    /**
     * Checks the top activity of the most recent running task by substring, so a name like "Main"
     * matches any class name that contains it.
     */
    public boolean isTopActivity(String activityName) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        Logger.log(cn.getClassName());
        return cn.getClassName().contains(activityName);
    }


    @Override
    public void finish() {
        super.finish();

        // The transition override comes after super.finish so it applies to the closing of this
        // activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
