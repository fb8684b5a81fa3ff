/*
 * Lists notifications page by page through BaseListActivity, fetching each page from the notify
 * API and opening NotifyContentActivity with the tapped notification.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.andframe.a.b;
import com.andframe.bean.Page;
import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseListActivity;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.model.NotificationInfo;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends BaseListActivity<NotificationInfo> {

	private TitleBar titleBar;

	public NotifyActivity() {
		super(NotificationInfo.class);
	}

	@Override
	protected b<NotificationInfo> createItemHolder(NotificationInfo model) {
		return new NotifyItemHolder();
	}

	@Override
	public List<NotificationInfo> loadPage(Page page, int task) {
		List<NotificationInfo> datas = new ArrayList<NotificationInfo>();
		// Converts offset and limit into a 1-based page number: FirstResult 20 with MaxResult 10
		// gives page 3. An offset that is not a multiple, such as 25, rounds down to the same
		// page, and MaxResult 0 throws ArithmeticException.
		int pageSize   = page.MaxResult;
		int pageNumber = page.FirstResult / page.MaxResult + 1;
		datas = ApiFactory.getNotifyApi().getNotificationList(pageNumber, pageSize);
		return datas;
	}

	@Override
	protected void onCreate(Bundle bundle, f intent) throws Exception {
		// The layout id goes into the intent before super.onCreate, which runs with it.
		intent.a("EXTRA_LAYOUT", Integer.valueOf(R.layout.activity_notify));
		super.onCreate(bundle, intent);
		titleBar = new TitleBar(this);
		titleBar.setTitle("重要通知");
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, long id, int pos) {
		NotificationInfo current = listAdapter.getItemAt(pos);
		f intent = new f(getContext(), NotifyContentActivity.class);
		// The tapped NotificationInfo goes under EXTRA_DATA, the key that NotifyContentActivity
		// reads.
		intent.a("EXTRA_DATA", current);
		this.startActivity(intent);
	}
}
