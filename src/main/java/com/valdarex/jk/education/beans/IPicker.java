/*
 * Supplies a display title that is resolved with an Android Context.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

public interface IPicker {
    String getTitle(Context context);
}
