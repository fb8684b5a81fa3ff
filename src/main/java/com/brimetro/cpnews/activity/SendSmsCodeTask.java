/*
 * Asks the server to text a code to phone: a reset code when activity.resetMode is true, a
 * registration code otherwise. The confirmation is shown only on e(); nothing else is shown from
 * here.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;

import org.json.JSONException;

class SendSmsCodeTask extends i {
    final UserRegisterNewActivity activity;

    public SendSmsCodeTask(UserRegisterNewActivity activity, String account) {
        this.activity = activity;
        this.phone = account;
    }

    private String phone;

    @Override
    protected void a(Message msg) throws JSONException {
        // resetMode is read when a(Message) runs, not when the task is built.
        if (activity.resetMode)
            ApiFactory.getUserApi().sendResetSmsCode(phone);
        else
            ApiFactory.getUserApi().sendRegisterSmsCode(phone);
    }

    @Override
    protected boolean b(Message msg) {
        if (e()) {
            activity.d("验证短信已发送，请注意查收");

        }
        return true;
    }
}
