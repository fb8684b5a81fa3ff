// Stand-in for the Umeng social SDK's UMImage (a share thumbnail from a resource or a URL).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String source;

    public UMImage(Context context, int resId) {
        this.source = "res:" + resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    @Override
    public String toString() {
        return "UMImage[" + source + "]";
    }
}
