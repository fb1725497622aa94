/*
 * Bind prompt that invites a partner through WeChat. Tapping the button reports an analytics event
 * and builds a one-key share whose title carries the invite code. A customize callback turns the
 * WeChat share into a mini-program share pointing at an invite page with the user id and code.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortalor.flome.utils.AnalyticsUtil;
import com.nortalor.flome.utils.PrefsUtil;

import com.nortalor.flome.utils.TagLogger;

public class PopupBindBf extends PopupBaseBind {

    public PopupBindBf(Context context, String inviteCode) {
        super(context);
        mTvBtn.setOnClickListener(v -> {
            AnalyticsUtil.INSTANCE.reportEvent("boyfriend_accompany", "way", "invite_boyfriend");
            OnekeyShare share = new OnekeyShare();
            share.setTitle("输入邀请码：" + inviteCode + "，和我绑定账号，下次月经你就能提前知道啦");
            share.setText("分享分享");
            share.setPlatform(Wechat.NAME);
            // Falls back to an empty image URL when the config, its cover picture or the picture
            // string is null; the config getter is called again for each check.
            if(PrefsUtil.INSTANCE.getConfig() != null && PrefsUtil.INSTANCE.getConfig().getCoverPic() != null && PrefsUtil.INSTANCE.getConfig().getCoverPic().getPic() != null) {
                share.setImageUrl(PrefsUtil.INSTANCE.getConfig().getCoverPic().getPic());
            } else {
                share.setImageUrl("");
            }
            share.setUrl("https://mp.weixin.qq.com/s/1drQUHCit4lwGyOrc6NVWg");
            // The callback runs per platform at share time, and only the WeChat platform gets
            // mini-program parameters; any other platform keeps the plain title, text and link.
            share.setShareContentCustomizeCallback((platform, paramsToShare) -> {
                if (platform.getName().equals(Wechat.NAME)){
                    paramsToShare.setWxMiniProgramType(getWxMiniProgramType());
                    // mini program share type
                    paramsToShare.setShareType(11);
                    paramsToShare.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");//小程序的原始id
                    paramsToShare.setWxPath("pages/invite/invite?app_uid="+ PrefsUtil.INSTANCE.getUid() +"&code=" + inviteCode);//path为小程序的路径
                }
            });
            share.show(context);
        });
    }

    /**
     * Always returns 0 and logs the label release.
     */
    private int getWxMiniProgramType() {
        TagLogger.INSTANCE.debug("WXMiniProgram type: " + "release");
        return 0;
    }
}
