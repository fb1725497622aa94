// Stand-in for Microsoft Speech SDK's SpeechSynthesisResult (cloud speech service with native code,
// not rebuilt here): how one synthesis ended.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult {
    private final ResultReason reason;

    SpeechSynthesisResult(ResultReason reason) {
        this.reason = reason;
    }

    public ResultReason getReason() {
        return reason;
    }

    public void close() {
    }
}
