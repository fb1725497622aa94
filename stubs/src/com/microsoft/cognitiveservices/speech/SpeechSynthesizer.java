// Stand-in for Microsoft Speech SDK's SpeechSynthesizer (cloud speech service with native code, not
// rebuilt here): no speech service or speaker is reached, so speaking completes at once, without
// sound, and reports the synthesis completed.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class SpeechSynthesizer {
    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
    }

    public Future<SpeechSynthesisResult> SpeakTextAsync(String text) {
        return CompletableFuture.completedFuture(new SpeechSynthesisResult(ResultReason.SynthesizingAudioCompleted));
    }

    public Future<Void> StopSpeakingAsync() {
        return CompletableFuture.completedFuture(null);
    }
}
