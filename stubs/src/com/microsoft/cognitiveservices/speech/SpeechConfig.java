// Stand-in for Microsoft Speech SDK's SpeechConfig (cloud speech service with native code, not
// rebuilt here): the service settings; with no service reached they change nothing.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    private SpeechConfig() {
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    public void setProperty(PropertyId id, String value) {
    }

    public void setSpeechSynthesisVoiceName(String voiceName) {
    }
}
