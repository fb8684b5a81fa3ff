/*
 * Phone-number form used both for registration and for password reset. The boolean extra "reset"
 * changes only the title. Tapping the send-code text passes a SendSmsCodeTask for the entered
 * number to a. Submitting checks the number's length and the agreement box, then passes a
 * VerifySmsCodeTask with the number and the code. When a started activity returns RESULT_OK, this
 * screen also returns RESULT_OK and finishes, so the result reaches whichever activity started it.
 */
package com.brimetro.cpnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

public class UserRegisterNewActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {

	protected CheckBox privacyCheckBox;
	protected View submitButton = null;
	protected View usernameResetButton = null;
	protected TextView privacyText = null;
	protected EditText usernameInput = null;
	protected EditText codeInput = null;
	private TextView sendCodeText = null;

	protected TitleBar titleBar = null;
	boolean resetMode;

	@Override
	protected void onCreate(Bundle savedInstanceState, final f savedIntent)
			throws Exception {
		super.onCreate(savedInstanceState, savedIntent);
		setContentView(R.layout.activity_userregister_new);
		// Defaults to false, so without the extra the screen reads as registration.
		resetMode = savedIntent.getBooleanExtra("reset", false);
		titleBar = new TitleBar(this);
		titleBar.setTitle("用户注册");
		if (resetMode)
			titleBar.setTitle("重置密码");
		usernameResetButton = findViewById(R.id.userregister_username_reset);
		usernameInput = (EditText) findView(R.id.userregister_username);
		// The code field uses the layout's userregister_password input.
		codeInput = (EditText) findView(R.id.userregister_password);
		submitButton = findViewById(R.id.userregister_submit);
		privacyCheckBox = (CheckBox) findView(R.id.userregister_privacy_cb);
		privacyText = (TextView) findView(R.id.userregister_privacy);
		sendCodeText = (TextView) findView(R.id.textView4);
		submitButton.setOnClickListener(this);
		usernameResetButton.setOnClickListener(this);
		submitButton.setOnLongClickListener(this);
		privacyText.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(f intent, int requestCode, int resultCode) {
		super.onActivityResult(intent, requestCode, resultCode);
		// Any other result code, such as RESULT_CANCELED after back, leaves this screen open.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed on every click, including the clear button and the
		// privacy link, so both tasks get trimmed values.
		String username = usernameInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (v == submitButton) {
			// Only length is checked: 11 or more characters passes, with no digit check. The
			// code is not validated here.
			if (username.length() < 11) {
				usernameInput.setError("请输入正确手机号码");
				return;
			}
			if (!privacyCheckBox.isChecked()) {
				c("您还未阅读并接受协议");
				return;
			}
			Toast.makeText(UserRegisterNewActivity.this, "正在请求获取验证码..",
					Toast.LENGTH_SHORT).show();
			a(new VerifySmsCodeTask(UserRegisterNewActivity.this, username,
					code));
		} else if (v == usernameResetButton) {
			usernameInput.setText("");
		} else if (v == privacyText) {
			f intent = new f(this, WebViewActivtiy.class);
			intent.a("EXTRA_DATA",
					(Object) (System.getProperty("cpnews.server", "http://app.example:8888") + "/privacy/privacy.html"));
			startActivity(intent);
		} else if (v == sendCodeText) {
			// The send-code path checks neither the length nor the agreement box, so an empty
			// field reaches SendSmsCodeTask as "".
			a(new SendSmsCodeTask(UserRegisterNewActivity.this, username));
		}
	}

	/**
	 * Works like the other form: when isDebug() is true, it skips validation and uses a
	 * generated name with a fixed password.
	 */
	@Override
	public boolean onLongClick(View view) {
		if (Application.getInstance().isDebug()) {
			a(new VerifySmsCodeTask(UserRegisterNewActivity.this, com.andframe.util.lang.AfDateGuid.newGuid(),
					"123456"));
			return true;
		}
		return false;
	}

}
