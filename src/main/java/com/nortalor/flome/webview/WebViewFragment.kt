/*
 * Shows a web page in a WebView, taking the URL, title, image list and share-button flag from the
 * hosting activity's intent, and sets up the title bar, pull-to-refresh and page callbacks before
 * the first load. The fragment registers with EventBus at start so that share, sync-result and
 * reload events reach it. The page's startSync callback sets waitingSync, and receiveSyncResult
 * passes a result back to the page's BZSyncResult script only while that flag is set. When a
 * finished page's URL has a positive fullpage query parameter, the title bar is laid over the
 * content and fades in as the page scrolls. onDestroyView tears down the WebView and unregisters
 * from EventBus.
 */
package com.nortalor.flome.webview

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.WebviewFragmentBinding
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.share.ShareContent
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.SoftKeyboardUtil
import com.nortalor.flome.utils.TagLogger
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.DefaultProgressDialog
import com.nortalor.flome.wiget.WebRefreshHeader
import com.nortalor.flome.wiget.webview.JavascriptInterFace
import com.nortalor.flome.wiget.webview.SimpleOnWebViewCallBack
import app.model.RefreshWebEvent
import app.model.SyncResultEvent
import app.util.ScreenUtil
import app.util.StatusBarUtils
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewFragment : BaseViewBindingFragment<WebviewFragmentBinding>() {

    private var url: String = ""
    private var title: CharSequence = ""
    private var imageUrls: Array<String>? = null

    private var shareContent: ShareContent? = null
    /**
     * Starts as "0000" and is replaced on each ShareContent event, with either the event's
     * bzWebviewBtn or "1111" when that is null or empty.
     */
    private var shareType: String = "0000"

    /**
     * True from the page's startSync call until the next SyncResultEvent, so sync results that
     * arrive at other times are ignored.
     */
    private var waitingSync = false

    private var progressDialog: DefaultProgressDialog? = null

    private var hideShareButton: Boolean = false


    /**
     * readIntentArgs must run before initView, which reads title and hideShareButton.
     * setupWebCallbacks must run before loadUrl so the first page's start, finish and title
     * callbacks are handled.
     */
    override fun doBusiness() {
        EventBus.getDefault().register(this)
        readIntentArgs()
        initView()
        setupWebCallbacks()
        TagLogger.debug("url: $url")
        viewBinding.webView.loadUrl(url)
    }

    /**
     * Returns true only when it stepped back one entry in the WebView history; with no history it
     * does nothing and returns false.
     */
    override fun shouldLoadData() =
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
            true
        } else false

    companion object {

    }

    override fun onDestroyView() {
        // The WebView is detached from its parent before destroy() is called. Any exception is
        // only logged, so super.onDestroyView and the EventBus unregister still run.
        try {
            (viewBinding.webView.parent as ViewGroup?)?.removeView(viewBinding.webView)
            viewBinding.webView.removeAllViews()
            viewBinding.webView.visibility = View.GONE
            viewBinding.webView.destroy()
            clearSConfigCallback()
        } catch (e: Exception) {
            Log.e("webView", "Catched Error")
            e.printStackTrace()
        }
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    @Suppress("Unused")
    fun onEventMainThread(shareContent: ShareContent) {
        this.shareContent = shareContent
        if (shareContent.bzWebviewBtn.isNullOrEmpty()) {
            shareType = "1111"
        } else {
            shareType = shareContent.bzWebviewBtn!!
        }
        TagLogger.debug("bzWebViewBtn:$shareType")
        WebViewShareDialog.show(childFragmentManager, url) { shareContent }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("Unused")
    fun receiveSyncResult(syncResultEvent: SyncResultEvent) {
        // The flag is cleared before the dialog is dismissed, so a second result event is not
        // forwarded to the page. For example, syncSuccess true loads
        // "javascript:BZSyncResult(true)".
        if (waitingSync) {
            waitingSync = false
            DialogUtil.dismissDialog(progressDialog)
            viewBinding.webView.loadUrl("javascript:BZSyncResult(${syncResultEvent.syncResult.syncSuccess})")
        }
    }

    @Subscribe
    @Suppress("Unused")
    fun reload(refreshWebEvent: RefreshWebEvent) {
        TagLogger.error("reload web")
        viewBinding.webView.reload()
    }


    private fun setupWebCallbacks() {

        applyForceDarkSettings()
        viewBinding.webView.addOnWebViewCallBackListener(object : SimpleOnWebViewCallBack() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                viewBinding.progressWheel.visibility = View.GONE
                // Ends the activity early only when the page has no title and the activity is
                // already finishing; otherwise the fullpage styling is applied for the finished
                // URL.
                if (viewBinding.webView.title.isNullOrEmpty() && activity?.isFinishing == true) {
                    activity?.finish()
                    return
                }
                applyFullPageStyle(url)
            }

            override fun onPageStarted(view: WebView, url: String?) {
                super.onPageStarted(view, url)
                viewBinding.progressWheel.visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                viewBinding.progressWheel.visibility = View.GONE
            }

            override fun onReceivedTitle(view: WebView, s: String?) {
                super.onReceivedTitle(view, s)
                // Only show real titles, not the URL the WebView falls back to
                if (s.isNullOrBlank() || view.url?.contains(s) != false) return
                viewBinding.titleBar.titleText.text = s
            }

            override fun onRefreshEnable(enable: Boolean) {
                viewBinding.refreshLayout.setEnableRefresh(enable)
            }

            // The progress dialog is created only while a context is attached, and the flag is set
            // after the sync service is started.
            override fun startSync() {
                super.startSync()
                progressDialog = context?.let { DefaultProgressDialog(it) }
                DialogUtil.showDialog(progressDialog)
                SyncService.start(context)
                waitingSync = true
            }
        })
    }

    // Resets the static BrowserFrame.sConfigCallback through reflection
    private fun clearSConfigCallback() {
        try {
            // If the class or field does not exist on this device, the exception is swallowed and
            // nothing changes; set(null, null) writes null to the static field.
            val browserFrame = Class.forName("android.webkit.BrowserFrame")
            val constructor = browserFrame.getDeclaredField("sConfigCallback")
            constructor?.let {
                it.isAccessible = true
                it.set(null, null)
            }
        } catch (e: Exception) {
            //do nothing
        }
    }


    /**
     * The WebView's layout params must be MarginLayoutParams for this cast to succeed.
     */
    private fun setWebBottomMargin(bottomMargin: Int) {
        viewBinding.webView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin = bottomMargin
        }
    }

    /**
     * The injected script sends the page's own #share element HTML with false when that element
     * exists and is not empty; otherwise it sends JSON built from the page title and url with
     * true. isShowShareDialog is cleared before the script runs.
     */
    private fun shareWebPage() {
        val shareArgs = ShareContent.toShareJson(viewBinding.webView.title, url)
        val javaScript = "javascript:" +
                "if(document.getElementById('share')&&document.getElementById('share').innerHTML){" +
                "window.Crazy.getJson(document.getElementById('share').innerHTML,false);" +
                "}else{" +
                "window.Crazy.getJson('$shareArgs',true)" +
                "};"
        JavascriptInterFace.isShowShareDialog = false
        viewBinding.webView.loadUrl(javaScript)
    }


    private fun applyForceDarkSettings() {
        // Nothing is changed unless both the force-dark feature and the strategy feature are
        // supported; dark mode then follows the app's night mode.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && WebViewFeature.isFeatureSupported(
                WebViewFeature.FORCE_DARK_STRATEGY
            )
        ) {
            WebSettingsCompat.setForceDarkStrategy(viewBinding.webView.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
            val forceDarkState = if (NightModeManager.isNightModeActive(requireContext())) {
                WebSettingsCompat.FORCE_DARK_ON
            } else {
                WebSettingsCompat.FORCE_DARK_OFF
            }
            WebSettingsCompat.setForceDark(viewBinding.webView.settings, forceDarkState)
        }
    }

    private fun parseFullPageParam(url: String): Int {
        if (URLUtil.isValidUrl(url)) {
            try {
                val uri = Uri.parse(url)
                return uri.getQueryParameter("fullpage")?.toIntOrNull() ?: 0
            } catch (e: UnsupportedOperationException) {
                Log.e("webView", "$url is not Stander URL")
            }
        }
        return 0
    }

    private fun goBackOrFinish() {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            activity?.finish()
        }
    }

    /**
     * Runs on every page finish; a null url becomes "" and so gives 0, leaving the layout
     * unchanged.
     */
    private fun applyFullPageStyle(url: String?) {

        val fullPage = parseFullPageParam(url ?: "")
        if (fullPage > 0) {
            viewBinding.titleBar.root.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
            viewBinding.refreshLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = viewBinding.titleBar.root.id
            }
            val isNightMode = NightModeManager.isNightModeActive(requireContext())
            Tools.setTransparentStatusBar(requireActivity(), !isNightMode)
            viewBinding.titleBar.root.setBackgroundColor(Color.TRANSPARENT)
            viewBinding.titleBar.titleText.alpha = 0f

            // Scroll distance at which the bar becomes fully opaque. On a 1080 px wide screen it
            // is 748.8; scrollY 600 gives a ratio of about 0.801, so the title shows and the
            // background alpha is 204.
            val titleBarTransparent = ScreenUtil.getScreenWidth() * 260f / 375
            val targetColor = requireContext().getColor(R.color.c_4E3521)
            // Fade the title bar in as the page scrolls
            viewBinding.webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val ratio = scrollY / titleBarTransparent
                viewBinding.titleBar.titleText.alpha = if (ratio > 0.8) 1f else 0f
                val alpha = (min(ratio, 1f) * 255).toInt()
                viewBinding.titleBar.root.setBackgroundColor(
                    Color.argb(alpha, Color.red(targetColor), Color.green(targetColor), Color.blue(targetColor))
                )
            }

            // Keeps the content above the navigation bar, and drops that margin to 0 while the
            // soft keyboard is visible.
            setWebBottomMargin(ScreenUtil.navigationBarHeight(requireContext()))
            KeyboardHeightFixer.attachTo(requireActivity())
            SoftKeyboardUtil().observeKeyboard(requireActivity()) { height, visible ->
                setWebBottomMargin(if (visible) 0 else ScreenUtil.navigationBarHeight(requireContext()))
            }
        }
    }

    private fun readIntentArgs() {
        // Nothing is read when there is no activity or intent, leaving the empty defaults. The
        // image array is handed to the WebView only when the intent carries one.
        activity?.intent?.let {
            url = it.getStringExtra("key_url") ?: ""
            imageUrls = it.getStringArrayExtra("key_imgs")
            title = it.getCharSequenceExtra("key_title") ?: ""
            hideShareButton = it.getBooleanExtra("KEY_HIDE_SHARE_BTN", false)
            imageUrls?.let { viewBinding.webView.localObject.setImgs(it) }
        }
    }

    /**
     * Sets the title from the intent, shows or hides the share icon, and makes back step through
     * page history before closing the activity.
     */
    private fun initView() {
        viewBinding.titleBar.titleText.text = title
        viewBinding.titleBar.moreIcon.apply {
            visibility = if (hideShareButton) View.GONE else View.VISIBLE
            setImageResource(R.drawable.share_share_more)
            setOnClickWithDelay { shareWebPage() }
        }

        viewBinding.titleBar.backIcon.setOnClickWithDelay {
            goBackOrFinish()
        }
        // Pull-to-refresh starts enabled, and the page can later toggle it through
        // onRefreshEnable; load-more is always off.
        viewBinding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(false)

            setRefreshHeader(WebRefreshHeader(context))

            setOnRefreshListener {
                // The reload starts 1000 ms after the pull, and the refresh header is closed right
                // after reload() is called, not when the page finishes loading.
                Handler(Looper.getMainLooper()).postDelayed({
                    viewBinding.webView.reload()
                    this.finishRefresh()
                }, 1000)
            }
        }
    }


}
