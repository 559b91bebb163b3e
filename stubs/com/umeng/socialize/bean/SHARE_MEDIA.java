// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK, not served by Maven Central): the platforms the
// app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only WEIXIN exists in this stub; the real enum lists many platforms, such as QQ, SINA and
     * WEIXIN_CIRCLE.
     */
    WEIXIN
}
