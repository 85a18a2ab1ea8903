/*
 * Reports failed checks, messages and caught throwables to a monitoring log, and the check methods
 * return the tested condition so callers can use them inside if statements. Each public method
 * first asks EnsureDelegate for an ensure service and, if one is registered, hands the call to it.
 * The private fallbacks run only when no service is registered. They capture the current thread's
 * stack, take class, method and line from the frame at a fixed index, build a JSON event and pass
 * it to MonitorReporter under the log type core_exception_monitor. Stack-only events carry
 * exception_type 1 and the whole captured stack. Throwable events carry exception_type 0 and the
 * throwable's own trace, and are dropped first if shouldReport rejects them.
 */
package com.bytedance.article.common.monitor.exception;

import android.text.TextUtils;

import com.bytedance.apm.util.StackUtils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class ExceptionMonitor {
    private static boolean enabled;

    /**
     * In the fallback, condition is returned unchanged and a report is sent only when it is false;
     * when a service is registered, the service's result is returned instead.
     */
    public static boolean ensureTrue(boolean condition) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureTrue(condition) : reportIfFalse(condition);
    }

    public static boolean ensureTrueWithMessage(boolean condition, String message) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureTrueWithMessage(condition, message) : reportIfFalseWithMessage(condition, message);
    }

    /**
     * The WithExtras fallbacks go through reportNonCoreStack, which sends with immediate false and
     * puts the extras under custom.
     */
    public static boolean ensureTrueWithExtras(boolean condition, String message, Map<String,String> extraMessages) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureTrueWithExtras(condition, message, extraMessages) : reportIfFalseWithExtras(condition, message, extraMessages);
    }

    /**
     * This is the inverse check: the fallback reports when condition is true and still returns
     * condition itself, so ensureFalse(true) sends a report and returns true.
     */
    public static boolean ensureFalse(boolean condition) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureFalse(condition) : reportIfTrue(condition);
    }

    public static boolean ensureFalseWithMessage(boolean condition, String message) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureFalseWithMessage(condition, message) : reportIfTrueWithMessage(condition, message);
    }

    public static boolean ensureFalseWithExtras(boolean condition, String message, Map<String,String> extraMessages) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureFalseWithExtras(condition, message, extraMessages) : reportIfTrueWithExtras(condition, message, extraMessages);
    }

    /**
     * A null collection counts as empty: the fallback reports for null or size zero and returns
     * false, and returns true otherwise.
     */
    public static boolean ensureNotEmpty(Collection collection) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureNotEmpty(collection) : reportIfEmpty(collection);
    }

    /**
     * The fallback returns whether object is non-null and reports only for null; the WithMessage
     * form also sends the message.
     */
    public static boolean ensureNotNull(Object object) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureNotNull(object) : reportIfNull(object);
    }

    public static boolean ensureNotNullWithMessage(Object object, String message) {
        return com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null? com.bytedance.services.apm.api.EnsureDelegate.ensureNotNullWithMessage(object, message) : reportIfNullWithMessage(object, message);
    }

    public static void reportCurrentStack() {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportCurrentStack();
        } else {
            reportDefaultStack();
        }
    }

    public static void reportMessage(String message) {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportMessage(message);
        } else {
            reportMessageStack(message);
        }
    }

    public static void reportWithExtras(String message, Map<String,String> extras) {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportWithExtras(message, extras);
        } else {
            reportMessageWithExtras(message, extras);
        }
    }

    public static void reportCaught(Throwable throwable) {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportCaught(throwable);
        } else {
            reportCaughtCore(throwable);
        }
    }

    public static void reportCaughtWithMessage(Throwable throwable, String message) {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportCaughtWithMessage(throwable, message);
        } else {
            reportCaughtCoreWithMessage(throwable, message);
        }
    }

    /**
     * Unlike the other two caught-throwable fallbacks, this one marks the event non-core (is_core
     * 0) and attaches extras under custom; it is still sent with immediate true.
     */
    public static void reportCaughtWithExtras(Throwable throwable, String message, Map<String,String> extras) {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportCaughtWithExtras(throwable, message, extras);
        } else {
            reportCaughtNonCoreWithExtras(throwable, message, extras);
        }
    }

    private static boolean reportIfFalse(boolean condition) {
        if (!condition) {
            // Depth 3 indexes the array captured here, and a report is produced only if that array
            // has at least five elements.
            reportCoreStack(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return condition;
    }

    private static boolean reportIfFalseWithMessage(boolean condition, String message) {
        if (!condition) {
            reportCoreStack(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
        return condition;
    }

    private static boolean reportIfFalseWithExtras(boolean condition, String message, Map<String, String> extras) {
        if (!condition) {
            reportNonCoreStack(message, extras);
        }
        return condition;
    }

    private static boolean reportIfTrue(boolean condition) {
        if (condition) {
            reportCoreStack(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return condition;
    }

    private static boolean reportIfTrueWithMessage(boolean condition, String message) {
        if (condition) {
            reportCoreStack(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
        return condition;
    }

    private static boolean reportIfTrueWithExtras(boolean condition, String message, Map<String, String> extras) {
        if (condition) {
            reportNonCoreStack(message, extras);
        }
        return condition;
    }

    private static boolean reportIfEmpty(Collection collection) {
        boolean notEmpty;
        if (collection != null && collection.size() != 0) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }
        if (!notEmpty) {
            reportCoreStack(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return notEmpty;
    }

    private static boolean reportIfNull(Object object) {
        boolean notNull;
        if (object != null) {
            notNull = true;
        } else {
            notNull = false;
        }
        if (!notNull) {
            reportCoreStack(3, Thread.currentThread().getStackTrace(), null, true, null);
        }
        return notNull;
    }

    private static boolean reportIfNullWithMessage(Object object, String message) {
        boolean notNull;
        if (object != null) {
            notNull = true;
        } else {
            notNull = false;
        }
        if (!notNull) {
            reportCoreStack(3, Thread.currentThread().getStackTrace(), message, true, null);
        }
        return notNull;
    }

    private static boolean shouldReport(Throwable e){
        // network exceptions are skipped when the reporter filters them
        if(MonitorReporter.getInstance().shouldFilterNetworkException()){
            return !NetworkExceptionFilter.isNetworkException(e);
        }
        // With filtering off, every throwable, network ones included, is reported.
        return true;
    }

    /**
     * Builds and sends a stack-only event: the element at index depth supplies class_ref, method
     * and line_num, while stack holds the whole array as text. Any exception raised while building
     * or sending is printed and swallowed, so the ensure methods still return their condition.
     */
    private static void reportCoreStack(int depth, StackTraceElement[] stackTraceElements, String message, boolean immediate, Map<String,String> extraMsg){
        try {

            // At least depth + 2 elements are required: with depth 3, an array of four or fewer
            // elements produces no report.
            if (stackTraceElements == null || stackTraceElements.length <= depth+1) {
                return;
            }

            final StackTraceElement stack = stackTraceElements[depth];
            if(stack == null) {
                return;
            }

            String classReference = stack.getClassName();
            String methodName = stack.getMethodName();
            int lineNumber = stack.getLineNumber();
            String stackTraceString = StackUtils.getStackTraceString(stackTraceElements);

            JSONObject data = new JSONObject();
            data.put("event_type", "exception");
            data.put("timestamp", System.currentTimeMillis());
            data.put("class_ref", classReference);
            data.put("method", methodName);
            data.put("line_num", lineNumber);
            data.put("stack", stackTraceString);
            // exception_type 1 marks an event with no throwable; reportThrowable uses 0.
            data.put("exception_type", 1);
            // is_core is 1 for every event built here, including those from reportNonCoreStack;
            // only the immediate flag differs.
            data.put("is_core", 1);
            if (!TextUtils.isEmpty(message)) {
                // Only the JSON copy is cut: a 1500-character message stores its first 1024
                // characters, yet the full string still goes to reportLog as its third argument.
                if (message.length() > 1024) {
                    data.put("message", message.substring(0, 1024));
                } else {
                    data.put("message", message);
                }
            }
            attachCustom(extraMsg, data);
            MonitorReporter.getInstance().reportLog("core_exception_monitor", data.toString(), message, immediate);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The stack is captured inside this helper, so index 3 is counted from this helper's frame
     * rather than its caller's. The event is sent with immediate false and any extras.
     */
    private static void reportNonCoreStack(String message, Map<String,String> extraMsg ){
        reportCoreStack(3, Thread.currentThread().getStackTrace(), message, false, extraMsg);
    }

    /**
     * Works like reportCoreStack for throwables: location still comes from the captured frame at
     * depth, but stack is the throwable's own trace and is_core follows isCore. A null throwable
     * sends nothing. There is no length check, so an index past the end of the array throws inside
     * the try, the exception is printed, and nothing is sent.
     */
    private static void reportThrowable(int depth, StackTraceElement[] stackTraceElements, Throwable e, String message, boolean immediate, boolean isCore, Map<String,String> extraMsg){
        if(e == null){
            return;
        }
        try {
            final StackTraceElement stack = stackTraceElements[depth];
            String classReference = stack.getClassName();
            String methodName = stack.getMethodName();
            int lineNumber = stack.getLineNumber();
            String stackTraceString = StackUtils.getThrowableStackTrace(e);

            JSONObject data = new JSONObject();
            data.put("event_type", "exception");
            data.put("timestamp", System.currentTimeMillis());
            data.put("class_ref", classReference);
            data.put("method", methodName);
            data.put("line_num", lineNumber);
            data.put("stack", stackTraceString);
            data.put("exception_type", 0);

            if(isCore) {
                data.put("is_core", 1);
            } else {
                data.put("is_core", 0);
            }
            if (!TextUtils.isEmpty(message)) {
                if (message.length() > 1024) {
                    data.put("message", message.substring(0, 1024));
                } else {
                    data.put("message", message);
                }
            }
            attachCustom(extraMsg,data);
            MonitorReporter.getInstance().reportLog("core_exception_monitor", data.toString(), message, immediate);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * report throwable exception, user can specify which stack depth as exception source
     * @param depth specify which stack depth as exception source
     */
    public static void reportException(int depth, Throwable throwable, String message, boolean immediate) {
        if (com.bytedance.services.apm.api.EnsureDelegate.getEnsureService() != null) {
            com.bytedance.services.apm.api.EnsureDelegate.reportException(depth, throwable, message, immediate);
        } else {
            reportFilteredException(depth, throwable, message, immediate);
        }
    }

    /**
     * Adds 2 to the caller's depth before indexing, so reportException(1, ...) reads element 3 of
     * the array captured here. These events are non-core and carry no extras.
     */
    private static void reportFilteredException(int depth, Throwable throwable, String message, boolean immediate) {
        if(!shouldReport(throwable)){
            return;
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        reportThrowable(depth + 2, stackTraceElements, throwable, message, immediate, false, null);
    }
    public static void setEnabled(boolean enabled) {
        ExceptionMonitor.enabled = enabled;
    }

    /**
     * A null or empty channel is ignored, so MonitorReporter.setChannel is not called for it.
     */
    public static void setChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            MonitorReporter.setChannel(channel);
        }
    }


    private static void reportDefaultStack(){
        reportCoreStack(3, Thread.currentThread().getStackTrace(), null, true, null);
    }

    private static void reportMessageStack(String message){
        reportCoreStack(3, Thread.currentThread().getStackTrace(), message, true, null);
    }
    private static void reportMessageWithExtras(String message, Map<String,String> extras){
        reportNonCoreStack(message, extras);
    }


    /**
     * The three caught-throwable fallbacks all check shouldReport first and all send with
     * immediate true; the first two mark the event core.
     */
    private static void reportCaughtCore(Throwable throwable){
        if(!shouldReport(throwable)){
            return;
        }
        reportThrowable(3, Thread.currentThread().getStackTrace(), throwable, null, true, true, null);
    }
    private static void reportCaughtCoreWithMessage(Throwable throwable, String message){
        if(!shouldReport(throwable)){
            return;
        }
        reportThrowable(3, Thread.currentThread().getStackTrace(), throwable, message, true, true, null);
    }
    private static void reportCaughtNonCoreWithExtras(Throwable throwable, String message, Map<String,String> extras){
        if(!shouldReport(throwable)){
            return;
        }
        reportThrowable(3, Thread.currentThread().getStackTrace(), throwable, message, true, false, extras);
    }
    /**
     * Copies extras into a nested custom object: a null map adds no custom key, while an empty map
     * adds an empty object. A failure is swallowed and leaves data without custom.
     */
    private static void attachCustom(Map<String,String> extras, JSONObject data){
        try {
            JSONObject customJsonObject = new JSONObject();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    customJsonObject.put(key, extras.get(key));
                }
                data.put("custom", customJsonObject);
            }
        } catch (Throwable e){}
    }
}
