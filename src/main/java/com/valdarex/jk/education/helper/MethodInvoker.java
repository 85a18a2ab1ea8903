package com.valdarex.jk.education.helper;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a public method found by name and parameter types.
 */
public class MethodInvoker {
    private static final String TAG = "MethodInvoker";

    /**
     * @return what the method returns, or null when the target has no such method or it throws
     */
    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) {
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w(TAG, "invokeMethod: " + name + " on " + target.getClass().getName(), e);
            return null;
        }
    }
}
