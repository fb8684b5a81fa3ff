/*
 * Caps the report content at activity.maxLength characters and keeps the counter label in the form
 * length/max. onTextChanged keeps the latest text, and afterTextChanged cuts it and writes it back
 * when it is too long.
 */
package com.brimetro.cpnews.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.andframe.util.lang.StringUtil;

/**
 * 内容文本过滤
 */
class ContentLimitWatcher implements TextWatcher{
	final ReportPublishActivity activity;
	private String text;

	ContentLimitWatcher(ReportPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.text = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		//限制文字数量
		if (!StringUtil.isEmpty(text)) {
			String string = text.substring(0,
					Math.min(activity.maxLength, text.length()));
			// Writing back fires this watcher again, and the second pass only updates the counter.
			// With a maximum of 200, for example, 205 characters become 200 and the label shows
			// 200/200.
			if (!StringUtil.isEmpty(string) && !string.equals(text)) {
				activity.contentEdit.setText(string);
				activity.contentEdit.setSelection(string.length());
				activity.numText.setText(string.length() + "/"
						+ activity.maxLength);
				return;
			}
		}
		activity.numText.setText(s.length() + "/" + activity.maxLength);
	}

}
