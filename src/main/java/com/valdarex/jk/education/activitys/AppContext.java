/*
 * Application subclass that holds objects shared across the process: a Volley RequestQueue and an
 * image loader, each created on first request and then reused. saveClassInfo copies a chosen
 * grade, subject and class from a string map into DataStore, and initSdks passes startup work to
 * AppInitializer. from casts the given Context directly, so it must be handed the application
 * object; passing an activity throws ClassCastException.
 */
package com.valdarex.jk.education.activitys;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.h;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.utils.AppInitializer;
import com.valdarex.jk.education.utils.RequestQueueFactory;

import java.util.Map;

public class AppContext extends Application {


    private h imageLoader;
    private RequestQueue requestQueue;


    public static AppContext from(Context context) {
        return (AppContext) context;
    }


    public void initSdks() {
        AppInitializer.getInstance(this).init();
    }


    /**
     * Writes nothing unless all six grade, subject and class keys are present; gradeBaseId is
     * optional. Ids go through Integer.valueOf, so a non-numeric subjectId such as "a3" throws
     * NumberFormatException after gradeId and gradeName have already been stored.
     */
    public void saveClassInfo(Map<String, String> map) {
        if (map.containsKey("gradeId") && map.containsKey("gradeName") &&
                map.containsKey("subjectId") && map.containsKey("subjectName") &&
                map.containsKey("classId") && map.containsKey("className")) {
            DataStore.getInstance(this).setGradeId(Integer.valueOf(map.get("gradeId")));
            if (map.get("gradeBaseId") != null) {
                DataStore.getInstance(this).setGradeBaseId(Integer.valueOf(map.get("gradeBaseId")));
            }
            DataStore.getInstance(this).setGradeName(map.get("gradeName"));
            DataStore.getInstance(this).setSubjectId(Integer.valueOf(map.get("subjectId")));
            DataStore.getInstance(this).setSubjectName(map.get("subjectName"));
            DataStore.getInstance(this).setClassId(Integer.valueOf(map.get("classId")));
            DataStore.getInstance(this).setClassName(map.get("className"));
        }

    }


    public h getImageLoader() {
        if (imageLoader == null) {
            imageLoader = RequestQueueFactory.create(this);
        }

        return imageLoader;
    }


    /**
     * The first call creates the queue and later calls return the same instance; activities cancel
     * their tagged requests on this shared queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this);
        }

        return requestQueue;
    }
}
