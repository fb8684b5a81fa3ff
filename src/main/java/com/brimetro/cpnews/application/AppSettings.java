/*
 * Font size and push switch kept in the preferences of AfAppSettings; the constructor is
 * package-private, so instances come from Application.newSettings.
 */
package com.brimetro.cpnews.application;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用设置：阅读字体大小、推送开关，保存在SharedPreferences里。推送开关同时停止或恢复推送服务。
 */
public class AppSettings extends com.andframe.application.AfAppSettings {

	private static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";
	private static final String KEY_PUSH_ENABLED = "KEY_PUSH_ENABLED";

	AppSettings(Context context) {
		super(context);
	}

	/** 与Application.getSettings()是同一个对象 */
	public static AppSettings getInstance() {
		return Application.getInstance().getSettings();
	}

	/** 默认字体为中 */
	public FontSize getFontSize() {
		// The size is stored as its enum ordinal, so reordering FontSize changes what saved values
		// mean.
		return FontSize.fromIndex(preferences.getInt(KEY_FONT_SIZE, FontSize.中.ordinal()));
	}

	public void setFontSize(FontSize fontSize) {
		// apply() writes to disk in the background; the new value is readable at once from the
		// same preferences.
		preferences.edit().putInt(KEY_FONT_SIZE, fontSize.ordinal()).apply();
	}

	/** 默认打开推送 */
	public boolean isPushEnabled() {
		return preferences.getBoolean(KEY_PUSH_ENABLED, true);
	}

	public void setPushEnabled(boolean enabled) {
		// The switch is saved before the push service is stopped or resumed.
		preferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
		if (enabled) {
			JPushInterface.resumePush(Application.getInstance());
		} else {
			JPushInterface.stopPush(Application.getInstance());
		}
	}
}
