package app.util

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.nortalor.flome.utils.Tools

object StatusBarUtils {

    /**
     * Colours the status and navigation bars; lightBar switches the status bar icons to dark.
     */
    fun setStatusBarStyle(activity: Activity, statusBarColor: Int, navigationBarColor: Int, lightBar: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        val decorView = window.decorView
        decorView.systemUiVisibility = if (lightBar) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Lets the content draw under a transparent status bar and keeps the current icon colour.
     */
    fun makeStatusBarTransparent(activity: Activity) {
        val light = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0
        Tools.setTransparentStatusBar(activity, light)
    }
}
