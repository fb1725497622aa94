/*
 * Runs on a Timer thread once per second while the indicator is shown. Each run formats the
 * button's current count as mm:ss, posts that text to the duration view, and then increments the
 * count, so the first run shows 00:00.
 */
package com.nortalor.flome.ui.aichat.widget

import android.util.Log
import com.nortalor.flome.databinding.LcimChatRecordLayoutBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.TimerTask

class RecordDurationTask(
    private val button: RecordButton,
    private val binding: LcimChatRecordLayoutBinding
) :
    TimerTask() {
    /**
     * UTC keeps the local offset out of the elapsed time, so 75 seconds formats as 01:15.
     */
    private val timeFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val currentDate = Date()

    private fun updateTimeText(binding: LcimChatRecordLayoutBinding, s: String) {
        binding.fileSizeText.text = s
    }

    override fun run() {
        currentDate.time = button.recordMusicDuration * 1000L
        timeFormat.format(currentDate).also { s ->
            binding.fileSizeText.post { updateTimeText(binding, s) }
        }
        button.recordMusicDuration++
        Log.e("RecordButton", "run: ${button.recordMusicDuration}")
    }

}
