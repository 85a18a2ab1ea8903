package com.valdarex.baselibrary2.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method to call when a permission of the request with this request code is refused
 * (or the request was interrupted). The method takes no argument or one {@code List<String>} (the
 * refused permissions); it is found the same way as {@link PermissionGranted}'s.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionDenied {
  /**
   * The request code given to {@code PermissionHelper.requestCode(int)}.
   */
  int value();
}
