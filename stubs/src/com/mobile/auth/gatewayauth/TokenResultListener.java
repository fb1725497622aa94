// Stand-in for Aliyun number authentication's TokenResultListener (one-click login service, not served).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
