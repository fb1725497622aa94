// Stand-in for LeanCloud's PushService (push service, not served): takes the app's settings for
// incoming pushes; none arrive here, since no channel is registered, so they change nothing.
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;

public class PushService {
    public static void setDefaultChannelId(Context context, String channelId) {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
    }

    public static void setAutoWakeUp(boolean enabled) {
    }
}
