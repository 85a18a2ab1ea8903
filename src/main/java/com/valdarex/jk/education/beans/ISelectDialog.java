/*
 * Supplies a title and a subtitle, each resolved with an Android Context.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

public interface ISelectDialog {
    String getTitle(Context context);
    String getSubTitle(Context context);
}
