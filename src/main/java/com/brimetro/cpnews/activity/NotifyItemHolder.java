package com.brimetro.cpnews.activity;

import android.widget.TextView;

import com.andframe.a.b;
import com.andframe.activity.a.e;
import com.brimetro.cpnews.model.NotificationInfo;
import com.gengyun.wmb.R;

/**
 * Row holder for a notification showing its title, formatted date and source name.
 */
public class NotifyItemHolder implements b<NotificationInfo> {

	private TextView titleView;
	private TextView dateView;
	private TextView sourceView;

	@Override
	public int a() {
		return R.layout.activity_notify_listitem;
	}

	@Override
	public void a(e layout) {
		titleView = (TextView) layout.c(R.id.notify_listitem_title);
		dateView = (TextView) layout.c(R.id.notify_listitem_date);
		sourceView = (TextView) layout.c(R.id.notify_listitem_source);
	}

	@Override
	public void a(NotificationInfo data, int position) {
		titleView.setText(data.notifyTitle);
		dateView.setText(com.andframe.n.b.e.f.format(data.getNotifyDate()));
		sourceView.setText(data.notifyOriginName);
	}

}
