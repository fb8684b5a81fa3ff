/*
 * Settings list that sends every row to onClick, which matches the clicked view by identity.
 * Logout clears the stored login user. The push row and its checkbox both save the checkbox state.
 * The font and feedback rows open their screens, and the cache row passes a SettingClearCacheTask
 * to a only when the last measured size is above zero. The update row does nothing, and the logout
 * row is visible only while a user is logged in.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.andframe.h.f;
import com.andframe.storage.DirManager;
import com.andframe.util.common.FileUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	private View pushItem;
	private CheckBox pushCheck;
	private View fontItem;
	private View updateItem;
	private View suggestItem;
	private View cacheItem;
	private View logoutItem;
	private TextView cacheText;
	/**
	 * Set only by refreshCacheText, so it holds the size from the last refresh, and onClick uses
	 * it to decide whether clearing is offered.
	 */
	private int cacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent) throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_setting);
		suggestItem = findViewById(R.id.setting_item_suggest);
		updateItem = findViewById(R.id.setting_item_update);
		cacheItem = findViewById(R.id.setting_item_cache);
		fontItem = findViewById(R.id.setting_item_font);
		pushItem = findViewById(R.id.setting_item_push);
		pushCheck = findView(R.id.setting_item_push_cb);
		logoutItem = findViewById(R.id.setting_logout);
		cacheText = findView(R.id.setting_cache_text);
		titleBar = new TitleBar(this);
		titleBar.setTitle("个人设置");

		cacheItem.setOnClickListener(this);
		suggestItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		fontItem.setOnClickListener(this);
		pushItem.setOnClickListener(this);
		pushCheck.setOnClickListener(this);
		logoutItem.setOnClickListener(this);
		pushCheck.setChecked(AppSettings.getInstance().isPushEnabled());
		refreshCacheText();

		if (Application.getInstance().getLoginUser() == null) {
			logoutItem.setVisibility(View.GONE);
		}else {
			logoutItem.setVisibility(View.VISIBLE);
		}
	}

	final void refreshCacheText() {
		cacheSize = DirManager.getInstance().getCacheSize();
		String sizeText = FileUtil.formatSize(cacheSize);
		cacheText.setText(sizeText);
	}

	@Override
	public void onClick(View v) {
		if (v == logoutItem) {
			Application.getInstance().setLoginUser((User) null);
			logoutItem.setVisibility(View.GONE);
			d("退出成功");
		} else if (v == suggestItem) {
			startActivity(SetSuggestActivity.class);
		} else if (v == updateItem) {
			// 检查更新项不做处理
		} else if (v == pushItem) {
			// A tap on the row toggles the checkbox by hand and then saves; a tap on the checkbox
			// has already toggled it, so that branch only saves.
			pushCheck.setChecked(!pushCheck.isChecked());
			AppSettings.getInstance().setPushEnabled(pushCheck.isChecked());
		} else if (v == pushCheck) {
			AppSettings.getInstance().setPushEnabled(pushCheck.isChecked());
		} else if (v == fontItem) {
			startActivity(SetFontActivity.class);
		} else if (v == cacheItem) {
			// With a measured size of 0, tapping the cache row does nothing.
			if (cacheSize > 0) {
				a(new SettingClearCacheTask(this, 0));
			}
		}
	}
}
