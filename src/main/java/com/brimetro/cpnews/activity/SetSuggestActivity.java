/*
 * Feedback form that shows the device model, Android release and app version above a text box with
 * a maxLength counter. The title bar's right "send" action trims the text, warns when it is empty,
 * and otherwise passes a SetSuggestSendTask with the text to a.
 */
package com.brimetro.cpnews.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andframe.h.f;
import com.andframe.helper.device.DeviceHelper;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

public class SetSuggestActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;

	TextView infoText, numText;
	EditText suggestEdit;
	int maxLength = 140;
	private TextWatcher textWatcher = new SetSuggestTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent) throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_setsuggest);

		titleBar = new TitleBar(this);
		titleBar.setTitle("反馈与建议");
		titleBar.setRightText("发送");
		titleBar.setRightClickListener(this);

		infoText = findView(R.id.setsuggest_info);
		numText = findView(R.id.setsuggest_text_num);
		suggestEdit = findView(R.id.setsuggest_text);

		new DeviceHelper(this);
		// The version is joined into the format string itself; Build.MODEL fills the first %s and
		// Build.VERSION.RELEASE the second.
		String info = String.format("设备：%s 系统：%s 客户端版本：" + Application.getVersionName(), Build.MODEL,
				Build.VERSION.RELEASE);
		infoText.setText(info);

		// 设置反馈内容的限制说明
		numText.setText("0/" + maxLength);
		// 设置反馈内容输入监听
		suggestEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		String suggest = suggestEdit.getText().toString().trim();
		// Because of the trim above, whitespace-only input counts as empty.
		if (suggest.length() == 0) {
			d("请先填写内容！");
		} else {
			a(new SetSuggestSendTask(this, suggest));
		}
	}
}
