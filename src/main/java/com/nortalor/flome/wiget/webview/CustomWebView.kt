package com.nortalor.flome.wiget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's WebView: JavaScript and DOM storage on, localObject exposed to the page as
 * window.Crazy, page events handed to every listener added with addOnWebViewCallBackListener,
 * and a long press on an image offering to save it.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val listeners = mutableListOf<OnWebViewCallBackListener>()

    val localObject = JavascriptInterFace(this)

    /**
     * False while the page handles sideways drags itself (the page asks through the bridge), so
     * the views around the WebView leave those touches to it.
     */
    var canScrollHor = true

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(localObject, "Crazy")
        webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                listeners.any { it.shouldOverrideUrlLoading(view, url) }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
                listeners.forEach { it.onPageStarted(view, url) }

            override fun onPageFinished(view: WebView, url: String?) =
                listeners.forEach { it.onPageFinished(view, url) }

            @Deprecated("Deprecated in Java")
            override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? =
                listeners.firstNotNullOfOrNull { it.shouldInterceptRequest(url) }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
                listeners.forEach { it.onReceivedError(view, errorCode, description, failingUrl) }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) =
                listeners.forEach { it.onReceivedTitle(view, title) }

            override fun onProgressChanged(view: WebView, newProgress: Int) =
                listeners.forEach { it.onProgress(view, newProgress) }

            // The page's new window opens in its own screen, at the link that asked for it.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                val url = view.hitTestResult.extra
                listeners.forEach { it.onCreateWindow(view, resultMsg, url) }
                return false
            }
        }
        setOnLongClickListener {
            WebViewUtil.showSaveImageDialog(this)
            false
        }
    }

    fun addOnWebViewCallBackListener(listener: OnWebViewCallBackListener) {
        listeners.add(listener)
    }

    /**
     * Called from the page's bridge thread; the listeners run on the main thread.
     */
    fun setRefreshEnable(enable: Boolean) {
        post { listeners.forEach { it.onRefreshEnable(enable) } }
    }

    fun startSync() {
        post { listeners.forEach { it.startSync() } }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canScrollHor) parent?.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
