package com.brimetro.cpnews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;
import com.gengyun.wmb.R;

/**
 * Screen for writing a comment on a feedback entry. On success it returns the text and its id to
 * the caller as an OK result.
 */
public class FeedbackEstimateActivity extends BaseActivity implements View.OnClickListener {

	private f resultIntent;
	private EditText commentEdit;
	private TextView submitView;
	Feedback feedback;
	String comment;
	String commentId;
	User user;
	private RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent)
			throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_to_estimate);
		// The launching intent is kept and later passed to setResult, so its existing extras,
		// including EXTRA_DATA, go back with the result.
		resultIntent = intent;
		feedback = intent.getObject("EXTRA_DATA", Feedback.class);
		user = Application.getInstance().getLoginUser();
		commentEdit = (EditText) findViewById(R.id.editText1);
		submitView = (TextView) findViewById(R.id.textView11);
		submitView.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		rootLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView11:
			if (user == null) {
				this.c("你还没登录耶");
				break;
			}
			comment = commentEdit.getText().toString().trim();
			// Empty or whitespace-only input is rejected before any task starts.
			if (comment == null || comment.length() <= 0) {
				this.c("你没输入内容哦");
			}else {
				this.a(new FeedbackEstimateTask(this, 3, true));
			}
			break;
		// Tapping the background closes the screen without setting a result.
		case R.id.RelativeLayout1:
			finish();
			break;
		default:
			break;
		}
	}
	final void finishWithComment()
	{
		// The extras are stored before comment is cleared, so the result still carries the text.
		resultIntent.putExtra("comment", comment);
		resultIntent.putExtra("commentId", commentId);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.setResult(RESULT_OK, resultIntent);
		commentEdit.setText("");
		comment = null;
		c("评论成功");
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		finish();
	}
}
