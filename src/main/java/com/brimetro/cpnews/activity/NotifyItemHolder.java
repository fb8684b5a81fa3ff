/*
 * Row holder that shows one NotificationInfo as a title, a date and a source name. bindViews looks
 * up the three TextViews in the activity_notify_listitem layout, and bindData fills them, so it
 * depends on bindViews having run first. The date is formatted with DateFormats.DATE_TIME.
 */
package com.brimetro.cpnews.activity;

import android.widget.TextView;

import com.andframe.a.b;
import com.andframe.activity.framework.AfView;
import com.brimetro.cpnews.model.NotificationInfo;
import com.gengyun.wmb.R;

public class NotifyItemHolder implements b<NotificationInfo> {

	private TextView titleView;
	private TextView dateView;
	private TextView sourceView;

	@Override
	public int a() {
		return R.layout.activity_notify_listitem;
	}

	@Override
	public void bindViews(AfView layout) {
		titleView = (TextView) layout.findView(R.id.notify_listitem_title);
		dateView = (TextView) layout.findView(R.id.notify_listitem_date);
		sourceView = (TextView) layout.findView(R.id.notify_listitem_source);
	}

	@Override
	public void bindData(NotificationInfo data, int position) {
		titleView.setText(data.notifyTitle);
		dateView.setText(com.andframe.util.lang.DateFormats.DATE_TIME.format(data.getNotifyDate()));
		sourceView.setText(data.notifyOriginName);
	}

}
