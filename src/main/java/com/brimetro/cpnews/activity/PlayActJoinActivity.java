/*
 * Join form for the event passed in "EXTRA_DATA". The submit button passes a PlayJoinTask to a.
 * The dialog callback puts joinId into the launching intent, returns it with RESULT_OK and closes,
 * and this is what PlayActDetailsActivity reads under request code 2.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

public class PlayActJoinActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {
	EditText nameEdit, remarkEdit, phoneEdit, companyEdit;
	private TitleBar titleBar = null;
	private Button submitButton;
	Intent joinIntent;
	String playTitle, joinId;
	Play play;

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent) throws Exception {
		super.onCreate(savedInstanceState, intent);
		// The launching intent is reused as the result intent, so the caller gets its own extras
		// back plus "joinId".
		joinIntent = intent;
		play = intent.getObject("EXTRA_DATA", Play.class);
		playTitle = play.getTitle();
		setContentView(R.layout.activity_join_activity);
		initViews();
	}

	private void initViews() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("报名信息");

		submitButton = (Button) findViewById(R.id.button1);
		submitButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.editText1);
		remarkEdit = (EditText) findViewById(R.id.editText2);
		phoneEdit = (EditText) findViewById(R.id.editText3);
		companyEdit = (EditText) findViewById(R.id.editText4);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// joinId is read from the field when the dialog button is tapped, so it must be set before
		// the dialog is shown.
		joinIntent.putExtra("joinId", joinId);
		setResult(RESULT_OK, joinIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			a(new PlayJoinTask(this));
			break;
		}
	}

}
