/*
 * Groups two integer status constants, idle and active, inside an annotation type.
 */
package com.bytedance.bdinstall.annotation;

public @interface StatusCodes {
    int STATUS_IDLE = 0;
    int STATUS_ACTIVE = 2;
}
