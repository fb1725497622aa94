// Stand-in for Microsoft Speech SDK's ResultReason (cloud speech service with native code, not rebuilt here).
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    SynthesizingAudioCompleted,
    Canceled
}
