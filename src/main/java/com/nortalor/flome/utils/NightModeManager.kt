/*
 * Tracks and applies the app's light or dark mode, based on a stored preference that may say to
 * follow the system. applyNightMode sets AppCompat's default mode from the preference or the
 * current configuration, and onConfigurationChanged re-applies it when the system changes and the
 * app follows the system.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

object NightModeManager {

    /**
     * Holds the system mode last seen. It stays UNSPECIFIED until applyNightMode or
     * onConfigurationChanged runs.
     */
    private var cachedNightMode: Int = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED

    fun getCachedNightMode(): Int = cachedNightMode

    fun getSystemNightMode(context: Context): Int {
        val config = context.resources.configuration
        return resolveNightMode(config)
    }

    /**
     * Only the night bits of uiMode are read. An undefined value is treated as NO, so the result
     * is always YES or NO.
     */
    fun resolveNightMode(newConfig: Configuration): Int =
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
            Configuration.UI_MODE_NIGHT_NO -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }

    /**
     * Reads the stored preference. Follow-system checks the current configuration, and any other
     * stored value, such as an unset one, counts as not night.
     */
    fun isNightModeActive(context: Context): Boolean =
        when (PrefsUtil.getAppNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ->
                getSystemNightMode(context) == AppCompatDelegate.MODE_NIGHT_YES
            else -> false
        }

    fun isFollowingSystem(): Boolean =
        PrefsUtil.getAppNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM

    fun applyNightMode(context: Context) {
        // The cache is filled only on the first call, and later updates come from
        // onConfigurationChanged.
        if (cachedNightMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            cachedNightMode = getSystemNightMode(context)
        }
        // When following the system, the default mode is set from the current system setting
        // here and updated on configuration changes.
        if (!isFollowingSystem()) {
            AppCompatDelegate.setDefaultNightMode(PrefsUtil.getAppNightMode())
        } else {
            AppCompatDelegate.setDefaultNightMode(getSystemNightMode(context))
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // The cache is updated even when the user chose a fixed mode, while the default mode
        // changes only when following the system.
        cachedNightMode = resolveNightMode(newConfig)
        if (isFollowingSystem()) {
            AppCompatDelegate.setDefaultNightMode(resolveNightMode(newConfig))
        }
    }
}
