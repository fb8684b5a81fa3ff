// Stand-in for the Umeng social SDK's UMShareAPI: sign-in completes at once with a local account for the chosen platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Umeng's authorization opens the platform's app or page and may end in onError or onCancel.
     * Here onComplete always follows, with the fixed local account.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app hands back a result here.
    }

    private static void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> data = account(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    /** The local account of a platform: the same ids and token every time, so the server finds the same user again. */
    private static Map<String, String> account(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase();
        String uid = "local-" + name;
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("access_token", UUID.nameUUIDFromBytes(("token:" + name).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", ""));
        data.put("expires_in", "7776000");
        data.put("screen_name", platform.name() + "用户");
        data.put("profile_image_url", System.getProperty("cpnews.server", "http://127.0.0.1:8080") + "/img/" + name + ".png");
        data.put("location", "贵州 贵阳");
        data.put("city", "贵阳");
        return data;
    }
}
