/*
 * Finishes an OAuth login with the user that LoginRequestRunnable got back. It stores that user,
 * which may be null, as the login user and calls onOauthLogin. It then calls r() and finish() on
 * task.listener.activity.
 */
package com.brimetro.cpnews.activity;

import com.andframe.m.a;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

class LoginSuccessCallback extends a {

    LoginSuccessCallback(final LoginRequestRunnable task, final User user) {
        this.task = task;
        this.user = user;
    }

    final User user;
    final LoginRequestRunnable task;

    @Override
    protected void a() {
        Application.getInstance().setLoginUser(user);
        Application.getInstance().onOauthLogin();
        task.listener.activity.r();
        task.listener.activity.finish();
    }
}
