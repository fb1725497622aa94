// Stand-in for Aliyun number authentication's PhoneNumberAuthHelper (one-click login service, not
// served). One-click login needs a carrier's mobile network and the vendor's gateway, neither of
// which is here, so the environment check and every token request report failure, and the app
// falls back to logging in with an SMS code.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;

    private static final String VERSION = "stand-in-1.0";
    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int serviceType) {
        reportUnavailable();
    }

    public void getVerifyToken(int timeout) {
        reportUnavailable();
    }

    /** Answers the listener set at that time, later on the main looper as the real SDK does. */
    private void reportUnavailable() {
        TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        String result;
        try {
            result = new JSONObject().put("code", "unavailable")
                    .put("msg", "one-click login is not available on this device").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onTokenFailed(result));
    }
}
