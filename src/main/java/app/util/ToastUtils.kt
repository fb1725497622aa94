package app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.nortalor.flome.FloMeApplication

/**
 * Toasts on the application context. They are posted to the main thread, so background threads
 * may call these too.
 */
object ToastUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun postShortToast(text: String) = post(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun postLongToast(text: String) = post(text, Toast.LENGTH_LONG)

    @JvmStatic
    fun postShortToastById(@StringRes resId: Int) =
        postShortToast(FloMeApplication.mContext.getString(resId))

    private fun post(text: String, duration: Int) {
        mainHandler.post { Toast.makeText(FloMeApplication.mContext, text, duration).show() }
    }
}
