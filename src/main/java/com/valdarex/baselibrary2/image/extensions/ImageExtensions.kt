package com.valdarex.baselibrary2.image.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads pictures into image views with Glide.
 */
object ImageExtensions {

    /**
     * Shows the picture at the url with the options; the placeholder shows while it loads and when
     * there is no url or it fails.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, options: RequestOptions, placeholder: Drawable?) {
        // Passing the same drawable to error makes a failed or null url look the same as a load
        // still in progress.
        Glide.with(view)
            .load(url)
            .apply(options)
            .placeholder(placeholder)
            .error(placeholder)
            .into(view)
    }
}
