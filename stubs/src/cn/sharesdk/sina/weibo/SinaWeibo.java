// Stand-in for ShareSDK's SinaWeibo platform (share and sign-in service, not served): its name, by which
// ShareSDK.getPlatform finds the Weibo platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
