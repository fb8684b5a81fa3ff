/*
 * Posted by BaseApi when the token of a logged-in, unexpired user is rejected. It calls
 * Application.onTokenInvalid, then hands the logged-in-elsewhere message to the current activity
 * if one exists and is not recycled.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.application.Application;

final class TokenExpiredTask extends com.andframe.m.a {
    @Override
    protected void a() {
        com.andframe.activity.BaseFragmentActivity activity = Application.getInstance().getCurrentActivity();
        Application.getInstance().onTokenInvalid();
        if (activity != null && !activity.isRecycled()) {
            activity.d("用户验证过期，可能是您的账号在其他设备登录，您可以选择重新登录。");
        }
    }
}
