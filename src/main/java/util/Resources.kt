package util

import android.content.Context
import androidx.annotation.RawRes

/**
 * The whole raw resource as UTF-8 text.
 */
fun Context.readResString(@RawRes resId: Int): String =
    resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }
