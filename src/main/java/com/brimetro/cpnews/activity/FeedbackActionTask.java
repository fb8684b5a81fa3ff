/*
 * Runs one of several feedback operations chosen by an action code. a(Message) calls FeedbackApi
 * and writes the response onto fields of the shared FeedbackDetailsActivity. b(Message), when e()
 * is true, reads those same fields to update the activity's views and model objects. Values such
 * as addedId, newCommentId, commentContent and satisfactionResult carry data from one method to
 * the other. Action 4 fetches details through the default branch, and on success it starts a new
 * task with action 0 to load comments.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.model.Comment;

import org.json.JSONException;

class FeedbackActionTask extends com.andframe.m.i
{
    final FeedbackDetailsActivity activity;

    // 0: comment list, 1: like, 2: favorite, 3: add comment, 4: reload details, 5: satisfaction, other: details
    private int action;
    /**
     * How this flag is used depends on the action. For 1 and 2 it picks delete over add. For 5 it
     * is sent to the API and picks satisfaction "1" when true or "2" when false. Action 0 and the
     * details fetch ignore it.
     */
    private boolean cancel;
    public FeedbackActionTask(FeedbackDetailsActivity activity, int action, boolean cancel) {
        super();
        this.activity = activity;
        this.action = action;
        this.cancel = cancel;
    }
    @Override
    protected void a(Message msg) throws JSONException {
        FeedbackApi feedbackApi = ApiFactory.getFeedbackApi();
        switch (action) {
        // This branch handles action 4 and any unlisted code. Token and uid are sent only when a
        // user is logged in; otherwise both are null.
        default:
            if (activity.currentUser != null) {
                activity.feedbackDetails = feedbackApi.getFeedbackDetails(activity.currentUser.token,
                        activity.currentUser.uid, activity.feedback.getFeedbackId());
            } else {
                activity.feedbackDetails = feedbackApi.getFeedbackDetails(null, null, activity.feedback.getFeedbackId());
            }
            break;
        case 1:
            // loading is set here and cleared in b(Message) only inside the branch where e() is
            // true.
            activity.loading = true;
            if (cancel) {
                // Deleting uses the like id from feedbackDetails, so the details must already be
                // loaded. currentUser must be non-null for actions 1, 2, 3 and 5.
                feedbackApi.deleteLikeFeedback(activity.currentUser.uid, activity.currentUser.token, activity.feedbackDetails.getLikeId());
            } else {
                // The new like id is kept in addedId so b(Message) can store it on both feedback
                // and feedbackDetails.
                activity.addedId = feedbackApi.addLikeFeedback(activity.currentUser.uid, activity.currentUser.token, activity.feedback.getFeedbackId());
            }
            break;
        case 2:
            activity.loading = true;
            if (cancel) {
                feedbackApi.deleteFavoriteFeedback(activity.currentUser.uid, activity.currentUser.token, activity.feedbackDetails.getFavId());
            } else {
                activity.addedId = feedbackApi.addFavoriteFeedback(activity.currentUser.uid, activity.currentUser.token, activity.feedback.getFeedbackId());
            }
            break;
        case 0:
            // Replaces the comment list with the page given by pageIndex and pageSize.
            activity.comments = feedbackApi.getCommentList(activity.pageIndex, activity.pageSize, activity.feedback.getFeedbackId());
            break;
        case 3:
            // The returned id is used in b(Message) to build the local Comment.
            activity.newCommentId = feedbackApi.addComment(activity.currentUser.uid,
                    activity.currentUser.token, activity.feedback.getFeedbackId(), activity.commentContent);
            break;
        case 5:
            // The int result is compared with 0 in b(Message).
            activity.satisfactionResult = feedbackApi.updateFeedbackSatisfaction
                    (activity.currentUser.uid, activity.currentUser.token, activity.feedback.getFeedbackId(), cancel);
            break;
        }
    }

    @Override
    public boolean a() {
        return super.a();
    }
    @Override
    protected boolean b(Message msg) {
        // All UI updates are skipped when e() returns false, and no branch reports that case.
        if (e()) {
            switch (action) {
                case 0:
                    activity.showComments();
                    break;
                case 4:
                    // The details fetch can leave feedbackDetails null. Details are bound and the
                    // comment task started only when it is non-null.
                    if (activity.feedbackDetails != null) {
                        activity.loading = false;
                        activity.bindDetails();
                        activity.a(new FeedbackActionTask
                                (activity, 0, true));
                    }
                    break;
                case 1:
                    activity.loading = false;
                    // The checkbox, both model copies, the id and the count change together. For
                    // example, a likeCount of 5 with cancel false becomes 6 and likeId becomes
                    // addedId; with cancel true it becomes 4 and likeId becomes null.
                    activity.likeCheck.setChecked(!cancel);
                    activity.feedback.setLike(!cancel);
                    activity.feedbackDetails.setLike(!cancel);
                    if (cancel) {
                        activity.feedback.setLikeId(null);
                        activity.feedbackDetails.setLikeId(null);
                        activity.feedbackDetails.setLikeCount(activity.feedbackDetails.getLikeCount() - 1);
                    } else {
                        activity.feedback.setLikeId(activity.addedId);
                        activity.feedbackDetails.setLikeId(activity.addedId);
                        activity.feedbackDetails.setLikeCount(activity.feedbackDetails.getLikeCount() + 1);
                    }
                    // The label is the new count followed by a fixed text suffix.
                    activity.likeCountView.setText(activity.feedbackDetails.getLikeCount() + "人点赞");
                    break;
                case 2:
                    activity.loading = false;
                    // Same pattern as likes, applied to favorites and favCount.
                    activity.favCheck.setChecked(!cancel);
                    activity.feedback.setFav(!cancel);
                    activity.feedbackDetails.setFav(!cancel);
                    if (cancel) {
                        activity.feedback.setFavId(null);
                        activity.feedbackDetails.setFavId(null);
                        activity.feedbackDetails.setFavCount(activity.feedbackDetails.getFavCount() - 1);
                    } else {
                        activity.feedback.setFavId(activity.addedId);
                        activity.feedbackDetails.setFavId(activity.addedId);
                        activity.feedbackDetails.setFavCount(activity.feedbackDetails.getFavCount() + 1);
                    }
                    activity.favCountView.setText(activity.feedbackDetails.getFavCount() + "人收藏");
                    break;
                case 5:
                    // A result of 0 shows a message and leaves the details unchanged. Any other
                    // value updates satisfaction and rebinds the view.
                    if (0 == activity.satisfactionResult) {
                        activity.c("操作失败，或不是本人的反馈");
                    } else {
                        if (cancel) {
                            activity.feedbackDetails.setSatisfaction("1");
                        } else {
                            activity.feedbackDetails.setSatisfaction("2");
                        }
                        activity.bindDetails();
                    }
                    break;
                case 3:
                    // Clears the input, then inserts the new comment at index 0 so it appears
                    // first without reloading the list.
                    activity.replyEdit.setText("");
                    activity.showComments();
                    Comment comment = new Comment();
                    comment.setCommentId(activity.newCommentId);
                    comment.setUserId(activity.currentUser.uid);
                    comment.setUserName(activity.currentUser.nickName);
                    // commentContent is read here before it is cleared below. The date is the
                    // current device time in milliseconds.
                    comment.setCommentContent(activity.commentContent);
                    comment.setCommentDate(System.currentTimeMillis());
                    activity.comments.add(0, comment);
                    activity.commentContent = null;
                    activity.newCommentId = null;
                    activity.commentAdapter.notifyDataSetChanged();
                    // Comment count rises by one (12 becomes 13) and its label is refreshed.
                    activity.feedbackDetails.setCommentCount(activity.feedbackDetails.getCommentCount() + 1);
                    activity.commentCountView.setText(activity.feedbackDetails.getCommentCount() + "人评论");
                    break;
            }
        }
        return false;
    }
}
