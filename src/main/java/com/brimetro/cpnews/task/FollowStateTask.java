/*
 * a() stops the run for a signed-out user after showing the unfollowed button; a(Message) asks
 * NewsService for the follow id, and b(Message) maps it to the icon when e() is true or hides the
 * button otherwise.
 */
package com.brimetro.cpnews.task;

import android.os.Message;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.NewsService;
import com.brimetro.cpnews.listener.FollowStateListener;
import com.brimetro.cpnews.model.News;

import org.json.JSONException;

/**
 * 查询新闻的追随状态，设置追随按钮的图标。
 * 未登录时不查询，显示为未追随；查询失败时隐藏追随按钮。
 */
public class FollowStateTask extends com.andframe.m.i {

	final BaseFragmentActivity activity;
	final News news;
	final FollowStateListener listener;
	/**
	 * Null means the news is not followed.
	 */
	String followId;

	public FollowStateTask(BaseFragmentActivity activity, News news, FollowStateListener listener) {
		this.activity = activity;
		this.news = news;
		this.listener = listener;
	}

	@Override
	public boolean a() {
		// No lookup is made; the button stays visible in the unfollowed state.
		if (Application.getInstance().getLoginUser() == null) {
			listener.setUnfollowedIcon();
			listener.showFollowButton();
			return false;
		}
		return super.a();
	}

	@Override
	protected void a(Message msg) throws JSONException {
		followId = NewsService.getFollowId(news);
	}

	@Override
	protected boolean b(Message msg) {
		if (e()) {
			if (followId != null) {
				listener.setFollowedIcon();
			} else {
				listener.setUnfollowedIcon();
			}
			listener.showFollowButton();
		} else {
			listener.hideFollowButton();
		}
		return true;
	}
}
