// Stand-in for ShareSDK's PlatformDb (share and sign-in service, not served): the authorization a
// platform holds for the signed-in account.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String token = "";
    private String userId = "";
    private String unionId = "";

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The stored authorization as JSON, as the app reads unionid from it. */
    public String exportData() {
        try {
            return new JSONObject().put("token", token).put("userID", userId).put("unionid", unionId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void store(String token, String userId, String unionId) {
        this.token = token;
        this.userId = userId;
        this.unionId = unionId;
    }

    boolean isValid() {
        return !token.isEmpty();
    }
}
