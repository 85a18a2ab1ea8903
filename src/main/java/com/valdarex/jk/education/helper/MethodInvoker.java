package com.valdarex.jk.education.helper;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls a public method found by name and parameter types; reads and writes declared fields.
 */
public class MethodInvoker {
    private static final String TAG = "MethodInvoker";

    /**
     * @return what the method returns, or null when the target has no such method or it throws
     */
    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) {
        try {
            // getMethod finds only public methods, including inherited ones. The types must match
            // exactly, so an int parameter needs int.class, not Integer.class.
            Method method = target.getClass().getMethod(name, types);
            // A void method also yields null, so null alone does not show failure. Exceptions
            // thrown inside arrive wrapped and are logged.
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w(TAG, "invokeMethod: " + name + " on " + target.getClass().getName(), e);
            return null;
        }
    }

    /**
     * Reads a field declared by the named class (e.g. a framework superclass's private field).
     *
     * @return the value, or null when the class has no such field
     */
    public static Object getField(Object target, String className, String fieldName) {
        try {
            // getDeclaredField searches only the named class, not its superclasses, which is why
            // the declaring class is named apart from target.
            Field field = Class.forName(className).getDeclaredField(fieldName);
            // This is needed for private fields; without it, get throws and null comes back.
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            Log.w(TAG, "getField: " + className + "." + fieldName, e);
            return null;
        }
    }

    /** Writes a field declared by the named class; nothing happens when it has no such field. */
    public static void setField(Object target, String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            // A failure is only logged, so the caller cannot tell whether the write happened.
            Log.w(TAG, "setField: " + className + "." + fieldName, e);
        }
    }
}
