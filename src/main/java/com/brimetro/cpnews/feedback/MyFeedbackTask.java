/*
 * Carries out one server action for a MyFeedbackFragment and brings its views up to date.
 * a(Message) calls FeedbackApi as the logged-in user, with empty id and token when nobody is
 * logged in, and writes results into the owner's fields; b(Message) reads those fields back to
 * update rows, adapter, list and empty view. List loads pass the owner's showResolved to the query
 * and to the adapter.
 */
package com.brimetro.cpnews.feedback;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.adapter.FeedbackListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;

import java.util.List;

import org.json.JSONException;

class MyFeedbackTask extends i{
    final MyFeedbackFragment owner;
	private boolean refresh = false;
	// 1: like, 2: favorite, 4: reply rate, anything else: feedback list
	private int action = 0;
	/**
	 * Holds the like or favorite id for a removal and the feedback id for an addition; null
	 * otherwise.
	 */
	private String feedbackId;
	public MyFeedbackTask(MyFeedbackFragment owner, int action, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
		this.action = action;
	}
	public MyFeedbackTask(MyFeedbackFragment owner, int action, boolean refresh, String feedbackId) {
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
			// refresh here is the row's current liked state, so true removes the like named by
			// feedbackId.
			if (refresh) {
				feedbackApi.deleteLikeFeedback(userId, auth, feedbackId);
			}else{
				this.owner.feedbacks.get(owner.clickedPosition).setLikeId(feedbackApi.addLikeFeedback(userId, auth, feedbackId));
			}
			break;
		case 2:
			if (refresh) {
				feedbackApi.deleteFavoriteFeedback(userId, auth, feedbackId);
			}else{
				// The new fav id lands on the row at clickedPosition as it stands when this runs.
				this.owner.feedbacks.get(owner.clickedPosition).setFavId(feedbackApi.addFavoriteFeedback(userId, auth, feedbackId));
			}
			break;
		case 4:
			// Area 0 goes out as null for the reply rate, unlike the list query's "0".
			if(owner.areaIndex!=0){
				this.owner.replyRate = feedbackApi.getFeedbackPrecent(userId,auth,""+owner.areaIndex);
			}else{
				this.owner.replyRate = feedbackApi.getFeedbackPrecent(userId,auth,null);
			}
			break;
		default:
			if(refresh){
				owner.pageNumber=1;
				owner.pageSize=10;
				owner.feedbacks=feedbackApi.getFeedbackListByLocation(auth, userId, owner.pageNumber, owner.pageSize, ""+owner.areaIndex, owner.showResolved);
			}else{
				// Example: with page 2 shown, this asks for page 3; if it comes back empty nothing
				// is appended but pageNumber stays 3.
				owner.pageNumber++;
				List<Feedback> list=feedbackApi.getFeedbackListByLocation(auth, userId, owner.pageNumber, owner.pageSize, ""+owner.areaIndex, owner.showResolved);
				if(list.size()>0){
					owner.feedbacks.addAll(list);
				}	
			}
			break;
		}
	}
	@Override
	public boolean a() {
		// The loading view appears only for an action 0 refresh, not for more, like, favorite or
		// reply-rate tasks.
		if (this.action == 0 && this.refresh) {
			this.owner.showLoading();
		}
		return super.a();
	}
	@Override
	protected boolean b(Message msg) {
			switch (action) {
			case 1:
				if(this.e()){
					if (refresh) {
						owner.feedbacks.get(owner.clickedPosition).setLike(false);
					} else {
						owner.feedbacks.get(owner.clickedPosition).setLike(true);
					}
				}
				// Called even when e() is false, so it relies on feedbackAdapter having been
				// created by an earlier refresh.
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
							// The adapter is built on the first non-empty refresh. Later refreshes
							// reuse it and hand it the new list through setItems.
							if (owner.feedbackAdapter == null) {
								owner.feedbackAdapter = new FeedbackListAdapter(
										owner.getActivity(), owner.feedbacks, owner,owner.showResolved);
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
						// Undoes the page increment made before the request, so the next load-more
						// retries the same page.
						owner.pageNumber--;
						owner.listView.g();
					}
				}
				// Each list result, whatever e() gave, is followed by passing a reply-rate task to
				// the owner.
				this.owner.a(new MyFeedbackTask(owner, 4, false));
				break;
			}
		return false;
	}
}
