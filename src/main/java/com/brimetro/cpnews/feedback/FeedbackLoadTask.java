/*
 * Runs one fetch or favourite change for FeedbackListFragment and applies the result to that
 * fragment. a(Message) calls FeedbackApi with the logged-in user's uid and token, or with empty
 * strings when nobody is logged in, and stores the answer in the owner's feedbacks and paging
 * fields. b(Message) then updates the adapter, the list and the state views from those same
 * fields. In a(Message), mode 2 adds or removes a favourite and any other mode pages the
 * favourites list; b(Message) also treats mode 1 as a like toggle on the selected row.
 */
package com.brimetro.cpnews.feedback;

import android.os.Message;

import com.brimetro.cpnews.adapter.MyQuestionListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

class FeedbackLoadTask extends com.andframe.m.i {

    final FeedbackListFragment owner;

    private boolean refresh = false;
    private int mode = 0;
    private String feedbackId;

    public FeedbackLoadTask(FeedbackListFragment fragment, int mode, boolean refresh) {
        this.owner = fragment;
        this.refresh = refresh;
        this.mode = mode;
    }

    @Override
    protected void a(Message msg) throws JSONException {
        FeedbackApi appApi = ApiFactory.getFeedbackApi();
        User user = Application.getInstance().getLoginUser();
        // With no logged-in user both stay empty, and the API calls still go out with them.
        String uid = "",token = "";
        if (user != null) {
            uid = user.uid;
            token = user.token;
        }
        switch (mode){
            case 2:
                if(refresh) {
                    appApi.deleteFavoriteFeedback(uid, token, feedbackId);
                } else {
                    // Adding stores the favourite id that the API returns on the row at
                    // owner.selectedIndex.
                    owner.feedbacks.get(owner.selectedIndex).setFavId(appApi.addFavoriteFeedback(uid, token, feedbackId));
                }
                break;
            default:
                if (refresh) {
                    // Refresh restarts paging at page 1 with size 10, and the returned list
                    // replaces owner.feedbacks outright.
                    owner.pageIndex = 1;
                    owner.pageSize = 10;
                    owner.feedbacks = appApi.getFavoriteFeedbackList(token, uid, owner.pageIndex, owner.pageSize);
                } else {
                    // Raised before the request and lowered again in b(Message) when e() is false.
                    // Example: pageIndex 2 becomes 3 and page 3 is requested. If b(Message) takes
                    // that branch, pageIndex returns to 2, so the next load-more asks for page 3
                    // again.
                    owner.pageIndex++;
                    List<Feedback> tempList = appApi.getFavoriteFeedbackList(token, uid, owner.pageIndex, owner.pageSize);
                    // Only a non-empty page is appended, so an empty page leaves the list as it
                    // was.
                    if (tempList.size() > 0) {
                        owner.feedbacks.addAll(tempList);
                    }
                }
        }
    }

    @Override
    public boolean a() {
        // Hands the loading view to stateFrame through showLoading before super.a() runs, each
        // time this method is called.
        owner.showLoading();
        return super.a();
    }

    @Override
    protected boolean b(Message msg) {
        switch (mode) {
            case 1:
                if (refresh) {
                    owner.feedbacks.get(owner.selectedIndex).setLike(false);
                } else {
                    owner.feedbacks.get(owner.selectedIndex).setLike(true);
                }
                owner.adapter.notifyDataSetChanged();
                break;
            case 2:
                if (refresh) {
                    owner.feedbacks.get(owner.selectedIndex).setFav(false);
                } else {
                    owner.feedbacks.get(owner.selectedIndex).setFav(true);
                }
                owner.adapter.notifyDataSetChanged();
                break;
            default:
                if(e()){
                    if(refresh) {
                        if(owner.feedbacks.size()>0) {
                            // The adapter is built only once, on the first non-empty refresh, and
                            // reused after that.
                            if(owner.adapter == null) {
                                owner.adapter = new MyQuestionListAdapter(owner.getActivity(), owner.feedbacks,owner);
                            }
                            // A refresh brings a new list: the reused adapter shows that one.
                            owner.adapter.setItems(owner.feedbacks);
                            owner.bindAdapter(owner.adapter);
                            owner.listView.e();
                        } else {
                            owner.listView.e();
                            owner.showEmpty();
                        }
                    } else {
                        // Load-more added rows to owner.feedbacks instead of replacing it, so the
                        // adapter is only told that its data changed.
                        owner.adapter.notifyDataSetChanged();
                        owner.listView.g();
                    }
                } else {
                    if (refresh) {
                        owner.showEmpty();
                    } else {
                        // Undoes the increment made in a(Message) before its request.
                        owner.pageIndex--;
                        owner.stateFrame.a(owner.listView);
                        owner.listView.g();
                    }
                }
        }
        return false;
    }
}
