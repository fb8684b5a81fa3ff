/*
 * Shows a single notification passed in the intent: its title, a line with its date and origin,
 * and its body text. The three text sizes are shifted by integer resources according to the app's
 * font-size setting.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.andframe.exception.ParameterException;
import com.andframe.h.f;
import com.andframe.util.lang.DateFormats;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.model.NotificationInfo;
import com.brimetro.cpnews.widget.ActionBar;
import com.gengyun.wmb.R;

public class NotifyContentActivity extends BaseActivity  {
	
	private ActionBar titleBar;
	private TextView titleView;
	private TextView infoView;
	private TextView contentView;
	
	private NotificationInfo notification;

	@Override
	protected void onCreate(Bundle bundle, f intent) throws Exception {
		// The notification is checked before super.onCreate, so a missing EXTRA_DATA fails with
		// ParameterException before any view is set up.
		this.notification = intent.getObject("EXTRA_DATA",NotificationInfo.class);
		if(this.notification==null){
			throw new ParameterException("参数错误");
		}
		super.onCreate(bundle, intent);
		this.setContentView(R.layout.activity_notifycontent);
		this.titleBar = new ActionBar(this);
		this.titleView=(TextView) findView(R.id.notifycontent_title);
		this.infoView=(TextView) findView(R.id.notifycontent_info);
		this.contentView=(TextView) findView(R.id.notifycontent_content);
		
		AppSettings set = AppSettings.getInstance();

		// These integer resources are used as pixel offsets, added to or subtracted from each
		// view's size from the layout.
		int add = getResources().getInteger(R.integer.font_size_bigger);
		int reduce = getResources().getInteger(R.integer.font_size_smaller);
		// Pixel units match what getTextSize returns. The int cast drops the fraction,
		// so 42.5px + 4 gives 46px. 中 keeps the layout sizes.
		switch (set.getFontSize()) {
		case 大: {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.titleView.getTextSize() + add);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.infoView.getTextSize() + add);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.contentView.getTextSize()+ add);
			break;
		}
		case 中: {
			break;
		} case 小: {
			// 小 subtracts the offset after truncating. For example, 42.5px with reduce 4 gives
			// 38px.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.titleView.getTextSize()-reduce);
			infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.infoView.getTextSize()-reduce);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.contentView.getTextSize()-reduce);
			break;
		}
		}
		titleView.setText(this.notification.notifyTitle);
		// The info line is the notify date in DateFormats.DATE_TIME, then two spaces, then the
		// origin name.
		infoView.setText(DateFormats.DATE_TIME.format(this.notification.getNotifyDate())+"  "+this.notification.notifyOriginName);
		contentView.setText(this.notification.notifyContent);
	}

	
}
