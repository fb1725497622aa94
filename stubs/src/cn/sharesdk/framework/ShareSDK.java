// Stand-in for ShareSDK (share and sign-in service, not served): one Platform per name, each signing
// in a local test account (see Platform). No platform is reached, so its app keys are not needed.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
    }
}
