/*
 * Runs a feedback operation for UserFeedbackActivity chosen by action, with refresh choosing
 * between two variants. In a(Message), action 2 adds or deletes a favourite on the server, and
 * every other action loads the first or the next page of the user's feedback list. In b(), actions
 * 1 and 2 set a flag on one entry, and other actions apply the list result to the adapter,
 * listView and stateFrame. a() shows the loading view before deferring to the superclass.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.brimetro.cpnews.adapter.MyQuestionListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

class UserFeedbackLoadTask extends com.andframe.m.i {

    final UserFeedbackActivity activity;
    private boolean refresh = false;
    private String content;
    private int action = 0;

    /**
     * For list loads, refresh true means page 1 and false means the next page; for actions 1 and
     * 2, true clears the flag and false sets it.
     */
    public UserFeedbackLoadTask(UserFeedbackActivity act, int action, boolean refresh) {
        activity = act;
        this.refresh = refresh;
        this.action = action;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        FeedbackApi feedbackApi = ApiFactory.getFeedbackApi();
        String uid = "";
        String token = "";
        User user = Application.getInstance().getLoginUser();
        if (user != null) {
            uid = user.uid;
            token = user.token;
        }
        // For action 2, refresh true deletes the favourite. False adds one and stores the returned
        // id on the entry at activity.selectedIndex.
        switch (action) {
            case 2:
                if (refresh) {
                    feedbackApi.deleteFavoriteFeedback(uid, token, content);
                } else {
                    String id = feedbackApi.addFavoriteFeedback(uid, token, content);
                    activity.feedbacks.get(activity.selectedIndex).setFavId(id);
                }
                break;
            default:
                if (refresh) {
                    // A refresh resets paging to page 1 with 10 items per page and replaces the
                    // list object; b then hands the new list to the adapter through setItems.
                    activity.startPage = 1;
                    activity.pageSize = 10;
                    activity.feedbacks = feedbackApi.getMyFeedbackList(token, uid, activity.startPage, activity.pageSize);
                } else {
                    // Example: with startPage 1, a load-more call requests page 2 of 10 items and
                    // appends it. A null or empty reply appends nothing, and the increment is not
                    // undone here.
                    activity.startPage += 1;
                    List<Feedback> nextresult =  feedbackApi.getMyFeedbackList(token,uid,activity.startPage,activity.pageSize);
                    if(nextresult!=null && nextresult.size()>0){
                        // addAll needs feedbacks to exist already, so a refresh must have loaded
                        // the list before any load-more.
                        activity.feedbacks.addAll(nextresult);
                    }
                }
                break;

        }
    }

    @Override
    public boolean a() {
        activity.showLoading();

        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        // Actions 1 and 2 set the like or favourite flag of the entry at selectedIndex whatever
        // e() returns; refresh true clears the flag.
        switch (action) {
            case 1:
                if (refresh) {
                    // selectedIndex is read when b runs, not when the task was built, so it must
                    // still point to the intended entry in feedbacks.
                    activity.feedbacks.get(activity.selectedIndex).setLike(false);
                } else {
                    activity.feedbacks.get(activity.selectedIndex).setLike(true);
                }
                activity.feedbackAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (refresh) {
                    activity.feedbacks.get(activity.selectedIndex).setFav(false);
                } else {
                    activity.feedbacks.get(activity.selectedIndex).setFav(true);
                }
                activity.feedbackAdapter.notifyDataSetChanged();
                break;
            default:
                if (e()) {
                    if (refresh) {
                        if (activity.feedbacks.size() > 0) {
                            // The adapter is created once and given the new list on later refreshes.
                            // An empty result shows the empty view instead.
                            if (activity.feedbackAdapter == null) {
                                activity.feedbackAdapter = new MyQuestionListAdapter(activity, activity.feedbacks, activity);
                            }
                            activity.feedbackAdapter.setItems(activity.feedbacks);
                            activity.showAdapter(activity.feedbackAdapter);
                            activity.listView.e();
                        }else {
                            activity.listView.e();
                            activity.showEmpty();
                        }
                    } else {
                        // Load-more relies on the adapter a successful refresh created; the list
                        // it shows was already extended in place by a(Message).
                        activity.feedbackAdapter.notifyDataSetChanged();
                        activity.stateFrame.a(activity.listView);
                        activity.listView.g();
                    }
                } else {
                    // A failed refresh shows the empty view; a failed load-more keeps the current
                    // items and moves startPage back.
                    if (refresh) {
                        activity.showEmpty();
                    } else {
                        activity.startPage -= 1;
                        activity.stateFrame.a(activity.listView);
                        activity.listView.g();
                    }
                }
                break;

        }
        // Every path returns false.
        return false;
    }
}
