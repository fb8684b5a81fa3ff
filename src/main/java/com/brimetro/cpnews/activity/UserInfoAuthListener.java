/*
 * Handles the profile-info result for the social login. onComplete copies nickname, picture URL
 * and location from the map into activity.oauthUser. It then starts LoginRequestRunnable on a new
 * Thread, so the login request runs off the calling thread. Cancel, error and a null map only show
 * a toast.
 */
package com.brimetro.cpnews.activity;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UserInfoAuthListener implements UMAuthListener {

    UserInfoAuthListener(UserLoginNewActivity activity) {
        this.activity = activity;
    }

    final UserLoginNewActivity activity;

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> res) {
        if (res != null) {
            if (SHARE_MEDIA.SINA == platform) {
                // Each key read must be present; a missing one makes toString() throw
                // NullPointerException before the login thread starts.
                activity.oauthUser.nickName = res.get("screen_name").toString();
                activity.oauthUser.profileImageUrl = res.get("profile_image_url").toString();
                // Only SINA takes location from the location key; every other platform reads city.
                activity.oauthUser.location = res.get("location").toString();
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                activity.oauthUser.nickName = res.get("screen_name").toString();
                activity.oauthUser.profileImageUrl = res.get("profile_image_url").toString();
                activity.oauthUser.location = res.get("city").toString();
            } else {
                activity.oauthUser.nickName = res.get("screen_name").toString();
                activity.oauthUser.profileImageUrl = res.get("profile_image_url").toString();
                activity.oauthUser.location = res.get("city").toString();
            }
            // Started only after oauthUser is filled, because LoginRequestRunnable sends oauthUser
            // as it stands when run() reads it.
            new Thread(new LoginRequestRunnable(this)).start();
        } else {
            Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
    }
}
