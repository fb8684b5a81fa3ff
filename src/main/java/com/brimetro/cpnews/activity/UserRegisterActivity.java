/*
 * Registration screen with username, password and confirm fields, each with a clear button, plus a
 * privacy checkbox and a privacy link. This activity is the one click and long-click listener for
 * all of them. onClick works out which view was clicked by comparing it with the stored fields.
 * Submitting checks the form in order and stops at the first failure, then passes a RegisterTask
 * to a. The title bar's right text opens the login screen and closes this one.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{

	protected CheckBox privacyCheckBox;
	protected View submitButton = null;
	protected View usernameResetButton = null;
	protected View passwordResetButton = null;
	protected View confirmResetButton = null;
	protected TextView privacyText = null;
	protected EditText usernameInput = null;
	protected EditText passwordInput = null;
	protected EditText confirmInput = null;
	protected TitleBar titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, final f savedIntent) throws Exception {
		super.onCreate(savedInstanceState, savedIntent);
		setContentView(R.layout.activity_userregister);
		titleBar = new TitleBar(this);
		titleBar.setTitle("用户注册");
		titleBar.setRightText("登录");
		titleBar.setRightClickListener(this);
		usernameResetButton = findViewById(R.id.userregister_username_reset);
		passwordResetButton = findViewById(R.id.userregister_password_reset);
		confirmResetButton = findViewById(R.id.userregister_confirm_reset);
		usernameInput = (EditText)findView(R.id.userregister_username);
		passwordInput = (EditText)findView(R.id.userregister_password);
		confirmInput = (EditText)findView(R.id.userregister_confirm);
		submitButton = findViewById(R.id.userregister_submit);
		privacyCheckBox = (CheckBox)findView(R.id.userregister_privacy_cb);
		privacyText = (TextView)findView(R.id.userregister_privacy);
		submitButton.setOnClickListener(this);
		usernameResetButton.setOnClickListener(this);
		passwordResetButton.setOnClickListener(this);
		confirmResetButton.setOnClickListener(this);
		submitButton.setOnLongClickListener(this);
		privacyText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String username = usernameInput.getText().toString().trim();
			// Checks run in order: username, password, confirm, then the agreement box, and only
			// the first failure is reported. Lengths are measured after trim, so a 6-character
			// value passes and a 5-character one fails.
			if(username.length() < 6){
				usernameInput.setError("请输入大于6位的用户名");
				return;
			}
			String password = passwordInput.getText().toString().trim();
			if(password.length() < 6){
				passwordInput.setError("请输入大于6位的密码");
				return;
			}
			String confirm = confirmInput.getText().toString().trim();
			// Both values are trimmed before the compare, so a confirm that differs only by
			// surrounding spaces still matches.
			if(!password.equals(confirm)){
				confirmInput.setError("密码输入不一致！");
				return;
			}
			if (!privacyCheckBox.isChecked()) {
				c("您还未阅读并接受协议");
				return;
			}
			a(new RegisterTask(UserRegisterActivity.this, username, password));
		} else if (v == usernameResetButton) {
			usernameInput.setText("");
		}else if (v == passwordResetButton) {
			passwordInput.setText("");
		} else if (v == confirmResetButton) {
			confirmInput.setText("");
		} else if (v == privacyText) {
			f intent = new f(this, WebViewActivtiy.class);
			// The page address is the cpnews.server system property, or a built-in default, with
			// /privacy/privacy.html appended.
			intent.a("EXTRA_DATA", (Object) (System.getProperty("cpnews.server", "http://app.example:8888") + "/privacy/privacy.html"));
			startActivity(intent);
		} else if (v != null && v.getId() == R.id.titlebar_setting_setup) {
			startActivity(UserLoginNewActivity.class);
			finish();
		}
	}

	/**
	 * Runs only when Application.getInstance().isDebug() is true. It registers with a name from
	 * com.andframe.util.lang.AfDateGuid.a() and a fixed password, skipping every form check. Otherwise it returns
	 * false and leaves the long press unconsumed.
	 */
	@Override
	public boolean onLongClick(View view) {
		if(Application.getInstance().isDebug()){
			a(new RegisterTask(UserRegisterActivity.this, com.andframe.util.lang.AfDateGuid.newGuid(), "123456"));
			return true;
		}
		return false;
	}
	

}
