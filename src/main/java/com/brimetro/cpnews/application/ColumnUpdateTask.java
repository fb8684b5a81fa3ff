/*
 * Runs the column sync for ColumnService in one of two modes, chosen by saving. A non-null list is
 * sent to the server for the login user. A null list reloads all columns and the user's own
 * columns, stores both lists, and then, if e() holds and the main activity is IndexMainActivity,
 * hands that activity the new columns.
 */
package com.brimetro.cpnews.application;

import android.os.Message;

import com.brimetro.cpnews.activity.IndexMainActivity;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.ColumnApi;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.receive.Column;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 保存用户的栏目到服务器（saving不为null），或从服务器重新加载栏目并刷新首页。
 */
final class ColumnUpdateTask extends com.andframe.m.i {

	final List<Column> saving;

	ColumnUpdateTask(List<Column> saving) {
		this.saving = saving;
	}

	@Override
	protected void a(Message msg) throws JSONException {
		ColumnApi api = ApiFactory.getColumnApi();
		User user = Application.getInstance().getLoginUser();
		if (saving != null) {
			// Save mode relies on a login user, which saveUserColumns checks before it posts this
			// task.
			api.saveUserColumns(user.uid, user.token, saving);
			return;
		}
		List<Column> all = api.getColumnList();
		// A logged-in user gets the list saved on the server; anyone else keeps the local choice,
		// or starts with the server's columns for a new user. The rest can be subscribed to.
		List<Column> own;
		if (user != null) {
			own = api.getUserColumnList(user.uid, user.token);
		} else if (ColumnService.hasSavedUserColumns()) {
			own = ColumnService.getSavedUserColumns();
		} else {
			own = api.getUserColumnList(null, null);
		}
		// A null own list leaves both keys untouched. Otherwise the other columns are all columns
		// that are not in own, as judged by Column's equals.
		if (ColumnService.storeUserColumns(own)) {
			List<Column> others = new ArrayList<Column>(all);
			others.removeAll(own);
			ColumnService.saveOtherColumns(others);
		}
	}

	@Override
	protected boolean b(Message msg) {
		if (saving == null && e() && Application.getInstance().getMainActivity() instanceof IndexMainActivity) {
			((IndexMainActivity) Application.getInstance().getMainActivity()).refreshColumns(ColumnService.getColumns());
		}
		return true;
	}
}
