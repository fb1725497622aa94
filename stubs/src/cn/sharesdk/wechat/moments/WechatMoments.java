// Stand-in for ShareSDK's WechatMoments platform (share and sign-in service, not served): its name, by which
// ShareSDK.getPlatform finds the WeChat Moments platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
