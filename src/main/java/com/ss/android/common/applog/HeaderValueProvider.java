/*
 * Has a single abstract method, so a lambda returning a String can serve as the provider.
 */
package com.ss.android.common.applog;

public interface HeaderValueProvider {
    String getValue();
}
