// Stand-in for the Umeng social SDK's SHARE_MEDIA platform list (the platforms this app names).
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum names many more platforms, so valueOf with any other name throws here.
     */
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, GENERIC;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
