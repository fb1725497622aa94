/*
 * Gives one lazily created text-to-speech wrapper around a Microsoft Cognitive Services Speech
 * synthesizer that plays through the default speaker. getInstance creates it once under a lock.
 * speakText stops any current speech, blocks an IO thread until the new text is synthesized, and
 * reports the outcome to a callback on the main thread. stopSpeaking only asks the synthesizer to
 * stop. The same synthesizer is reused for every call, so all speech goes through one output.
 */
package com.nortalor.flome.utils

import android.util.Log
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文本转语音助手类
 */
class TextToSpeechHelper private constructor() {

    /**
     * Built once per instance. It asks the service to report sentence boundaries and uses a fixed
     * Chinese voice.
     */
    private val config = SpeechConfig.fromSubscription("YOUR_SPEECH_SUBSCRIPTION_KEY", "southeastasia").also {
        it.setProperty(PropertyId.SpeechServiceResponse_RequestSentenceBoundary, "true")
        it.setSpeechSynthesisVoiceName("zh-CN-XiaoxiaoNeural")
    }

    private val audioConfig = AudioConfig.fromDefaultSpeakerOutput()
    private val synthesizer = SpeechSynthesizer(config, audioConfig)

    companion object {
        // Volatile so that a thread reading outside the lock sees a fully published instance.
        @Volatile
        private var instance: TextToSpeechHelper? = null

        fun getInstance(): TextToSpeechHelper {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating a synthesizer.
                instance ?: TextToSpeechHelper().also { instance = it }
            }
        }
    }

    /**
     * 将文本转换为语音，异步播放
     *
     * @param text 要朗读的文本
     * @param onComplete 朗读完成后的回调
     */
    suspend fun speakText(text: String, onComplete: (success: Boolean) -> Unit) {
        withContext(Dispatchers.IO) {
            // The stop request's future is not waited on. It only asks the previous speech to end
            // before the new request.
            synthesizer.StopSpeakingAsync()
            var result: SpeechSynthesisResult? = null
            try {
                // get() blocks this IO thread until synthesis finishes or fails.
                result = synthesizer.SpeakTextAsync(text).get()
                if (result.reason == ResultReason.SynthesizingAudioCompleted) {
                    Log.d("TextToSpeechHelper", "Speech synthesized to speaker for text [$text]")
                    // The callback runs on the main thread. It fires for a completed result, a
                    // result cancelled by an error, or an exception.
                    withContext(Dispatchers.Main) {
                        onComplete(true)
                    }
                } else if (result.reason == ResultReason.Canceled) {
                    val cancellation = SpeechSynthesisCancellationDetails.fromResult(result)
                    Log.e("TextToSpeechHelper", "Speech synthesis canceled: ${cancellation.reason}")
                    if (cancellation.reason == CancellationReason.Error) {
                        Log.e("TextToSpeechHelper", "Error details: ${cancellation.errorDetails}")
                        withContext(Dispatchers.Main) {
                            onComplete(false)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("TextToSpeechHelper", "Speech synthesis error: ${e.message}")
                withContext(Dispatchers.Main) {
                    onComplete(false)
                }
            } finally {
                // Runs on every path. result is still null if SpeakTextAsync or get() threw.
                result?.close()
            }
        }

    }

    /**
     * 停止朗读
     */
    suspend fun stopSpeaking() {
        withContext(Dispatchers.IO) {
            // Like the call in speakText, this returns without waiting for speech to actually
            // stop.
            synthesizer.StopSpeakingAsync()
        }
    }
}
