/*
 * Registers a new account. a(Message) checks that the account name is free, encodes the password
 * and registers, keeping the returned User. b(Message) calls activity.r() first. On e(), it stores
 * the user as the login user, refreshes ColumnService and the main activity, and calls finish() on
 * activity.q(). Otherwise it shows the error from m_2.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.exception.AfToastException;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.ServerException;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class RegisterTask extends i {

    public RegisterTask(UserRegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    final UserRegisterActivity activity;
    private User user;
    private String account;
    private String password;

    @Override
    protected void a(Message msg) throws AfToastException, JSONException {
        // Any ServerException from the name check is treated as the account already existing. It is
        // rethrown as b, whose message is shown as-is below, unlike other errors.
        try {
            // A false result from validateUser is turned into a ServerException so that it goes
            // through the same catch as a server error.
            if (!ApiFactory.getUserApi().validateUser(account)) throw new ServerException();
        } catch (ServerException e) {
            // For example, account abc gives the message 账户[abc]已经存在！.
            throw new AfToastException("账户[" + account + "]已经存在！");
        }
        // register receives only the result of encodePassword, not the raw password.
        String pwd = Application.getInstance().encodePassword(password);
        // user stays null if anything above throws; b(Message) reads it only on e().
        user = ApiFactory.getUserApi().registerUserWithoutLocation(account, pwd);
    }

    @Override
    public boolean a() {
        activity.e("正在注册...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        activity.r();
        if (e()) {
            // setLoginUser runs before both refresh calls, so they run with the new user already
            // stored.
            Application.getInstance().setLoginUser(user);
            ColumnService.refresh();
            activity.d("注册并登录成功！");
            Application.getInstance().getMainActivity().refresh();
            activity.q().finish();
        } else {
            if (m_2 instanceof AfToastException) {
                activity.a("提示", m_2.getMessage());
            } else {
                activity.a("注册失败", m_2);
            }
        }
        return true;
    }
}
