package com.valdarex.jk.education.helper;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Reads and writes a field declared by a named class (private ones too) on a target object.
 */
public class MethodInvoker {
    private static final String TAG = "MethodInvoker";

    /**
     * @return the field's value, or null when the class has no such field
     */
    public static Object getField(Object target, String className, String fieldName) {
        try {
            return field(className, fieldName).get(target);
        } catch (Exception e) {
            Log.w(TAG, "getField: " + className + "." + fieldName, e);
            return null;
        }
    }

    public static void setField(Object target, String className, String fieldName, Object value) {
        try {
            field(className, fieldName).set(target, value);
        } catch (Exception e) {
            Log.w(TAG, "setField: " + className + "." + fieldName, e);
        }
    }

    private static Field field(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }
}
