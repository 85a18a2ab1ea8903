package com.valdarex.baselibrary2.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method to call when every permission of the request with this request code is
 * granted. The method takes no argument or one {@code List<String>} (the granted permissions); it
 * is found by reflection on the activity, or on the object given to
 * {@link com.valdarex.baselibrary2.message.PermissionHelper#callback(Object)}.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionGranted {
  /**
   * The request code given to {@code PermissionHelper.requestCode(int)}.
   */
  int value();
}
