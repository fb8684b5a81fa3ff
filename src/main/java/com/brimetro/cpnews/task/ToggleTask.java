/*
 * Subclasses supply only findId, add, remove and showState; a() checks login, a(Message) chooses
 * add or remove from the current id, and b(Message) updates the icon and passes actionLabel with
 * 成功 or 失败 to the activity.
 */
package com.brimetro.cpnews.task;

import android.os.Message;

import com.andframe.activity.BaseFragmentActivity;
import com.brimetro.cpnews.activity.UserLoginNewActivity;
import com.brimetro.cpnews.application.Application;

import org.json.JSONException;

/**
 * 按服务器上的当前状态切换一项（收藏、追随），需要登录；子类给出查询、添加、删除和图标。
 */
abstract class ToggleTask extends com.andframe.m.i {

	final BaseFragmentActivity activity;
	/**
	 * After a run, non-null means the item is on, and showState gets id != null.
	 */
	String id;
	private String actionLabel;

	ToggleTask(BaseFragmentActivity activity, String actionLabel) {
		this.activity = activity;
		this.actionLabel = actionLabel;
	}

	/** 当前状态的id，未设置时为null */
	abstract String findId() throws JSONException;

	abstract void add() throws JSONException;

	abstract void remove(String id) throws JSONException;

	abstract void showState(boolean on);

	@Override
	public boolean a() {
		// Without a signed-in user, the login screen opens and the task does not run.
		if (Application.getInstance().getLoginUser() == null) {
			activity.startActivity(UserLoginNewActivity.class);
			return false;
		}
		return super.a();
	}

	@Override
	protected void a(Message msg) throws JSONException {
		id = findId();
		if (id == null) {
			add();
			// Queried again so id holds the new record instead of staying null.
			id = findId();
		} else {
			// The label becomes, for example, 取消收藏, so the messages read 取消收藏成功 or 取消收藏失败.
			actionLabel = "取消" + actionLabel;
			remove(id);
			id = null;
		}
	}

	@Override
	protected boolean b(Message msg) {
		if (e()) {
			showState(id != null);
			activity.d(actionLabel + "成功");
		} else {
			activity.c(errorText(actionLabel + "失败"));
		}
		return true;
	}
}
