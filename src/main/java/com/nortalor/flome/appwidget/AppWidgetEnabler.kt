/*
 * Turns on each of the seven widget provider components through the package manager, overriding
 * whatever enabled state they had before. Each call passes DONT_KILL_APP, so changing a
 * component's state does not kill the running app process.
 */
package com.nortalor.flome.appwidget

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/**
 * Holds no state; enableAllWidgets can be called repeatedly, because setting an already enabled
 * component to ENABLED leaves it enabled.
 */
object AppWidgetEnabler {
    fun enableAllWidgets(context: Context) {
        val thisWidget1 = ComponentName(context, AppWidget1::class.java)
        val thisWidget2 = ComponentName(context, AppWidget2::class.java)
        val thisWidget3 = ComponentName(context, AppWidget3::class.java)
        val thisWidget4 = ComponentName(context, AppWidget4::class.java)
        val thisWidget5 = ComponentName(context, AppWidget5::class.java)
        val thisWidget6 = ComponentName(context, AppWidget6::class.java)
        val thisWidget7 = ComponentName(context, AppWidget7::class.java)
        // There is one call for each ComponentName built above; a new provider needs both a name
        // and a call here to be enabled.
        context.packageManager.setComponentEnabledSetting(
            thisWidget1,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            thisWidget2,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            thisWidget3,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            thisWidget4,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            thisWidget5,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            thisWidget6,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            thisWidget7,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
