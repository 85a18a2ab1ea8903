package com.valdarex.jk.education.databinding.adapters

import android.graphics.drawable.Drawable
import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.valdarex.baselibrary2.image.extensions.ImageExtensions
import com.valdarex.baselibrary2.ui.widget.textview.TextViewPro

object TextViewImageBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["image2Url", "image2Options", "image2Placeholder"], requireAll = false)
    fun bindRightImage2(view: TextViewPro, url: String?, options: RequestOptions? = RequestOptions.centerCropTransform(), placeholder: Drawable?) {
        // Nothing is loaded when the second right image view is null. The binding passes null for
        // an attribute the layout leaves out, and a null options falls back to centerCropTransform.
        view.rightImageView2?.let {
            ImageExtensions.loadImage(it, url, options ?: RequestOptions.centerCropTransform(), placeholder)
        }
    }
}
