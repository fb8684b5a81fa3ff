/*
 * Edits one profile field of the logged-in user. The EXTRA_DATA type code chooses which field
 * fills the EditText and which title is shown. The title bar's right button hands the entered text
 * to UserInfoAlterSaveTask, the reset button clears the input, and empty input never reaches the
 * save task.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

public class UserInfoAlterActivity extends BaseActivity implements
		View.OnClickListener {
	int editType;
	/**
	 * Assigned in refresh() at the same time as the title. It stays null until a known type has
	 * been handled.
	 */
	String fieldTitle;
	private TitleBar titleBar;
	private EditText inputEdit;
	private View resetButton;

	@Override
	protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent)
			throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_userinfoalter);

		// editType is still 0 when used as the default. A missing extra matches no case in refresh(),
		// which then ends in the default branch and finishes.
		editType = intent.getInt("EXTRA_DATA", editType);

		// edit type: 10 email, 20 mobile, 30 nickname, 40 QQ
		titleBar = new TitleBar(this);
		titleBar.setRightText("保存");
		titleBar.setRightClickListener(this);

		inputEdit = (EditText) findView(R.id.userinfoalter_username);

		resetButton = findViewById(R.id.userinfoalter_reset);

		resetButton.setOnClickListener(this);
		// Mobile (20) and QQ (40) switch the keyboard to digits only. Email and nickname keep the
		// layout's input type.
		switch (editType) {
		case 20:
		case 40:
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		User user = Application.getInstance().getLoginUser();
		if (user == null) {
			d("未登录");
			finish();
			return;
		}

		switch (editType) {
		case 10:
			titleBar.setTitle(fieldTitle = "邮箱");
			inputEdit.setText(user.email);
			break;
		case 30:
			titleBar.setTitle(fieldTitle = "昵称");
			inputEdit.setText(user.nickName);
			break;
		case 20:
			titleBar.setTitle(fieldTitle = "手机号");
			inputEdit.setText(user.tel);
			break;
		case 40:
			titleBar.setTitle(fieldTitle = "QQ号");
			inputEdit.setText(user.qqNum);
			break;
		default:
			c("参数错误");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == resetButton) {
			inputEdit.setText("");
			return;
		}
		// The right title-bar button is matched by the id titlebar_setting_setup. Any other view,
		// or a null one, is ignored.
		if (v == null || v.getId() != R.id.titlebar_setting_setup) {
			return;
		}
		String username = inputEdit.getText().toString();
		if (com.andframe.util.lang.StringUtil.isEmpty(username)) {
			d("请输入内容");
			return;
		}
		// The text is read from the field again, which gives the same value that passed the
		// emptiness check above.
		a(new UserInfoAlterSaveTask(this, inputEdit
				.getText().toString()));
	}
}
