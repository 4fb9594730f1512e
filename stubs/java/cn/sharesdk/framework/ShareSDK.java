// Stand-in for ShareSDK's ShareSDK: the platforms by name.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static Platform[] getPlatformList() {
        // Always these seven platforms, made anew on each call, instead of the platforms set up
        // from the app's ShareSDK configuration.
        return new Platform[]{new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments(), new Email(), new ShortMessage()};
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
