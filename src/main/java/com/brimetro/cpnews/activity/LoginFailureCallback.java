/*
 * Callback built with the request task and the error of a failed login; its a() reaches the login
 * activity through task.listener.activity, calls r() and then a(title, error).
 */
package com.brimetro.cpnews.activity;

import com.andframe.m.a;

/**
 * Closes the progress of a failed login request and shows why it failed; the login activity stays.
 */
class LoginFailureCallback extends a {

    LoginFailureCallback(final LoginRequestRunnable task, final Exception error) {
        this.task = task;
        this.error = error;
    }

    final Exception error;
    final LoginRequestRunnable task;

    @Override
    protected void a() {
        task.listener.activity.r();
        task.listener.activity.a("登录失败", error);
    }
}
