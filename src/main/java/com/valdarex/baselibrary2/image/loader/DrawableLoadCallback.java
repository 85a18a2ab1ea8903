/*
 * Listener pair for a drawable load: one call when the drawable is ready, one when it is cleared.
 */
package com.valdarex.baselibrary2.image.loader;

import android.graphics.drawable.Drawable;

public interface DrawableLoadCallback {

    /**
     * 成功加载了drawable
     *
     * @param resource 加载完成的drawabel
     */
    void onReady(Drawable resource);

    /**
     * Clear
     */
    void onCleared();
}
