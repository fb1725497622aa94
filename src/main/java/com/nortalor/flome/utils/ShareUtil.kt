/*
 * Opens a url and the app's store page for rating, each through a system chooser.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R

object ShareUtil {
    /**
     * 分享url
     */
    fun shareUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        // The intent uses ACTION_VIEW, so the chooser lists apps able to open the url rather than
        // apps that send text.
        val share = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(
            Intent.createChooser(share, context.getString(R.string.flome_settings_share))
        )
    }

    /**
     * 给个好评
     */
    fun rateApp(context: Context) {
        try {
            // The package name comes from the application context, so the page is this app's
            // whatever context is passed.
            val uri = Uri.parse("market://details?id=" + FloMeApplication.mContext.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.flome_settings_rate)
                )
            )
        } catch (e: Exception) {
            // Any exception from building or starting the intent is printed and swallowed, so the
            // caller gets no signal.
            e.printStackTrace()
        }
    }
}
