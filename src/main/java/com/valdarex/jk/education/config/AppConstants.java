/*
 * Holds app-wide constants: client identity values, HTTP header names and storage paths.
 * STORAGE_DIR and IMAGES_DIR are computed once, when the class is first initialized, so they
 * reflect the external storage directory at that moment.
 */
package com.valdarex.jk.education.config;

import android.os.Environment;

import com.valdarex.baselibrary2.util.StringUtils;

public class AppConstants {
    public static final String APP_NAME = "E-K教师端";
    public static final String APP_CODE = "ek_teacher";
    public static final int CLIENT_CODE = 2767;
    public static final String CLIENT_TYPE = "12";

    public static final String CLIENT_VALUE_HEADER = "Client-Value";
    public static final String VERSION_CODE_HEADER = "Version-Code";
    public static final String VERSION_TYPE_HEADER = "Version-Type";
    public static final String VERSION_NAME_HEADER = "Version-Name";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String VERSION_PATH = "/northwind/teacher/version/";
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/northwind/teacher";
    /**
     * Relies on STORAGE_DIR being declared above it, since static fields are initialized in
     * textual order.
     */
    public static final String IMAGES_DIR = StringUtils.concat(STORAGE_DIR, "/images");
}
