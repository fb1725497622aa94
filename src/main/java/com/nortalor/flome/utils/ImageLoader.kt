/*
 * Wraps Glide loads into an ImageView or a bitmap target, and skips any request whose Context is
 * an Activity that is finishing.
 */
package com.nortalor.flome.utils

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.DecodeFormat
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.bumptech.glide.request.target.SimpleTarget

object ImageLoader {

    // activity flag to determine if it is finishing
    private fun isActivityFinishing(activity: Context) =
        (activity is Activity) && activity.isFinishing

    fun loadImage(
        mContext: Context,
        url: Any,
        imageView: ImageView,
        placeholderResId: Int = R.drawable.placeholder_empty,
        enableCache: Boolean = true
    ) {
        // Only an Activity can be seen as finishing; any other Context, such as the application
        // one, always goes on to load.
        if (isActivityFinishing(mContext)) {
            return
        }
        // The same drawable serves as placeholder and error image; with enableCache false both the
        // memory cache and the disk cache are turned off, so every call fetches the image anew.
        GlideApp.with(mContext)
            .load(url)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .skipMemoryCache(!enableCache)
            .diskCacheStrategy(if (enableCache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
            .into(imageView)
    }

    /**
     * Same as loadImage but with a decode format, RGB_565 by default, which needs two bytes per
     * pixel where ARGB_8888 needs four.
     */
    fun loadImageWithFormat(
        mContext: Context,
        url: Any,
        imageView: ImageView,
        placeholderResId: Int = R.drawable.placeholder_empty,
        enableCache: Boolean = true,
        format: DecodeFormat = DecodeFormat.PREFER_RGB_565
    ) {
        if (isActivityFinishing(mContext)) {
            return
        }
        GlideApp.with(mContext)
            .load(url)
            .format(format)
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .skipMemoryCache(!enableCache)
            .diskCacheStrategy(if (enableCache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
            .into(imageView)
    }

    fun loadTarget(mContext: Context, url: String?, simpleTarget: SimpleTarget<android.graphics.Bitmap>) {
        if (isActivityFinishing(mContext)) {
            return
        }
        // Decodes to a Bitmap and hands it to the caller's target, with Glide's default cache
        // settings and no placeholder.
        GlideApp.with(mContext).asBitmap().load(url).into(simpleTarget)
    }

}
