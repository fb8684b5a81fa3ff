/*
 * Performs the feedback screen's server calls and applies their results to a FeedbackFragment,
 * with the action code choosing what to do. a(Message) calls FeedbackApi with the logged-in user's
 * id and token, or empty strings when no user is logged in, and stores results on the owner's
 * fields. b(Message) updates rows, adapter, list and state views from those fields, and after each
 * list result, whatever e() returns, passes a reply-rate task to the owner.
 */
package com.brimetro.cpnews.feedback;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.adapter.UnresolvedFeedbackListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

class FeedbackTask extends i{
    final FeedbackFragment owner;
	private boolean refresh = false;
	// 1: like, 2: favorite, 4: reply rate, anything else: feedback list
	private int action = 0;
	/**
	 * Like or favorite id when removing, feedback id when adding; left null for list and
	 * reply-rate tasks.
	 */
	private String feedbackId;
	public FeedbackTask(FeedbackFragment owner, int action, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
		this.action = action;
	}
	public FeedbackTask(FeedbackFragment owner, int action, boolean refresh, String feedbackId) {
		this.owner = owner;
		this.refresh = refresh;
		this.action = action;
		this.feedbackId = feedbackId;
	}
	@Override
	protected void a(Message msg) throws JSONException {
		FeedbackApi feedbackApi = ApiFactory.getFeedbackApi();
		String userId="";
		String auth="";
		User user = Application.getInstance().getLoginUser();
		if(user!=null){
			userId=user.uid;
			auth=user.token;
		}
		switch (action) {
		case 1:
			// For actions 1 and 2, refresh carries the current liked or favorited state, so true
			// selects removal.
			if (refresh) {
				feedbackApi.deleteLikeFeedback(userId, auth, feedbackId);
			}else{
				// The returned like id is stored on the row at clickedPosition as read now, ready
				// for the next unlike.
				this.owner.feedbacks.get(owner.clickedPosition).setLikeId(feedbackApi.addLikeFeedback(userId, auth, feedbackId));
			}
			break;
		case 2:
			if (refresh) {
				feedbackApi.deleteFavoriteFeedback(userId, auth, feedbackId);
			}else{
				this.owner.feedbacks.get(owner.clickedPosition).setFavId(feedbackApi.addFavoriteFeedback(userId, auth, feedbackId));
			}
			break;
		case 4:
			// Area 0 is sent as null here, while the list query below sends it as "0".
			if(owner.areaIndex!=0){
				this.owner.replyRate = feedbackApi.getFeedbackPrecent(userId,auth,""+owner.areaIndex);
			}else{
				this.owner.replyRate = feedbackApi.getFeedbackPrecent(userId,auth,null);
			}
			break;
		default:
			if(refresh){
				// A refresh restarts at page 1 with 10 rows and replaces feedbacks outright.
				owner.pageNumber=1;
				owner.pageSize=10;
				owner.feedbacks=feedbackApi.getFeedbackListByLocation(auth, userId, owner.pageNumber, owner.pageSize, ""+owner.areaIndex, false);
			}else{
				// The page advances before the request; an empty page appends nothing yet leaves
				// pageNumber advanced.
				owner.pageNumber++;
				List<Feedback> list=feedbackApi.getFeedbackListByLocation(auth, userId, owner.pageNumber, owner.pageSize, ""+owner.areaIndex, false);
				if(list.size()>0){
					owner.feedbacks.addAll(list);
				}	
			}
			break;
		}
	}
	@Override
	public boolean a() {
		// Only an action 0 refresh shows the loading view.
		if (this.action == 0 && this.refresh) {
			this.owner.showLoading();
		}
		return super.a();
	}
	@Override
	protected boolean b(Message msg) {
		// As in MyFeedbackTask, this switch runs whether or not e() is true. Each case checks it
		// itself.
		switch (action) {
		case 1:
			if(this.e()){
				if (refresh) {
					owner.feedbacks.get(owner.clickedPosition).setLike(false);
				} else {
					owner.feedbacks.get(owner.clickedPosition).setLike(true);
				}
			}
			// Runs whether or not e() holds, so feedbackAdapter must not be null at this point.
			owner.feedbackAdapter.notifyDataSetChanged();
			break;
		case 2:
			if(this.e()){
				if (refresh) {
					owner.feedbacks.get(owner.clickedPosition).setFav(false);
				} else {
					owner.feedbacks.get(owner.clickedPosition).setFav(true);
				}
			}
			owner.feedbackAdapter.notifyDataSetChanged();
			break;
		case 4:
			if(owner.replyRate!=null){
				owner.replyRateText.setText("问题回复率："+owner.replyRate);
			}
			break;
		default:
			if(this.e()){
				if (refresh) {
					if (owner.feedbacks != null && owner.feedbacks.size() > 0) {
						// The adapter is built on the first non-empty refresh. After that it gets
						// the new list through setItems.
						if (owner.feedbackAdapter == null) {
							owner.feedbackAdapter = new UnresolvedFeedbackListAdapter(
									owner.getActivity(), owner.feedbacks, owner);
						} else {
							owner.feedbackAdapter.setItems(owner.feedbacks);
						}
						owner.showFeedbacks(owner.feedbackAdapter);
						owner.feedbackAdapter.notifyDataSetChanged();
						owner.listView.e();
					} else {
						owner.listView.e();
						owner.showEmpty();
					}
				} else {
					owner.feedbackAdapter.notifyDataSetChanged();
					owner.listView.g();
				}
			}else{
				if (refresh) {
					if (owner.feedbacks != null && owner.feedbacks.size() > 0) {
						owner.listView.e();
					} else {
						owner.showEmpty();
					}
				} else {
					// Takes back the increment from a(Message): when e() is false for a request of
					// page 3, pageNumber returns to 2, so the next load-more asks for 3 again.
					owner.pageNumber--;
					owner.listView.g();
				}
			}
			this.owner.a(new FeedbackTask(owner, 4, false));
			break;
		}
		return false;
	}
}
