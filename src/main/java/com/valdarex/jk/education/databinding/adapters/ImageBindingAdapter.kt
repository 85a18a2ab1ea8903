/*
 * Binds the imageUrl, placeholder and requestOptions layout attributes of an ImageView to
 * ImageExtensions.loadImage, and any of the three may be left out.
 */
package com.valdarex.jk.education.databinding.adapters

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.valdarex.baselibrary2.image.extensions.ImageExtensions

object ImageBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["imageUrl", "placeholder", "requestOptions"], requireAll = false)
    fun bindImageUrl(view: ImageView, imageUrl: String?, placeholder: Drawable?, requestOptions: RequestOptions? = RequestOptions.fitCenterTransform()) {
        // The Kotlin default value is not applied when data binding calls this method, so a
        // missing requestOptions arrives as null and falls back to fitCenterTransform here.
        requestOptions?.let {
            ImageExtensions.loadImage(view, imageUrl, requestOptions, placeholder)
        } ?: ImageExtensions.loadImage(view, imageUrl, RequestOptions.fitCenterTransform(), placeholder)
    }
}
