/*
 * Supplies bitmaps to the share SDK by loading an image URL through Glide with the application
 * context and passing the decoded Bitmap to the share callback.
 */
package com.valdarex.jk.education.share

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.ug.sdk.share.core.depend.BitmapLoader
import com.bytedance.ug.sdk.share.listener.ShareImageCallback
import com.valdarex.jk.education.modules.init.AppApplication

class ShareImageLoader : BitmapLoader {
    override fun load(imageUrl: String, callback: ShareImageCallback) {
        // The callback is not invoked, so the caller gets no signal for an empty URL.
        if (TextUtils.isEmpty(imageUrl)) {
            return
        }
        Glide.with(AppApplication.appContext)
            .asBitmap()
            .load(imageUrl)
            .into(object : SimpleTarget<Bitmap?>() {
                // Only success is forwarded, and nothing is overridden for a failed load, so the
                // callback is not called then either.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    callback.onImageLoaded(resource)
                }
            })
    }
}
