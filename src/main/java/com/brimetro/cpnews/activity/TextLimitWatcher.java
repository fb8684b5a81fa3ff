/*
 * Caps the text in activity.contentEdit at activity.maxLength characters and keeps
 * activity.countView showing "current/max". onTextChanged records the full new text, and
 * afterTextChanged compares it with its truncated form.
 */
package com.brimetro.cpnews.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.andframe.util.lang.StringUtil;

class TextLimitWatcher implements TextWatcher {
    final ITalkPublishActivity activity;
    TextLimitWatcher(ITalkPublishActivity activity){
        this.activity = activity;
    }
    private String lastText;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtil.isEmpty(lastText)) {
            // 超过最大长度时截断输入
            String text = lastText.substring(0,Math.min(activity.maxLength,lastText.length()));
            // When truncation changed the text, setText fires this watcher again with text inside
            // the limit, which leaves it alone and refreshes the counter. The caret goes to the
            // end. Example: with maxLength 140, a 150-character paste keeps 140 and shows
            // "140/140".
            if (!StringUtil.isEmpty(text) && !text.equals(lastText)) {
                activity.contentEdit.setText(text);
                activity.contentEdit.setSelection(text.length());
                activity.countView.setText(text.length() + "/" + activity.maxLength);
                return;
            }
        }
        activity.countView.setText(s.length() + "/" + activity.maxLength);
    }
}
