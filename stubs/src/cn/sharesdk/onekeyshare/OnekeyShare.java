// Stand-in for ShareSDK's OnekeyShare (share service, not served): no platform app or server is
// here, so a share gathers what the app gives, lets the app's callback customize it for the
// platform, and is done without sending anything.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setImageData(Bitmap imageData) {
        params.setImageData(imageData);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        if (platform == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(platform);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        Log.i("OnekeyShare", "share to " + platform + " done (not sent): " + params);
    }
}
