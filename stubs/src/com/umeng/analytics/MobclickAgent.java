// Stand-in for Umeng's MobclickAgent (analytics service; see UMConfigure for why the served jar is
// not used): takes the app's events and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("MobclickAgent", "event " + eventId + " " + params + " (not sent)");
    }
}
