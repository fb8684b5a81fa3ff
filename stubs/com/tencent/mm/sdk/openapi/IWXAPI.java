// Stand-in for the WeChat SDK's IWXAPI handle.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
