/*
 * Shows a bottom-sheet dialog whose share actions come from a ShareContent returned by a callback,
 * and runs the action the user taps. When the view is created the callback is called once, and
 * each recognised shareList string becomes a row with an icon and label. A click handler switches
 * on the same strings to copy the link, pass the content to a OnekeyShare platform, or save the
 * decoded picture to the gallery after a storage permission request. The callback has to be set
 * before the dialog is shown, which the Launcher does.
 */
package com.nortalor.flome.webview

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.BitmapFileSaver
import app.util.ToastUtils
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evnotra.lib.utilandview.base.EasyBaseAdapter
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.WebviewShareDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.share.ShareContent
import com.nortalor.flome.utils.PermissionFlowHelper
import com.nortalor.flome.utils.Tools
import app.task.BackgroundTaskHelper
import java.io.File

class WebViewShareDialog: BaseBottomDialogFragment() {
    companion object Launcher {
        /**
         * Sets the callback and url before show, so the callback is already in place when
         * onViewCreated calls it.
         */
        fun show(fm: FragmentManager, url: String, shareContentCallback: () -> ShareContent?) {
            WebViewShareDialog().apply {
                setShareContentCallback(shareContentCallback)
                setUrl(url)
                show(fm, "WebViewShareDialog")
            }
        }
    }

    /**
     * The default yields null, which leaves the row list empty.
     */
    private var shareContentCallback: () -> ShareContent? = { null }
    private var url = ""
    /**
     * Stays null until onViewCreated assigns it; rows read it when clicked, not when bound, so
     * rows built by the adapter still reach the later handler.
     */
    private var itemClickHandler: ((ShareItemUiState) -> Unit)? = null

    /**
     * Lazy because requireContext needs an attached fragment; the first use is in onViewCreated.
     */
    private val shareAdapter by lazy {
        EasyBaseAdapter<ShareItemUiState>(requireContext(), R.layout.item_share_btn, null) { holder, item, _ ->
            holder.getView<TextView>(R.id.shareTxt).apply {
                setText(item.txt)
                setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
                setOnClickWithDelay { itemClickHandler?.invoke(item) }
            }
        }
    }

    override fun getLayoutId() = R.layout.webview_share_dialog

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    /**
     * Lets a tap outside the sheet cancel it.
     */
    override fun isCancelOnTouchOutside() = true

    fun setShareContentCallback(callback: () -> ShareContent?) {
        shareContentCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = WebviewShareDialogBinding.bind(view)

        binding.imageView.setOnClick { dismiss() }

        // Called once per view creation; the click handler captures this result, so later changes
        // on the content's side are not seen.
        val shareContent = shareContentCallback()

        val items = shareContent?.shareList ?: emptyList<String>()
        // Unknown strings are dropped and row order follows shareList. For example,
        // ["ShareTypeQQFriend", "Foo", "ShareTypeLocal"] gives two rows: QQ, then local save. A
        // repeated string gives a repeated row.
        val shareItems = items.mapNotNull { type ->
            when(type) {
                "ShareTypeCopyLink" -> ShareItemUiState(
                    type,
                    R.drawable.icon_share_new_link,
                    R.string.share_link
                )
                "ShareTypeWeixinTimeline" -> ShareItemUiState(
                    type,
                    R.drawable.icon_share_new_wx,
                    R.string.share_wx
                )
                "ShareTypeQQFriend" -> ShareItemUiState(
                    type,
                    R.drawable.icon_share_new_qq,
                    R.string.share_qq
                )
                "ShareTypeWeixinSession" -> ShareItemUiState(
                    type,
                    R.drawable.icon_share_new_wxq,
                    R.string.share_wxq
                )
                "ShareTypeLocal" -> ShareItemUiState(
                    type,
                    R.drawable.icon_share_new_local,
                    R.string.share_local
                )
                else -> null
            }
        }

        shareAdapter.addAll(shareItems)
        itemClickHandler = { item ->
            when(item.type) {
                "ShareTypeCopyLink" -> {
                    // A null url copies an empty string. The dialog dismisses right away without
                    // waiting for the copy callback.
                    Tools.copyText(requireContext(), shareContent?.url ?: "") {
                        ToastUtils.postShortToastById(R.string.copy_to_clipboard)
                    }
                    dismiss()
                }
                "ShareTypeWeixinTimeline" -> {
                    // dismiss runs only after the share is shown. If shareContent is null,
                    // shareToPlatform returns early and the dialog stays open.
                    shareToPlatform(shareContent, WechatMoments.NAME) { dismiss() }
                }
                "ShareTypeQQFriend" -> {
                    shareToPlatform(shareContent, QQ.NAME) { dismiss() }
                }
                "ShareTypeWeixinSession" -> {
                    shareToPlatform(shareContent, Wechat.NAME) { dismiss() }
                }
                "ShareTypeLocal" -> {
                    // This branch does not dismiss directly; saveImageToAlbum dismisses only once
                    // the permission flow calls it back.
                    requestPermissionAndSave(shareContent)
                }
            }
        }
        binding.listLayout.setAdapter(shareAdapter)
    }

    fun setUrl(u: String) {
        url = u
    }

    private fun decodeBase64Bitmap(base64BitmapStr: String): Bitmap? = try {
        // Keeps the text after the last comma, so a data URI such as "data:image/png;base64,AAAA"
        // decodes "AAAA", and a string with no comma is decoded whole.
        val picStr = base64BitmapStr.split(",").last()
        val picBytes = Base64.decode(picStr, Base64.DEFAULT)
        // Returns null if the bytes are not a decodable image. Malformed base64 throws, and the
        // catch below turns that into null.
        BitmapFactory.decodeByteArray(picBytes, 0, picBytes.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun requestPermissionAndSave(shareContent: ShareContent?) {
        PermissionFlowHelper.requestPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionFlowHelper.storageRationaleTips) {
            saveImageToAlbum(shareContent)
        }
    }

    private fun saveImageToAlbum(shareContent: ShareContent?) {
        val base64BitmapStr = shareContent?.picFile ?: ""
        val bitmap = decodeBase64Bitmap(base64BitmapStr)

        // A missing or undecodable picture and a failed gallery write both show the same failure
        // toast, and the dialog is dismissed either way.
        if (bitmap == null) {
            ToastUtils.postShortToast("保存图片失败!")
        } else {
            val file = Tools.saveBitmapToGallery(requireContext(), bitmap,
                "${System.currentTimeMillis()}.png")
            // saveBitmapToGallery signals failure with an empty result string.
            if (file.isNotEmpty()) {
                ToastUtils.postShortToastById(R.string.save_to_album)
            } else {
                ToastUtils.postShortToast("保存图片失败!")
            }
        }
        dismiss()
    }

    /**
     * 将 base64 字符串转换为本地 jpg 文件
     */
    private fun saveBase64ToFile(base64BitmapStr: String): String {
        // Stays empty if anything throws. shareToPlatform then treats the blank path as "no local
        // image" and falls back to an image URL.
        var filePath = ""
        try {
            val bitmap = decodeBase64Bitmap(base64BitmapStr)
            // Written to the app's external cache directory under a timestamped jpg name.
            val tempFile = File(requireContext().externalCacheDir, "share_${System.currentTimeMillis()}.jpg")
            BitmapFileSaver.save(bitmap, tempFile)
            filePath = tempFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filePath
    }

    private fun shareToPlatform(shareContent: ShareContent?, platform: String, onFinished: () -> Unit) {
        shareContent ?: return
        // Decoding and file writing happen off the calling thread. show and onFinished run on the
        // main thread.
        val context = requireContext()
        BackgroundTaskHelper.runInBackground {
            var imagePath = ""
            if (!shareContent.picFile.isNullOrBlank()) {
                imagePath = saveBase64ToFile(shareContent.picFile!!)
            }

            // Blank text, title and url are never passed to the share object.
            val share = OnekeyShare().apply {
                setPlatform(platform)
                if (!shareContent.content.isNullOrBlank())
                    setText(shareContent.content)
                if (!shareContent.title.isNullOrBlank())
                    setTitle(shareContent.title)
                // Image priority is the local file from picFile, then shareContent.image, then a
                // fixed URL. For example, a blank picFile with a null image uses the fixed URL.
                if (imagePath.isNotBlank())
                    setImagePath(imagePath)
                else if (shareContent.image.isNullOrEmpty())
                    setImageUrl("https://img.share.example/sys/2021/12/16/951ab9d4a2b8c05aaf5d19014c249be2124103.png")
                else
                    setImageUrl(shareContent.image)
                if (!shareContent.url.isNullOrBlank())
                    setUrl(shareContent.url)
            }
            // Posted to the main looper because the background task cannot touch UI. onFinished
            // runs right after show returns.
            Handler(Looper.getMainLooper()).post {
                share.show(context)
                onFinished()
            }
        }
    }

    /**
     * type keeps the raw shareList string so the click handler can switch on it; icon and txt are
     * resource ids for the row's TextView.
     */
    private data class ShareItemUiState(
        val type: String,
        @DrawableRes val icon: Int,
        @StringRes val txt: Int,
    )
}
