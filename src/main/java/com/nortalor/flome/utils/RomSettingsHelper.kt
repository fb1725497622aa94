package com.nortalor.flome.utils

import android.content.Context
import android.content.Intent
import com.nortalor.flome.FloMeApplication

/**
 * The permission page of a ROM that has its own (MIUI's permission editor), for the permission
 * guide; other ROMs use the standard app settings.
 */
object RomSettingsHelper {
    private fun intent(context: Context) = Intent("miui.intent.action.APP_PERM_EDITOR")
        .putExtra("extra_pkgname", context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun isSupported(): Boolean = FloMeApplication.mContext.let {
        intent(it).resolveActivity(it.packageManager) != null
    }

    fun openSettings(context: Context) {
        context.startActivity(intent(context))
    }
}
