/*
 * Implements a hold-to-talk button that records MP3 audio while pressed and passes the file and
 * the counted seconds to onFinishRecord. On press, it checks the record permission, starts the
 * recorder and shows an indicator dialog. Showing the dialog starts a one-second Timer running
 * RecordDurationTask, which increments recordMusicDuration, and dismissing the dialog stops that
 * timer. Dragging above the button's top edge switches to the cancel state: releasing there
 * discards the recording, and releasing elsewhere sends it if it is long enough. The recorder's
 * result callback can arrive before or after release, so outputFile and finishRecord together
 * decide which side delivers the file.
 */
package com.nortalor.flome.ui.aichat.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.nortalor.flome.R
import com.nortalor.flome.databinding.LcimChatRecordLayoutBinding
import com.nortalor.flome.utils.PermissionFlowHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zlw.main.recorderlib.recorder.RecordConfig
import java.io.File
import java.util.Timer
import kotlin.jvm.JvmOverloads
import com.zlw.main.recorderlib.RecordManager

class RecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "RecordButton"
        /**
         * Compared against timer ticks, not real seconds. The first tick fires immediately, so a
         * 0.5 s press gives a count of 1 and is rejected, while a 1.5 s press gives a count of 2
         * and is sent.
         */
        private const val MIN_INTERVAL_TIME = 1 // 最小录音时长
    }

    enum class RecordGestureState {
        IDLE,
        SLIDE_UP_TO_CANCEL,
        RELEASE_TO_CANCEL
    }

    /**
     * Internal so that RecordDurationTask can read and increment it from the Timer thread. It is
     * reset to 0 each time the dialog is shown.
     */
    internal var recordMusicDuration = 0
    private var status: RecordGestureState = RecordGestureState.IDLE
    /**
     * Set by the recorder's result callback and held until it is delivered or deleted.
     */
    private var outputFile: File? = null
    var onFinishRecord: ((File, Int) -> Unit)? = null
    private var recordTimer: Timer? = null
    /**
     * True while the user has released to send but the recorder has not yet produced the file.
     */
    private var finishRecord = false
    private val recordManager by lazy { RecordManager.getInstance() }
    private val recordIndicator by lazy { Dialog(context, R.style.RecordDialogStyle) }
    private val recordViewBinding by lazy {
        LcimChatRecordLayoutBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Both run during construction, so the lazy recorder and dialog are created here rather than
     * on first touch.
     */
    init {
        initRecorder()
        initRecordDialog()
    }

    private fun initRecorder() {
        recordManager.apply {
            changeFormat(RecordConfig.RecordFormat.MP3)
            // Recordings are written to the app-specific external directory "AiChatAudio", with a
            // trailing separator appended.
            changeRecordDir(context?.getExternalFilesDir("AiChatAudio")?.absolutePath + File.separator)
            // If release already happened, the callback delivers the file itself and clears both
            // fields. Otherwise, the file waits for finishRecord() to send it or for startRecord()
            // to delete it.
            setRecordResultListener {
                // 录音完成回调，在此发送消息
                outputFile = it
                if (finishRecord) {
                    onFinishRecord?.invoke(it, recordMusicDuration)
                    finishRecord = false
                    outputFile = null
                }
            }
            setRecordStateListener(RecordStateNoOpListener())
        }
    }

    private fun initRecordDialog() {
        recordIndicator.apply {
            recordViewBinding.apply {
                fileImg.visibility = GONE
                // -2 is WRAP_CONTENT for both width and height.
                setContentView(root, WindowManager.LayoutParams(-2, -2))
                // Cancelling the timer on dismiss freezes recordMusicDuration at the value it had
                // on release.
                setOnDismissListener {
                    recordTimer?.cancel()
                }
                window!!.attributes.apply {
                    gravity = Gravity.CENTER
                }
                setOnShowListener {
                    // A cancelled Timer cannot schedule again, so each show creates a new one.
                    recordTimer = Timer().also {
                        recordMusicDuration = 0
                        val task = RecordDurationTask(this@RecordButton, recordViewBinding)
                        it.schedule(task, 0, 1000)
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // gesture.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                // 开始录音
                if (checkPermissionAndRecord()) {
                    this.text = "松开 发送"
                    setTextViewByStatus(RecordGestureState.SLIDE_UP_TO_CANCEL)
                    status = RecordGestureState.SLIDE_UP_TO_CANCEL
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // 滑动状态更新
                if (status != RecordGestureState.IDLE) {
                    val y = event.y
                    // y is relative to the view, so a negative value means the finger is above the
                    // button's top edge.
                    if (y < 0) {
                        status = RecordGestureState.RELEASE_TO_CANCEL
                        this.text = "松开手指，取消发送"
                    } else {
                        status = RecordGestureState.SLIDE_UP_TO_CANCEL
                        this.text = "松开 发送"
                    }
                    setTextViewByStatus(status)
                }
            }

            MotionEvent.ACTION_UP -> {
                // 录音结束
                if (status != RecordGestureState.IDLE) {
                    if (status == RecordGestureState.RELEASE_TO_CANCEL) {
                        cancelRecord()
                    } else {
                        finishRecord()
                    }
                    this.text = "按住 说话"
                    status = RecordGestureState.IDLE
                }
            }

            // This branch runs even when IDLE, so it stops the recorder and dismisses the dialog
            // whether or not a recording started.
            MotionEvent.ACTION_CANCEL -> {
                this.text = "按住 说话"
                cancelRecord()
                status = RecordGestureState.IDLE
            }
        }
        return true
    }

    private fun checkPermissionAndRecord(): Boolean {
        // The context must be a FragmentActivity, or this cast throws.
        val rxPermissions = RxPermissions(context as FragmentActivity)
        return if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startRecord()
            recordIndicator.show()
            true
        } else {
            // The press that triggers the request never starts recording, even if permission is
            // then granted; the user has to press again.
            PermissionFlowHelper.requestPermission(
                context as FragmentActivity,
                Manifest.permission.RECORD_AUDIO,
                PermissionFlowHelper.createTipsBundle(
                    "如需发送语音，小月历需要获取你手机的“录音”权限哦~",
                    "如需发送语音，小月历需要获取你手机的“录音”权限哦，你可以前往手机设置-应用管理-小月历-权限管理，打开录音权限哦",
                    "发送语音需要系统录制音频权限!",
                    0
                ),
                {}
            )
            false
        }
    }

    /**
     * IDLE leaves the dialog content as it is.
     */
    private fun setTextViewByStatus(status: RecordGestureState) {
        recordViewBinding.apply {
            when (status) {
                RecordGestureState.SLIDE_UP_TO_CANCEL -> {
                    fileNameText.text = "松开发送，上滑取消"
                    fileImg.visibility = GONE
                    audioImg.visibility = VISIBLE
                    fileSizeText.visibility = VISIBLE
                }

                RecordGestureState.RELEASE_TO_CANCEL -> {
                    fileNameText.text = "松开手指，取消发送"
                    fileImg.visibility = VISIBLE
                    audioImg.visibility = GONE
                    fileSizeText.visibility = INVISIBLE
                }

                else -> {}
            }
        }
    }

    private fun startRecord() {
        // A file still held here belongs to a discarded recording whose result arrived late.
        removeFile()
        outputFile = null
        recordManager.start()
    }

    private fun stopRecording() {
        recordManager.stop()
    }

    /**
     * If the result has not yet arrived, nothing is deleted here. The late file is removed by the
     * next startRecord().
     */
    private fun cancelRecord() {
        stopRecording()
        recordIndicator.dismiss()
        removeFile()
    }

    private fun finishRecord() {
        stopRecording()
        recordIndicator.dismiss()
        if (status == RecordGestureState.RELEASE_TO_CANCEL) {
            removeFile()
        } else {
            Log.e(TAG, "finishRecord: $recordMusicDuration, $MIN_INTERVAL_TIME")
            // A count of exactly 1, meaning only the immediate first tick ran, counts as too
            // short.
            if (recordMusicDuration <= MIN_INTERVAL_TIME) {
                Toast.makeText(context, "多说点吧～", Toast.LENGTH_SHORT).show()
                removeFile()
            } else {
                // 文件尚未生成时，由录音结果回调发送
                finishRecord = true
                // The result has already arrived, so it is delivered here instead of in the
                // callback.
                if (outputFile != null) {
                    onFinishRecord?.invoke(outputFile!!, recordMusicDuration)
                    finishRecord = false
                    outputFile = null
                }
            }
        }
    }

    /**
     * This does not clear outputFile. startRecord() and the delivery paths reset it.
     */
    private fun removeFile() {
        if (outputFile != null && outputFile!!.exists()) {
            outputFile!!.delete()
        }
    }
}
