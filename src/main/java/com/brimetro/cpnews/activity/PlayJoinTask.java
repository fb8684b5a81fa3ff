/*
 * Background task for the play sign-up screen that sends the name, company, remark and phone
 * fields for the logged-in user. Without a login it opens the login screen instead and returns
 * false. After the request it shows a dialog titled with the play that reports success or failure.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.JoinPlayApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

/**
 * Sends the sign-up form for activity.play and stores the server's answer in joinId.
 */
class PlayJoinTask extends i {
    final PlayActJoinActivity activity;

    private String actionText = "报名";

    PlayJoinTask(PlayActJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        JoinPlayApi joinPlayApi = ApiFactory.getJoinPlayApi();
        // The empty defaults are sent only when no user is logged in.
        String uid = "", token = "";
        User user = Application.getInstance().getLoginUser();
        if (user != null) {
            uid = user.uid;
            token = user.token;
        }
        // Each field is trimmed before sending, so input made only of spaces goes out as an empty
        // string.
        activity.joinId = joinPlayApi.addJoinPlay(uid, token, activity.play.getPlayId(), activity.nameEdit.getText().toString().trim(),
                activity.companyEdit.getText().toString().trim(), activity.remarkEdit.getText().toString().trim(), activity.phoneEdit.getText().toString().trim());
    }

    @Override
    public boolean a() {
        boolean flag = true;
        // A guest is sent to the login screen, and false is returned instead of the default true.
        if (Application.getInstance().getLoginUser() == null) {
            activity.startActivity(UserLoginNewActivity.class);
            flag = false;
        }
        return flag;
    }

    @Override
    protected boolean b(Message msg) {
        if (e()) {
            // Both dialogs are titled with the play; only this one passes the activity along.
            activity.a(activity.playTitle, actionText + "成功", activity);
        } else {
            //交互失败
            activity.a(activity.playTitle, actionText + "失败");
        }
        return true;
    }
}
