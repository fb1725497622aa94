// Stand-in for Microsoft Speech SDK's AudioConfig (cloud speech service with native code, not
// rebuilt here): where speech would play; nothing is played.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    private AudioConfig() {
    }

    public static AudioConfig fromDefaultSpeakerOutput() {
        return new AudioConfig();
    }
}
