// Stand-in for ShareSDK's QQ platform (share and sign-in service, not served): its name, by which
// ShareSDK.getPlatform finds the QQ platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
