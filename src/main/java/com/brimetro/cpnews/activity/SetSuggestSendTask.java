/*
 * Sends a suggestion through SuggestApi.addSuggest, adding the uid and token of the logged-in user
 * when there is one. The text is built once in the constructor from the typed content plus
 * activity.infoText, so later changes to infoText are not sent. The a() override passes "正在发送..."
 * to activity.e before deferring to the superclass, and b() handles the outcome.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.g.a;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.SuggestApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class SetSuggestSendTask extends com.andframe.m.i {

    final SetSuggestActivity activity;

    private String content;

    public SetSuggestSendTask(SetSuggestActivity activity1, String tempContent) {
        activity = activity1;
        content = tempContent;
        // Joins the two parts with a blank line: "abc" and "xyz" become "abc\r\n\r\nxyz".
        content +=  "\r\n\r\n" +  activity1.infoText.getText().toString();
    }

    @Override
    protected void a(Message msg) throws JSONException {
        User user = Application.getInstance().getLoginUser();
        SuggestApi suggestApi = ApiFactory.getSuggestApi();
        if (user == null) {
            suggestApi.addSuggest(content);
        } else {
            suggestApi.addSuggest(content, user.uid, user.token);
        }
    }

    @Override
    public boolean a() {
        activity.e("正在发送...");
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        activity.r();
        // When e() is true, the thank-you text goes to activity.d and the screen from activity.q()
        // is finished; b returns true on both branches.
        if (e()) {
            activity.d("发送成功，感谢您的宝贵意见！");
            activity.q().finish();
        } else {
            // The detailed message from m_2 is shown only when isDebug() is true; otherwise the
            // user gets a plain retry prompt.
            if (Application.getInstance().isDebug()) {
                activity.a("发送失败", a.a(m_2, ""));
            } else {
                activity.c("抱歉发送失败！请点击重试");
            }
        }
        return true;
    }
}
