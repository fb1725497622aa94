/*
 * Sizes a chat image view from the image's reported width and height, then loads the URL into it.
 * The longer side is clamped between minSize (70dp) and maxSize (a third of the screen width), and
 * the other side follows the ratio. Ratios beyond 1:3 or 3:1 are capped.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.widget.ImageView
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getScreenWidth

object ChatImageDisplayUtil {
    /**
     * Computed once on first use, then kept.
     */
    private val maxSize: Int by lazy {
        getScreenWidth(FloMeApplication.mContext) / 3
    }
    private val minSize: Int by lazy {
        dpToPixels(FloMeApplication.mContext, 70).toInt()
    }

    fun display(
        context: Context,
        imageView: ImageView,
        url: String,
        width: Int,
        height: Int,
        defaultImageId: Int
    ) {
        // A zero side becomes 300, so 0x0 is treated as square and 0x600 gives a ratio of 0.5.
        val w = if (width == 0) 300 else width
        val h = if (height == 0) 300 else height

        var ww: Int = w
        var hh: Int = h
        val wh = w.toFloat() / h
        // Size by aspect ratio, capped at 1:3 and 3:1; the clamp checks use the raw width/height
        if (wh < 1.0f / 3) {
            hh = if (height > maxSize) {
                maxSize
            } else if (height < minSize) {
                minSize
            } else {
                h
            }
            ww = (hh / 3.0f).toInt()
        } else if (wh in 1.0f / 3..1.0f) {
            hh = if (height > maxSize) {
                maxSize
            } else if (height < minSize) {
                minSize
            } else {
                h
            }
            ww = (hh * wh).toInt()
        } else if (wh in 1.0f..3.0f) {
            ww = if (width > maxSize) {
                maxSize
            } else if (width < minSize) {
                minSize
            } else {
                w
            }
            hh = (ww / wh).toInt()
        } else if (wh > 3.0f) {
            ww = if (width > maxSize) {
                maxSize
            } else if (width < minSize) {
                minSize
            } else {
                w
            }
            hh = (ww / 3.0f).toInt()
        }

        // The view needs existing layout params, and reassigning them applies the new size.
        val lps = imageView.layoutParams
        lps.width = ww
        lps.height = hh
        imageView.layoutParams = lps

        ImageLoader.loadImageWithFormat(context, url, imageView, defaultImageId)
    }
}
