// Stand-in for LeanCloud's Android entry point cn.leancloud.LeanCloud (push service; the Android
// parts are not served). It keeps the SDK's files under the app's own folders and hands on to the
// served storage-core's cn.leancloud.core.LeanCloud, which gives an installation id without any
// network; nothing remote is registered.
package cn.leancloud;

import android.content.Context;
import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;
import java.io.File;

public class LeanCloud {
    public static void initialize(Context context, String appId, String appKey, String serverURL) {
        String files = context.getFilesDir().getAbsolutePath();
        String cache = context.getCacheDir().getAbsolutePath();
        AppConfiguration.configCacheSettings(
                files + File.separator + "leancloud",
                files + File.separator + "leancloud-documents",
                cache + File.separator + "leancloud-files",
                cache + File.separator + "leancloud-queries",
                files + File.separator + "leancloud-commands",
                files + File.separator + "leancloud-analytics",
                new InMemorySetting());
        cn.leancloud.core.LeanCloud.initialize(appId, appKey, serverURL);
    }
}
