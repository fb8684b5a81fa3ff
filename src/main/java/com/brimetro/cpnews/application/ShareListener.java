/*
 * Callback attached to every share action that ShareManager.doShare builds. It reports each
 * outcome with a short toast on the activity that started the share, and logs the platform or the
 * error message.
 */
package com.brimetro.cpnews.application;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareListener implements UMShareListener {
    final Activity activity;

    ShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("plat", "platform" + platform);
        // A WEIXIN_FAVORITE result is a save rather than a share, so it gets a "saved" toast
        // instead of the "shared" one.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(this.activity, platform + "收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(this.activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        // The throwable may be null; only its message is logged, after the failure toast.
        if (t != null) {
            Log.d("throw", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(this.activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
