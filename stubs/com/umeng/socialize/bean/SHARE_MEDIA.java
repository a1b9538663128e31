// Stand-in for UMeng share's platform enum com.umeng.socialize.bean.SHARE_MEDIA (UMeng share is
// not served): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wechat"),
    WEIXIN_CIRCLE("wxcircle");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
