/*
 * A notification; getNotifyDate builds a new Date from notifyDate, in milliseconds, on each call.
 */
package com.brimetro.cpnews.model;

import java.util.Date;

public class NotificationInfo {
	public String notifyTitle;
	public String notifyContent;
	public String notifyOriginName;
	public long notifyDate;

	public Date getNotifyDate() {
		return new Date(notifyDate);
	}
}
