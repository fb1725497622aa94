/*
 * Resource lookups that use the given context or, when it is null, the application-wide
 * FloMeApplication.mContext.
 */
package app.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.nortalor.flome.FloMeApplication

abstract class ResourceHelper {
    companion object {
        @ColorInt
        fun getColor(context: Context?, @ColorRes resId: Int): Int {
            return (context ?: FloMeApplication.mContext).resources.getColor(resId)
        }

        fun getString(context: Context?, @StringRes resId: Int): String {
            // Resource id 0 returns an empty string instead of being looked up.
            return if (resId == 0) {
                ""
            } else {
                (context ?: FloMeApplication.mContext).resources.getString(resId)
            }
        }

        fun getFormattedString(context: Context?, @StringRes resId: Int, vararg strings: Any?): String {
            // Arguments are spread into the platform format call, so the string's placeholders are
            // filled in order.
            return (context ?: FloMeApplication.mContext).resources.getString(resId, *strings)
        }
    }
}
