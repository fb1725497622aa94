// Stand-in for Microsoft Speech SDK's CancellationReason (cloud speech service with native code, not rebuilt here).
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error
}
