/*
 * Keeps a list of live activities in creation order so the most recently created one can be
 * fetched, and forwards each start and stop event to ActivityStateManager. registerCallbacks must
 * be called with the Application first; until then the list stays empty and getTopActivity returns
 * null.
 */
package com.bytedance.ug.sdk.share.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.share.impl.manager.ActivityStateManager;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取Activity，或者监听所有Activity的生命周期
 */
public final class ActivityTracker {

    /**
     * Ordered from oldest to newest creation; an entry leaves only when its activity is destroyed.
     */
    private static LinkedList<Activity> activities = new LinkedList<Activity>();

    /**
     * 获取当前最前端的Activity
     * @return Top activity
     */
    public static Activity getTopActivity() {
        // The last element is the newest activity still alive, not necessarily the resumed one,
        // because resume events never reorder the list.
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * 注册Activity的生命周期
     * @param app Application
     */
    public static void registerCallbacks(Application app){
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            ConcurrentHashMap<String,ViewTreeObserver.OnWindowFocusChangeListener> focusListeners = new ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener>();

            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                try{
                    // Removing before adding keeps each activity in the list at most once, placed
                    // at the tail.
                    activities.remove(activity);
                    activities.add(activity);
                }catch (Throwable e){ /*do nothing*/ }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try{
                    activities.remove(activity);
                }catch (Throwable e){ /*do nothing*/ }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Start and stop are passed on unchanged, so ActivityStateManager sees every
                // visibility change in the app.
                ActivityStateManager.getInstance().onStarted(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityStateManager.getInstance().onStopped(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }




}
