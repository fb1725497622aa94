// Stand-in for Microsoft Speech SDK's PropertyId (cloud speech service with native code, not rebuilt here).
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    SpeechServiceResponse_RequestSentenceBoundary
}
