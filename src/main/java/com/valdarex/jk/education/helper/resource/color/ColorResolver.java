/*
 * Returns the packed ARGB int for a colour id through ContextCompat; an id with no colour resource
 * makes the lookup throw.
 */
package com.valdarex.jk.education.helper.resource.color;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Colour resources in the context's theme.
 */
public class ColorResolver {

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }
}
