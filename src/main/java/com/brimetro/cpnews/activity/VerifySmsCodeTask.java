/*
 * Checks an SMS code for account and, on e(), opens ChangePasswordActivity. a(Message) picks the
 * reset check or the register check by activity.resetMode. b(Message) always calls activity.r()
 * first. On failure, an AfToastException shows its own message, and any other error goes whole to
 * activity.a.
 */
package com.brimetro.cpnews.activity;

import android.content.Intent;
import android.os.Message;

import com.andframe.exception.AfToastException;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;

import org.json.JSONException;

class VerifySmsCodeTask extends i {
    final UserRegisterNewActivity activity;

    public VerifySmsCodeTask(UserRegisterNewActivity activity, String account, String code) {
        this.activity = activity;
        this.account = account;
        this.code = code;
    }

    private String account;
    private String code;

    @Override
    protected void a(Message msg) throws JSONException {
        if (activity.resetMode)
            ApiFactory.getUserApi().verifyResetSmsCode(account, code);
        else
            ApiFactory.getUserApi().verifyRegisterSmsCode(account, code);
    }

    @Override
    public boolean a() {
        activity.e("正在验证...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        activity.r();
        if (e()) {
            Intent intent = new Intent();
            intent.setClass(activity, ChangePasswordActivity.class);
            // The action extra is 1 in reset mode and 2 otherwise. needPwd is false, and the
            // verified code goes along as mKey with the account.
            if (activity.resetMode) {
                intent.putExtra("action", 1);
            } else {
                intent.putExtra("action", 2);
            }
            intent.putExtra("needPwd", false);
            intent.putExtra("account", account);
            intent.putExtra("mKey", code);
            activity.startActivityForResult(intent, 12345);
        } else {
            if (m_2 instanceof AfToastException) {
                activity.a("提示", m_2.getMessage());
            } else {
                activity.a("提交失败", m_2);
            }
        }
        return true;
    }
}
