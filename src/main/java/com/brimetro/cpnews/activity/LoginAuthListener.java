/*
 * Handles the result of the social-login authorization step. On success, onComplete copies the
 * returned token, platform user id and expiry into activity.oauthUser, together with fixed
 * terminalID and platformID values for each platform. It then calls shareApi.getPlatformInfo with
 * activity.loginListener as the callback. Cancel, error and a null result only show a toast.
 */
package com.brimetro.cpnews.activity;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {

    LoginAuthListener(UserLoginNewActivity activity) {
        this.activity = activity;
    }

    final UserLoginNewActivity activity;

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> res) {
        if (res != null) {
            Toast.makeText(activity.getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            activity.e("正在获取登录信息");
            if (SHARE_MEDIA.SINA == platform) {
                activity.oauthUser.terminalID = "2";
                activity.oauthUser.platformID = "1";
                // Each key read from res must be present: get returns null for a missing key, and
                // toString() on that null throws NullPointerException.
                activity.oauthUser.token = res.get("access_token").toString();
                activity.oauthUser.platformUid = res.get("uid").toString();
                // expires_in must parse as a long, or Long.parseLong throws NumberFormatException.
                activity.oauthUser.expiresTime = Long.parseLong(res.get("expires_in").toString());
                activity.oauthUser.locationID = "0";
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                activity.oauthUser.terminalID = "3";
                activity.oauthUser.platformID = "3";
                // WEIXIN takes platformUid from unionid rather than uid.
                activity.oauthUser.platformUid = res.get("unionid").toString();
                // Only the first 32 characters of the token are kept, so a shorter token makes
                // substring throw StringIndexOutOfBoundsException.
                activity.oauthUser.token = res.get("access_token").toString().substring(0, 32);
                activity.oauthUser.expiresTime = Long.parseLong(res.get("expires_in").toString());
                activity.oauthUser.locationID = "0";
            } else {
                // Every platform other than SINA and WEIXIN lands here and reads uid and
                // access_token as SINA does, with its own platformID.
                activity.oauthUser.terminalID = "2";
                activity.oauthUser.platformID = "2";
                activity.oauthUser.platformUid = res.get("uid").toString();
                activity.oauthUser.token = res.get("access_token").toString();
                activity.oauthUser.expiresTime = Long.parseLong(res.get("expires_in").toString());
                activity.oauthUser.locationID = "0";
            }
            // Called only after oauthUser is filled, so the next callback sees these fields.
            activity.shareApi.getPlatformInfo(activity, platform, activity.loginListener);
        } else {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
    }
}
