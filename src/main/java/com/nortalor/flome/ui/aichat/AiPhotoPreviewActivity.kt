/*
 * Shows a locally picked photo full screen under an input bar, then hands it back to the caller
 * together with either typed text or a voice recording. The caller starts it through launch, which
 * passes the path as an extra and sends the result to the given launcher. Either send callback
 * puts an AiChatPostMsgData under "extra_image_data", sets RESULT_OK and finishes. The photo's
 * pixel size is read only when a message is sent.
 */
package com.nortalor.flome.ui.aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.result.ActivityResultLauncher
import app.util.StatusBarUtils
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.AiReportPreviewActivityBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.aichat.entity.AiChatPostMsgData
import com.nortalor.flome.utils.ImageLoader
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.SoftKeyboardUtil

class AiPhotoPreviewActivity : BaseViewBindingActivity<AiReportPreviewActivityBinding>() {

    companion object {

        private const val EXTRA_FILE = "extra_file"
        fun launch(context: Context, filePath: String, activityResult: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, AiPhotoPreviewActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_FILE, filePath)
            activityResult.launch(intent)
        }
    }

    /**
     * Falls back to an empty path when the extra is missing, which makes the image load below get
     * skipped.
     */
    private val filePath by lazy { intent?.getStringExtra(EXTRA_FILE) ?: "" }
    /**
     * Built lazily, so the media is only created the first time a send callback reads its size;
     * image_size is formatted as "width,height", e.g. 1080 by 1920 gives "1080,1920".
     */
    private val localImageMedia by lazy { ImageSelector.createLocalMedia(this, filePath) }
    override fun doBusiness() {
        super.doBusiness()
        StatusBarUtils.setStatusBarStyle(this, Color.BLACK, Color.BLACK, false)
        binding.leftImage.setOnClick {
            onBackPressedDispatcher.onBackPressed()
        }
        if (filePath.isNotEmpty()) {
            ImageLoader.loadImage(this, filePath, binding.ivReport)
        }
        // The input bar's bottom bar is shown only while the soft keyboard is closed.
        SoftKeyboardUtil().observeKeyboard(this) { keyboardHeight, isOpen ->
            binding.photoInputView.showBottomBar(!isOpen)
        }
        binding.photoInputView.apply {
            setTint("请帮我解读报告")
            onSendText = {
                val intent = Intent()
                intent.putExtra(
                    "extra_image_data", AiChatPostMsgData(
                        it,
                        image = filePath,
                        image_size = "${localImageMedia.width},${localImageMedia.height}"
                    )
                )
                setResult(RESULT_OK, intent)
                finish()
            }
            // The recording's absolute path and its length in seconds travel with the same image
            // path and size as a text message.
            onSendRecord = { file, durationSecond ->
                val intent = Intent()
                intent.putExtra(
                    "extra_image_data", AiChatPostMsgData(
                        voice = file.absolutePath,
                        voice_size = durationSecond,
                        image = filePath,
                        image_size = "${localImageMedia.width},${localImageMedia.height}"
                    )
                )
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
}
