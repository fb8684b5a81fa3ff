/*
 * Background task that either changes the logged-in user's password or, when no old password is
 * needed, sets a new one through a reset or a phone registration. The a method sends the request
 * and keeps any returned user on the activity; b then reports the outcome. On success b saves the
 * login, refreshes the main screen and closes the activity with RESULT_OK. Failures leave the
 * activity open and show a dialog.
 */
package com.brimetro.cpnews.activity;

import android.app.Activity;
import android.os.Message;

import com.andframe.application.AfAppSettings;
import com.andframe.exception.AfToastException;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class ChangePasswordTask extends i {
    final ChangePasswordActivity activity;
    private String newPassword;
    private String oldPassword;

    public ChangePasswordTask(ChangePasswordActivity activity, String oldPassword, String newPassword) {
        super();
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;

    }

    @Override
    protected void a(Message msg) throws JSONException {
        // Both passwords pass through encodePassword before any request; the plain new one
        // stays in newPassword for use in b.
        String newpwd = Application.getInstance().encodePassword(this.newPassword);
        String oldpwd = Application.getInstance().encodePassword(this.oldPassword);
        // Read before the branch because the change path needs this user's uid and token.
        activity.user = Application.getInstance().getLoginUser();
        if (activity.needPwd) {
            User user = ApiFactory.getUserApi().changePassword(activity.user.uid, activity.user.token, oldpwd, newpwd);
            activity.user = user;
        } else {
            // With needPwd off, action picks the call: 1 resets the password, 2 registers by
            // phone, and any other value sends nothing.
            switch (activity.action) {
                case 1:
                    ApiFactory.getUserApi().resetPassword(activity.account, activity.accessKey, newpwd);
                    break;
                case 2:
                    // Only registration replaces activity.user; a reset keeps the login user
                    // loaded above.
                    activity.user = ApiFactory.getUserApi().registerByPhone(activity.account, activity.accessKey, newpwd, "");
                    break;
            }
        }
    }

    @Override
    protected boolean b(Message msg) {
        if (e()) {
            if (activity.needPwd) {
                activity.d("修改密码成功");
                // The user keeps newPassword as entered, while the saved password gets the value
                // returned by encodePassword.
                activity.user.pwd = newPassword;
                Application.getInstance().setLoginUser(activity.user);
                AfAppSettings.getInstance().setLoginPassword(Application.getInstance().encodePassword(newPassword));
                Application.getInstance().getMainActivity().refresh();
            } else {
                // Only registration saves a new login user; a reset leaves the saved login as it
                // was.
                if (activity.action == 2) {
                    Application.getInstance().setLoginUser(activity.user);
                }
                activity.d("设置成功");
                Application.getInstance().getMainActivity().refresh();
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            if (activity.needPwd) {
                // AfToastException messages are shown under a plain title, while other errors go
                // under a failure title together with the exception itself.
                if (m_2 instanceof AfToastException) {
                    activity.a("提示", m_2.getMessage());
                } else {
                    activity.a("修过失败，请稍后再试", m_2);
                }
            } else {
                if (m_2 instanceof AfToastException) {
                    activity.a("提示", m_2.getMessage());
                } else {
                    activity.a("注册失败，请稍后再试", m_2);
                }
            }
        }
        return true;
    }
}
