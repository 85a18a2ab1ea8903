/*
 * Stands in for the vendor com.ss.android.deviceregister.base.HeaderConfigListener, the base type
 * of AppLogManager.HeaderProvider (which adds getHeader()).
 */
package com.ss.android.deviceregister.base;

public interface HeaderConfigListener {
}
