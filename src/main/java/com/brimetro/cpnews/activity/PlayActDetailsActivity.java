/*
 * Shows one event read from the "EXTRA_DATA" extra of the launching intent. onCreate builds the
 * views, hands contentView to stateFrame, then fills the text fields and background image and
 * passes a PlayActDetailsTask with code 0 to a. The share button, the join button and onFavorite
 * each check the loaded flag, and where needed the logged-in user, before they touch joinedPlay.
 * Joining opens PlayActJoinActivity with request code 2, and onActivityResult stores the returned
 * joinId and switches the button text to cancel.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andframe.h.f;
import com.andframe.image.ImageLoader;
import com.andframe.k.a_2;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.view.OnFavoriteListener;
import com.brimetro.cpnews.view.ShareDialog;
import com.brimetro.cpnews.widget.DetailTitleBar;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;

public class PlayActDetailsActivity extends BaseActivity implements View.OnClickListener, OnFavoriteListener {

	Play play;
	Play joinedPlay;
	/**
	 * Starts false; while it stays false, onClick and onFavorite only show a "please wait" toast
	 * and do nothing else.
	 */
	boolean loaded = false;

	protected EmptyView errorView;
	protected LoadingView loadingView;
	protected a_2 stateFrame;

	private View contentView;
	private DetailTitleBar titleBar = null;

	TextView titleText;
	TextView timeText;
	TextView addressText;
	TextView contactText;
	TextView countText;
	private ImageView bgImage;

	/**
	 * "HH" is the 24-hour hour (00 to 23).
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * initViews sets it INVISIBLE, so it keeps its place in the layout but cannot be seen or
	 * tapped until made visible.
	 */
	View joinButton;

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent) throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_play_details);
		initViews();
		// play must not be null here, because bindData dereferences it straight away; initViews
		// runs first because bindData writes into the views it finds.
		play = intent.getObject("EXTRA_DATA", Play.class);
		stateFrame.a(contentView);
		bindData();
	}

	private void initViews() {
		errorView = new EmptyView(this);
		loadingView = new LoadingView(this);
		stateFrame = new a_2(this, R.id.newsdetails_frame);
		contentView = findViewById(R.id.m);
		titleBar = new DetailTitleBar(this);
		titleBar.setMode(3);
		titleBar.setOnMenuClickListener(this);
		titleBar.setTitle("活动详情");

		titleText = findView(R.id.textView2);
		timeText = findView(R.id.textView4);
		addressText = findView(R.id.textView6);
		contactText = findView(R.id.textView8);
		countText = findView(R.id.textView10);
		bgImage = (ImageView) findViewById(R.id.im_bgm);
		joinButton = findViewById(R.id.button1);
		joinButton.setOnClickListener(this);
		joinButton.setVisibility(android.view.View.INVISIBLE);
	}

	private void bindData() {

		// The image is switched on only when a URL exists; a null URL leaves the layout's own
		// visibility as it is, yet display is still called with it.
		if (play.getPicUrl() != null)
			bgImage.setVisibility(android.view.View.VISIBLE);
		ImageLoader.display(play.getPicUrl(), bgImage);
		titleText.setText(play.getTitle());
		// play.getDate() must be non-null for format; the output is a four-digit year, month, day,
		// a 24-hour hour and minutes.
		timeText.setText(DATE_FORMAT.format(play.getDate()));
		addressText.setText(play.getLocation());
		contactText.setText(play.getDepartment());
		countText.setText(play.getCount());
		a(new PlayActDetailsTask(this,0));
	}

	@Override
	protected void onActivityResult(f data, int requestCode, int resultCode) {
		// Only request code 2 is handled; a cancelled join or any other code leaves joinedPlay as
		// it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2: {
				// joinedPlay must already be set when the join screen returns; PlayActJoinActivity
				// sends the new id back under "joinId".
				joinedPlay.setJoinId(data.getStringExtra("joinId"));
				joinedPlay.setUserJoin(true);
				((Button) joinButton).setText("取消参加");
			}
				break;
			}
		}
	}

	private ShareDialog shareDialog;

	@Override
	public void onFavorite() {
		// Login is checked before loaded, so a logged-out user goes to the login screen even while
		// data is still loading.
		if (Application.getInstance().getLoginUser() == null) {
			startActivity(UserLoginNewActivity.class);
		} else if (!loaded) {
			Toast.makeText(this, "数据加载中请稍侯", Toast.LENGTH_SHORT).show();
		} else {
			a(new PlayActDetailsTask(this, 1));
		}
	}

	@Override
	public void onClick(View v) {
		// The loaded check comes before the id switch, so sharing waits for loading too, since
		// both branches use joinedPlay.
		if (!loaded) {
			Toast.makeText(this, "数据加载中请稍侯", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.titlebar_content_share:
			shareDialog = new ShareDialog(this, joinedPlay, this, joinedPlay.isUserFav());
			shareDialog.show();
			break;
		case R.id.button1: {
			if (Application.getInstance().getLoginUser() == null) {
				startActivity(UserLoginNewActivity.class);
			} else {
				// The task codes in this file are 0 in bindData, 1 in onFavorite and 2 here;
				// request code 2 must match the case in onActivityResult.
				if (!joinedPlay.isUserJoin()) {
					f intent = new f(this, PlayActJoinActivity.class);
					intent.a("EXTRA_DATA", joinedPlay);
					startActivityForResult(intent, 2);
				}else{
					a(new PlayActDetailsTask(this, 2));
				}
			}
		}
			break;
		}
	}
}
