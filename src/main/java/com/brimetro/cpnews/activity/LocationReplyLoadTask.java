/*
 * Loads the feedback ranking for LocationReplyArrayActivity and shows it in the activity's list.
 * a(Message) writes the fetched data and paging values into the activity's shared fields
 * feedbacks, pageNumber and pageSize. b(Message) then builds or updates the adapter, or shows the
 * empty view, and resets refreshListView with e() or g(). The activity's adapter field drives both
 * methods: while it is null, any run is handled as a full reload rather than a load-more.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.m.i;
import com.brimetro.cpnews.adapter.ExtraFeedbackListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.FeedbackApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.json.JSONException;

class LocationReplyLoadTask extends i {

	final LocationReplyArrayActivity activity;
	private boolean refresh = false;
	private int page = 0;

	public LocationReplyLoadTask(LocationReplyArrayActivity activity,
			int page, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
		this.page = page;
	}

	@Override
	protected void a(Message msg) throws JSONException {
		// 获取Api
		FeedbackApi feedbackApi = ApiFactory.getFeedbackApi();
		// 获取用户Id和TOKEN
		String uid = "";
		String token = "";
		User user = Application.getInstance().getLoginUser();
		if (user != null) {
			uid = user.uid;
			token = user.token;
		}
		int pageIndex = page;
		// A refresh, or a load-more with no list yet, fetches the whole ranking (it is not paged)
		// and resets paging to page 1 with 10 items.
		if (refresh || activity.adapter == null) {
			activity.pageNumber = 1;
			activity.pageSize = 10;
			activity.feedbacks = feedbackApi.getAllFeedbackPrecents(uid, token,
					activity.solved);
		}
	}

	@Override
	public boolean a() {
		// showLoading is called only for a refresh of page 0; a refresh of a later page, or a
		// load-more, starts without it.
		if (page == 0 && refresh) {
			activity.showLoading();
		}
		return super.a();
	}

	@Override
	protected boolean b(Message msg) {
		int pageIndex = page;
		if (e()) {// 加载成功
			if (refresh || activity.adapter == null) {// 下拉刷新
				if (activity.feedbacks != null && activity.feedbacks.size() > 0) {
					// 恢复下拉刷新视图
					if (activity.adapter == null) {
						activity.adapter = new ExtraFeedbackListAdapter(activity,
								activity.feedbacks, activity);
					} else {
						activity.adapter.setItems(activity.feedbacks);
					}
					activity.showList(activity.adapter);
					activity.adapter.notifyDataSetChanged();
					activity.refreshListView.e();
				} else {// 无数据是显示空视图
					// 恢复下拉刷新视图
					activity.refreshListView.e();
					// 显示空白视图
					activity.showEmpty();
				}
			} else {// 上拉加载更多
				// 恢复加载更多视图
				activity.adapter.notifyDataSetChanged();
				// On this load-more path a(Message) fetched nothing, so the adapter is only told
				// to redraw its current items.
				activity.refreshListView.g();
			}
		} else {// 加载失败
			// When e() is false on a refresh, items already in feedbacks stay on screen; with no
			// items the empty view is shown instead.
			if (refresh) {// 下拉刷新
				// 恢复下拉刷新视图
				if (activity.feedbacks != null && activity.feedbacks.size() > 0) {
					activity.refreshListView.e();
				} else {// 无数据是显示空视图
					// 显示空白视图
					activity.showEmpty();
				}
			} else {// 上拉加载更多
				// 恢复加载更多视图
				activity.refreshListView.g();
			}
		}
		return false;
	}
}
