package com.valdarex.baselibrary2.message;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valdarex.baselibrary2.util.permission.PermissionDenied;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests.
 * <p>
 * {@code PermissionHelper.with(activity).requestCode(1001).permission(CAMERA).request()} asks for
 * the permissions. The activity's {@code onRequestPermissionsResult} (BaseActivity) hands the
 * answer to {@link #onRequestPermissionsResult}, which calls the methods annotated
 * {@link PermissionGranted}{@code (1001)} when everything was granted, else those annotated
 * {@link PermissionDenied}{@code (1001)}, on the object given to {@link #callback(Object)} or, when
 * there is none, on the activity.
 */
public class PermissionHelper {

  /**
   * codeOf's result for an unannotated method; it must differ from every request code in use.
   */
  private static final int NO_CODE = -1;

  /**
   * Objects given to callback(Object), by request code, until their answer comes. Held weakly so a
   * dialog that is gone by then is not kept alive; its answer then goes to the activity.
   */
  private static final SparseArray<WeakReference<Object>> CALLBACKS = new SparseArray<>();

  private Activity activity;
  private final List<String> permissions = new ArrayList<>();
  private Object callback;
  /**
   * Stays 0 when requestCode() is never called.
   */
  private int requestCode;
  @StringRes
  private int rationale;

  private PermissionHelper(Activity activity) {
    this.activity = activity;
  }

  public static PermissionHelper with(@NonNull Activity activity) {
    return new PermissionHelper(activity);
  }

  public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
    for (String permission : permissions) {
      if (!hasPermission(context, permission)) {
        return false;
      }
    }
    return true;
  }

  public PermissionHelper permission(@NonNull String permission) {
    permissions.add(permission);
    return this;
  }

  public PermissionHelper permissions(@NonNull String... permissions) {
    Collections.addAll(this.permissions, permissions);
    return this;
  }

  public PermissionHelper activity(@NonNull Activity activity) {
    this.activity = activity;
    return this;
  }

  /**
   * The object whose annotated methods receive the answer instead of the activity's.
   */
  public PermissionHelper callback(Object callback) {
    this.callback = callback;
    return this;
  }

  public PermissionHelper requestCode(int requestCode) {
    this.requestCode = requestCode;
    return this;
  }

  /**
   * Text shown before asking again for a permission the user has refused once.
   */
  public PermissionHelper rationale(@StringRes int rationale) {
    this.rationale = rationale;
    return this;
  }

  public void request() {
    final Activity host = activity;
    final int code = requestCode;
    // Copied now, so later permission() calls on this builder do not change what the dialog or the
    // answer sees.
    final String[] asked = permissions.toArray(new String[0]);
    // onRequestPermissionsResult is static and finds the callback only through CALLBACKS, so it is
    // stored before anything is asked.
    if (callback != null) {
      CALLBACKS.put(code, new WeakReference<>(callback));
    } else {
      // An earlier request with this code may have left its callback behind.
      CALLBACKS.remove(code);
    }

    // hasPermissions is true for an empty list, so a request with no permissions runs the granted
    // methods with an empty list.
    if (hasPermissions(host, asked)) {
      // Nothing to ask: the granted methods run at once.
      dispatch(takeTarget(host, code), code, true, Arrays.asList(asked));
      return;
    }

    // Zero means no rationale was set. shouldShowRequestPermissionRationale is true only after an
    // earlier refusal.
    if (rationale != 0 && shouldShowRationale(host, asked)) {
      // The dialog cannot be dismissed, so the answer always comes through a button; Cancel
      // reports the current state, which counts as refused for any permission still missing.
      new AlertDialog.Builder(host)
          .setMessage(rationale)
          .setCancelable(false)
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> ActivityCompat.requestPermissions(host, asked, code))
          .setNegativeButton(android.R.string.cancel,
              (dialog, which) -> onRequestPermissionsResult(host, code, asked,
                  currentResults(host, asked)))
          .show();
      return;
    }
    // The answer arrives later through the activity's onRequestPermissionsResult.
    ActivityCompat.requestPermissions(host, asked, code);
  }

  /**
   * Hands the system's answer to the annotated methods. Empty arrays mean the request was
   * interrupted, which counts as refused.
   */
  public static void onRequestPermissionsResult(@NonNull Activity activity, int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (int i = 0; i < permissions.length; i++) {
      // A permission without a matching result counts as denied; for example, [A, B] with results
      // [GRANTED] denies B.
      if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(permissions[i]);
      } else {
        denied.add(permissions[i]);
      }
    }
    // Empty results count as refused even though nothing landed in denied.
    boolean allGranted = grantResults.length > 0 && denied.isEmpty();
    // Granted methods get every permission; denied methods get only the refused ones.
    dispatch(takeTarget(activity, requestCode), requestCode, allGranted,
        allGranted ? granted : denied);
  }

  private static boolean shouldShowRationale(Activity activity, String[] permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return true;
      }
    }
    return false;
  }

  private static int[] currentResults(Context context, String[] permissions) {
    int[] results = new int[permissions.length];
    for (int i = 0; i < permissions.length; i++) {
      results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
    }
    return results;
  }

  /**
   * The callback registered for this request code (taken out, it answers once), else the
   * activity.
   */
  private static Object takeTarget(Activity activity, int requestCode) {
    WeakReference<Object> reference = CALLBACKS.get(requestCode);
    if (reference == null) {
      return activity;
    }
    // Removed before it is read, so a second answer with the same code goes to the activity.
    CALLBACKS.remove(requestCode);
    Object callback = reference.get();
    // If the callback has already been collected, the activity answers instead.
    return callback != null ? callback : activity;
  }

  /**
   * Calls every method of the target's class and superclasses annotated for this request code. A
   * method overridden in a subclass is called once (by virtual dispatch).
   */
  private static void dispatch(Object target, int requestCode, boolean granted,
      List<String> permissions) {
    Set<String> called = new HashSet<>();
    // The walk stops at Object, so its methods are never scanned.
    for (Class<?> type = target.getClass(); type != null && type != Object.class;
        type = type.getSuperclass()) {
      for (Method method : type.getDeclaredMethods()) {
        // Bridge methods are skipped, so a generic override is not called a second time through
        // its bridge.
        if (method.isBridge() || method.isSynthetic()
            || codeOf(method, granted) != requestCode) {
          continue;
        }
        // The subclass is scanned first, so its signature is recorded and the superclass's
        // overridden method of the same signature is skipped.
        String signature = method.getName() + Arrays.toString(method.getParameterTypes());
        if (called.add(signature)) {
          invoke(target, method, permissions);
        }
      }
    }
  }

  private static int codeOf(Method method, boolean granted) {
    if (granted) {
      PermissionGranted annotation = method.getAnnotation(PermissionGranted.class);
      return annotation == null ? NO_CODE : annotation.value();
    }
    PermissionDenied annotation = method.getAnnotation(PermissionDenied.class);
    return annotation == null ? NO_CODE : annotation.value();
  }

  private static void invoke(Object target, Method method, List<String> permissions) {
    Class<?>[] parameters = method.getParameterTypes();
    Object[] args;
    if (parameters.length == 0) {
      args = new Object[0];
    } else if (parameters.length == 1 && parameters[0].isAssignableFrom(List.class)) {
      args = new Object[]{permissions};
    } else {
      throw new IllegalStateException(method + " must take no argument or a List<String>");
    }
    // Lets private annotated methods be called.
    method.setAccessible(true);
    try {
      method.invoke(target, args);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      // The method's own unchecked exception is rethrown as is; a checked one is wrapped.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new IllegalStateException(cause);
    }
  }
}
