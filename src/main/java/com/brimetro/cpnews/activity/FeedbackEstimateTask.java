/*
 * Posts a comment for FeedbackEstimateActivity. a(Message) sends the activity's comment text
 * through FeedbackApi and stores the returned id in activity.commentId. b(Message) calls
 * finishWithComment() when e() is true, or shows an error message otherwise. Only action 3 is
 * handled; any other action sends no request and does nothing in b(Message).
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;

import org.json.JSONException;

class FeedbackEstimateTask extends com.andframe.m.i
{
    final FeedbackEstimateActivity activity;

    // 3: add comment
    private int action;
    private boolean cancel;
    public FeedbackEstimateTask(FeedbackEstimateActivity activity, int action, boolean cancel) {
        super();
        this.activity = activity;
        this.action = action;
        this.cancel = cancel;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        FeedbackApi feedbackApi = ApiFactory.getFeedbackApi();
        switch (action) {
        case 3:
            // activity.user must be non-null here.
            activity.commentId = feedbackApi.addComment(activity.user.uid,
                    activity.user.token, activity.feedback.getFeedbackId(), activity.comment);
            break;
        }
    }

    @Override
    public boolean a() {
        return super.a();
    }
    @Override
    protected boolean b(Message msg) {
        if (e()) {
            switch (action) {
                case 3:
                    activity.finishWithComment();
                    break;
            }
        } else {
            activity.c("评论失败或你尚未登录");
        }
        return false;
    }
}
