// Stand-in for Pangle's TTCustomController (ad SDK, not served): the app's privacy answers to the SDK.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
