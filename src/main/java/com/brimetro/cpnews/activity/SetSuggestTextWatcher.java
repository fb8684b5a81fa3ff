/*
 * Keeps the suggestion field within activity.maxLength characters and keeps numText in the form
 * "count/max". onTextChanged stores the full new text in lastText. afterTextChanged, which Android
 * calls after it, cuts that text if it is too long, writes the cut text back to suggestEdit with
 * the cursor at its end, and updates the counter.
 */
package com.brimetro.cpnews.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SetSuggestTextWatcher implements TextWatcher {

    final SetSuggestActivity activity;
    private String lastText;

    SetSuggestTextWatcher(SetSuggestActivity activity1) {
        activity = activity1;
    }


    public void afterTextChanged(Editable s) {
        boolean truncated = false;
        // Example with maxLength 200 and 230 characters pasted: linetxt holds the first 200 and
        // differs from lastText, so the field is reset and the counter reads "200/200". setText
        // runs this watcher again, and that pass finds nothing to cut. An empty lastText skips the
        // check.
        if (!com.andframe.util.lang.StringUtil.isEmpty(lastText)) {
            String linetxt = lastText.substring(0, Math.min(activity.maxLength, lastText.length()));
            if (!com.andframe.util.lang.StringUtil.isEmpty(linetxt) && !linetxt.equals(lastText)) {
                truncated = true;
                int pos = linetxt.length();
                activity.suggestEdit.setText(linetxt);
                activity.suggestEdit.setSelection(pos);
                activity.numText.setText(pos + "/" + activity.maxLength);
            }
        }
        if (!truncated) {
            activity.numText.setText(s.length() + "/" + activity.maxLength);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s.toString();
    }
}
