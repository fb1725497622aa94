package com.nortalor.flome.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Contacts the support team at the e-mail address of the server's config (contact_us.email).
 */
object ContactHelper {
    /**
     * Opens the mail app with the address filled in; does nothing before the config is loaded or
     * when no mail app is installed.
     */
    fun sendEmail(context: Context) {
        val email = PrefsUtil.getConfig()?.contactUs?.email
        if (email.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
