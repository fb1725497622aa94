// Stand-in for ShareSDK's Wechat platform (share and sign-in service, not served): its name, by which
// ShareSDK.getPlatform finds the WeChat platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
