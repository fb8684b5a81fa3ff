/*
 * Submits a new feedback entry. a(Message) first calls activity.readInputText() and then sends the
 * activity's email, phone, selectedIndex, title, address and uploadedUrls. b(Message) calls
 * activity.r() in both branches; on e() it reports success and finishes the activity.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.exception.AfToastException;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class FeedbackSubmitTask extends i {

    FeedbackSubmitTask(FeedbackAddActivity activity) {
        this.activity = activity;
    }

    final FeedbackAddActivity activity;

    @Override
    protected void a(Message msg) throws JSONException {
        activity.readInputText();
        // Without a logged-in user, uid and token stay empty strings and the request is still
        // sent.
        String uid = "";
        String token = "";
        User user = Application.getInstance().getLoginUser();
        if (user != null) {
            uid = user.uid;
            token = user.token;
        }
        // token comes before uid in this call. "" + selectedIndex turns the int into its decimal
        // text, for example 2 into "2".
        ApiFactory.getFeedbackApi().addFeedback(token, uid,
                activity.email, activity.phone, "" + activity.selectedIndex,
                activity.title, activity.address, activity.uploadedUrls);
    }

    @Override
    public boolean a() {
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        activity.r();
        if (e()) {
            activity.c("提交成功");
            activity.finish();
        } else {
            // An AfToastException shows only its message under a plain heading; any other m_2 is
            // passed whole to activity.a.
            if (m_2 instanceof AfToastException) {
                activity.a("提示", m_2.getMessage());
            } else {
                activity.a("提交失败", m_2);
            }

        }
        return true;
    }
}
