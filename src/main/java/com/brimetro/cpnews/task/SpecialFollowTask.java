/*
 * Overrides nothing; a topic entry News is followed and unfollowed just as FollowToggleTask does
 * for any News.
 */
package com.brimetro.cpnews.task;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.listener.FollowStateListener;
import com.brimetro.cpnews.model.News;

/**
 * 追随或取消追随一个专题（专题的入口新闻）。
 */
public class SpecialFollowTask extends FollowToggleTask {

	public SpecialFollowTask(BaseFragmentActivity activity, News news, FollowStateListener listener) {
		super(activity, news, listener);
	}
}
