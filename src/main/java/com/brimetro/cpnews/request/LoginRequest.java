/*
 * a(Message) calls the user API's login and keeps the returned User; b(Message) then branches on
 * e() and either stores the login and calls onLoginSuccess or calls onLoginFailure, returning true
 * either way.
 */
package com.brimetro.cpnews.request;

import android.os.Message;

import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

/**
 * 账号密码登录。成功后保存登录用户和账号密码，再回调host。
 */
public class LoginRequest extends com.andframe.m.i {

    final LoginCallback host;
    final String account;
    /** 已经编码过的密码 */
    final String password;
    User user;

    public LoginRequest(LoginCallback host, String account, String password) {
        this.host = host;
        this.account = account;
        this.password = password;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        user = ApiFactory.getUserApi().login(account, password);
    }

    @Override
    protected boolean b(Message msg) {
        if (e()) {
            // The user and the credentials are stored before the host is called, so onLoginSuccess
            // already sees them.
            Application.getInstance().setLoginUser(user);
            com.andframe.application.AfAppSettings settings = com.andframe.application.AfAppSettings.getInstance();
            settings.setLoginAccount(account);
            settings.setLoginPassword(password);
            host.onLoginSuccess(this);
        } else {
            host.onLoginFailure(this);
        }
        return true;
    }

    /** 服务器给出的错误信息，没有时为def */
    public String getErrorMessage(String def) {
        // Only an m_2 of type com.andframe.g.a with a non-empty message gives its text; anything
        // else, null included, gives def.
        if (m_2 instanceof com.andframe.g.a && StringUtil.isNotEmpty(m_2.getMessage())) {
            return m_2.getMessage();
        }
        return def;
    }
}
