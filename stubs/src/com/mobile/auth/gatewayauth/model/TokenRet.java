// Stand-in for Aliyun number authentication's TokenRet (one-click login service, not served): a
// token result read from the JSON the SDK hands to its listener.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private final String token;

    private TokenRet(String token) {
        this.token = token;
    }

    public static TokenRet fromJson(String json) {
        try {
            return new TokenRet(new JSONObject(json).optString("token"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getToken() {
        return token;
    }
}
