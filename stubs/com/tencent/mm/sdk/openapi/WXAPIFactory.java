// Stand-in for the WeChat SDK's WXAPIFactory: the handle answers as on a phone without WeChat installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Registration needs the WeChat app, which is not installed.
                return false;
            }
        };
    }
}
