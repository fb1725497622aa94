package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.nortalor.flome.R

/**
 * Sizes in pixels. The calls without a context read the system display metrics.
 */
object ScreenUtil {

    /**
     * Rounds to the nearest pixel, e.g. 1.5dp at density 3 gives 5 (4.5 rounded up).
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * 0 when the platform declares no status bar height.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int = systemDimen(Resources.getSystem(), "status_bar_height")

    fun navigationBarHeight(context: Context): Int = systemDimen(context.resources, "navigation_bar_height")

    /**
     * The image shown while an ad picture loads.
     */
    @DrawableRes
    fun placeholderRes(): Int = R.drawable.img_placeholder_400

    private fun systemDimen(res: Resources, name: String): Int {
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
