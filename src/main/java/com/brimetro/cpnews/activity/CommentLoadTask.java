/*
 * Loads pages of comments for activity.feedback and posts new comments, with action choosing the
 * work. Action 0 fills activity.comments; action 3 sends activity.commentText and keeps the
 * returned id in activity.commentId. On e(), b(Message) rebinds the adapter for 0, or for 3 clears
 * the input and puts a locally built Comment at the top. The task shares page, pageSize, comments,
 * commentText and commentId with CommentActivity, so commentText must be set before a post starts.
 * Other action values make no request.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.adapter.CommentListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.model.Comment;

import org.json.JSONException;

class CommentLoadTask extends i {

    public CommentLoadTask(CommentActivity activity, int action, boolean reset) {
        this.activity = activity;
        this.action = action;
        this.reset = reset;
    }

    private boolean reset;
    private int action;
    final CommentActivity activity;

    @Override
    protected void a(Message msg) throws JSONException {
        FeedbackApi api = ApiFactory.getFeedbackApi();
        switch (action) {
            case 0:
                // A reset replaces the list with page 1. Otherwise page is advanced before the
                // request, and a failed request moves it back.
                if (reset) {
                    activity.page = 1;
                    activity.comments = api.getCommentList(activity.page, activity.pageSize, activity.feedback.getFeedbackId());
                } else {
                    ++activity.page;
                    activity.comments.addAll(api.getCommentList(activity.page, activity.pageSize, activity.feedback.getFeedbackId()));
                }
                break;
            case 3:
                // Uses uid and token from activity.user, so a post needs a user on the activity.
                activity.commentId = api.addComment(activity.user.uid, activity.user.token, activity.feedback.getFeedbackId(), activity.commentText);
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
                case 0:
                    if (activity.adapter == null) {
                        activity.adapter = new CommentListAdapter(activity, activity.comments);
                    }
                    // A reset brings a new list: the reused adapter shows that one.
                    activity.adapter.setItems(activity.comments);
                    activity.bindAdapter(activity.adapter);
                    break;
                case 3:
                    activity.commentInput.setText("");
                    // activity.adapter may still be null if no page has been bound yet;
                    // ensureAdapter runs before the adapter and list are used below.
                    activity.ensureAdapter();
                    Comment comment = new Comment();
                    comment.setCommentId(activity.commentId);
                    comment.setUserId(activity.user.uid);
                    comment.setUserName(activity.user.nickName);
                    comment.setCommentContent(activity.commentText);
                    comment.setCommentDate(System.currentTimeMillis());
                    // Index 0 puts the new comment first, dated with the current time, without
                    // reloading from the server.
                    activity.comments.add(0, comment);
                    // Both are cleared so that the next post has to set commentText again.
                    activity.commentText = null;
                    activity.commentId = null;
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
        } else {
            if (action == 0 && !reset) {
                // For example, page 2 goes to 3 for the request; after a failure it returns to 2,
                // so the next load asks for 3 again.
                --activity.page;
            }
            // Any failure, for either action, shows this same message.
            activity.c("你尚未登录");
        }
        return false;
    }
}
