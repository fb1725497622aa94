/*
 * Rescales display metrics so the screen width always equals 360 dp, for both the application and
 * the given activity. The first call saves the device's own density and scaled density and
 * registers a callback that refreshes the scaled density when the font scale changes. Every call
 * then writes the new density, scaled density and dpi into both sets of metrics.
 */
package com.nortalor.flome.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

object ScreenAdapter {
    private var density = 0f
    private var scaledDensity = 0f

    private class DensityCallbacks(private val application: Application) : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            if (newConfig.fontScale > 0) {
                // Saves the new font scaling so the next adaptScreen call keeps the user's text
                // size.
                ScreenAdapter.scaledDensity = application.resources.displayMetrics.scaledDensity
            }
        }

        override fun onLowMemory() {
        }
    }

    fun adaptScreen(activity: Activity, application: Application) {
        val displayMetrics = application.resources.displayMetrics
        // A density of 0 means this is the first call. Later calls keep the saved values, so
        // ratios are taken against the device's original density.
        if (density == 0f) {
            density = displayMetrics.density
            scaledDensity = displayMetrics.scaledDensity
            application.registerComponentCallbacks(DensityCallbacks(application))
        }

        // Example: 1080 px wide gives density 3.0 and densityDpi 480.
        val currentDensity = displayMetrics.widthPixels / 360f
        // Keeps the user's font-size ratio. With an original density of 2.75 and scaled density of
        // 3.025, the ratio is 1.1, so the new scaled density is 3.3.
        val currentScaledDensity = scaledDensity / density * currentDensity
        val currentDensityDpi = (160 * currentDensity).toInt()

        displayMetrics.density = currentDensity
        displayMetrics.scaledDensity = currentScaledDensity
        displayMetrics.densityDpi = currentDensityDpi

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = currentDensity
        activityDisplayMetrics.scaledDensity = currentScaledDensity
        activityDisplayMetrics.densityDpi = currentDensityDpi
    }
}
