package com.nortalor.flome.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.nortalor.flome.ui.common.CommonActivity

/**
 * Links from web pages and the app's own scheme (miro://): web links load in the page; a miro://
 * link opens the page its `url` parameter names; any other scheme goes to the app that handles
 * it. Returns true when the link was handled here.
 */
object UrlHandler {
    fun handleUrl(context: Context, webView: WebView, url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return when (uri.scheme) {
            "http", "https" -> false
            "miro" -> {
                CommonActivity.openWebPage(context, uri.getQueryParameter("url"))
                true
            }
            else -> {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    TagLogger.error("no app for $url")
                }
                true
            }
        }
    }
}
