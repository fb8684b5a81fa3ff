/*
 * Lets LoginRequest report the result to whoever started it.
 */
package com.brimetro.cpnews.request;

/**
 * 账号登录的结果回调（在UI线程）。
 */
public interface LoginCallback {
    void onLoginFailure(LoginRequest request);

    void onLoginSuccess(LoginRequest request);
}
