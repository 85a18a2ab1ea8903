/*
 * Singleton that asks LocationUtils for a fix when location permissions are granted, and keeps the
 * last fix delivered to its onLocation callback. Every getter reads that one cached field.
 * getLocation never returns null and substitutes a fresh empty Location instead. The text getters
 * return a caller-chosen default until a fix arrives.
 */
package com.valdarex.jk.education.logging;

import android.Manifest;
import android.app.Activity;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.location.LocationCallback;
import com.valdarex.baselibrary2.location.LocationUtils;
import com.valdarex.baselibrary2.message.PermissionHelper;

public class LocationManager implements LocationCallback {
    private static volatile LocationManager instance;
    private com.valdarex.baselibrary2.model.Location location;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onLocation(com.valdarex.baselibrary2.model.Location location) {
        // Each delivery replaces the previous fix. Nothing here clears it, so the last known value
        // persists.
        this.location = location;
    }

    public String getLocationTip() {
        if (location == null) {
            return null;
        }
        return "";
    }

    public com.valdarex.baselibrary2.model.Location getLocation() {
        if (location == null) {
            return new com.valdarex.baselibrary2.model.Location();
        }
        return location;
    }

    public String getLocationText() {
        return getLocationTextOrDefault("");
    }

    /**
     * Before the first onLocation call this returns def unchanged; for example, getLocationText
     * then gives an empty string.
     */
    public String getLocationTextOrDefault(String def) {
        if (this.location == null) {
            return def;
        }
        return location.toString();
    }

    /**
     * 已授予定位权限时请求定位信息，否则只记录日志
     */
    public void requestLocation(Activity context) {
        // Both coarse and fine permission are passed to hasPermissions together.
        boolean locationPermissionGranted = PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermissionGranted) {
            LocationUtils.requestLocation(context, this);
        } else {
            Logger2.info("未开启定位，无法获取定位信息");
        }
    }
}
