// Stand-in for ShareSDK's Platform (share and sign-in service, not served): no platform app or
// server is here, so authorizing signs in a local test account. Its token, user id and union id are
// derived from the platform's name, so the same platform always gives the same account, and the
// app's own code then logs in with it at its server.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Locale;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.store("", "", "");
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Authorizes (signing in the local test account) and reports the user's info to the listener,
     * later on the main looper as the real platform answers.
     */
    public void showUser(String account) {
        String id = "local-" + name.toLowerCase(Locale.ROOT);
        db.store(id + "-token", id + "-user", id + "-union");
        HashMap<String, Object> info = new HashMap<>();
        info.put("id", db.getUserId());
        info.put("nickname", name + " test account");
        PlatformActionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onComplete(this, ACTION_USER_INFOR, info));
        }
    }

    /** What a share sends: filled by OnekeyShare and the app's customizing callback. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setWxMiniProgramType(int type) {
            values.put("wxMiniProgramType", type);
        }

        public void setShareType(int type) {
            values.put("shareType", type);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
