/*
 * Posted by BaseApi on a token error when no user is logged in. It calls
 * Application.onTokenInvalid, then hands the please-log-in message to the current activity if one
 * exists and is not recycled.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.application.Application;

final class NotLoginTask extends com.andframe.m.a {
    @Override
    protected void a() {
        com.andframe.activity.BaseFragmentActivity activity = Application.getInstance().getCurrentActivity();
        Application.getInstance().onTokenInvalid();
        if (activity != null && !activity.isRecycled()) {
            activity.d("您还未登录，请先登录。");
        }
    }
}
