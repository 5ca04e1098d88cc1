/*
 * Loads images into ImageViews with Glide through one shared, lazily created instance. Its
 * RequestOptions are built once: center crop, high priority, full disk caching and a
 * rounded-corner transform. setImg chooses the placeholder and error drawable for each call. It
 * then loads the string that StringHelper returns for the given path.
 */
package com.bribedor.fastpower.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bribedor.fastpower.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MyGlideUtils {
    private var options: RequestOptions

    init {
        options = RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.imageselector_photo)
            .error(R.drawable.imageselector_photo)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation
            (0, 0)))
    }

    fun setImg(context: Context, view: ImageView, path: String, defaultId: Int) {
        // The return values are thrown away, so these calls work only by changing options itself,
        // which the shared instance keeps between calls. A custom defaultId therefore stays in
        // place until a call passes 0.
        if (defaultId != 0)
            options.placeholder(defaultId).error(defaultId)
        else
            options.placeholder(R.drawable.imageselector_photo)
                .error(R.drawable.imageselector_photo)
        Glide.with(context)
            .load(StringHelper.getInstance().getString(path))
            .apply(options)
            .into(view)
    }

    companion object {
        private var glideInstance: MyGlideUtils? = null
        val instance: MyGlideUtils
            @Synchronized get() {
                if (glideInstance == null) {
                    synchronized(MyGlideUtils::class.java) {
                        if (glideInstance == null) {
                            glideInstance = MyGlideUtils()
                        }
                    }
                }
                return glideInstance!!
            }
    }
}
