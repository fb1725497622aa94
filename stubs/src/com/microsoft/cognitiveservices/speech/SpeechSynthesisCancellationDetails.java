// Stand-in for Microsoft Speech SDK's SpeechSynthesisCancellationDetails (cloud speech service with
// native code, not rebuilt here): why a synthesis was cancelled. The stand-in completes every
// synthesis, so no result is ever cancelled.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisCancellationDetails {
    private SpeechSynthesisCancellationDetails() {
    }

    public static SpeechSynthesisCancellationDetails fromResult(SpeechSynthesisResult result) {
        throw new IllegalArgumentException("the synthesis was not cancelled: " + result.getReason());
    }

    public CancellationReason getReason() {
        return CancellationReason.Error;
    }

    public String getErrorDetails() {
        return "";
    }
}
