/*
 * Shows a three-page pager for favorite news, a play list and feedback, with three radio tabs and
 * a cursor image one third of the screen wide. A tab click sets the pager page; onPageSelected
 * slides the cursor from its last offset to the new one and sends handler a what=1 message with
 * the page index after 300 ms. handleMessage then checks the matching tab. In onCreate, the views
 * are set up and handler is created before initPager attaches the page listener, because
 * onPageSelected uses both the cursor and handler.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.feedback.FavoriteNewsFragment;
import com.brimetro.cpnews.feedback.FeedbackListFragment;
import com.brimetro.cpnews.feedback.PlayListFragment;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class UserFavActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	protected com.andframe.k.a_2 stateFrame;
	private View contentFrame;
	protected EmptyView errorView;
	protected LoadingView loadingView;

	ViewPager viewPager;
	private ImageView cursor;
	/**
	 * Cursor offsets are in pixels; lastCursorOffset is where the next cursor animation starts.
	 */
	private int lastCursorOffset;
	private int cursorOffset;

	private FavoriteNewsFragment newsFragment;
	private PlayListFragment playFragment;
	private FeedbackListFragment feedbackFragment;
	private List<android.support.v4.app.Fragment> pages;

	private RadioButton firstTab;
	private RadioButton secondTab;
	private RadioButton thirdTab;
	private Play play;
	private Display display;
	private int tabWidth;
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
	private UserFavPagerAdapter pagerAdapter;
	private UserFavHandler handler;
	private TitleBar titleBar = null;
	

	protected void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// arg1 picks the tab to check; a value outside 0 to 2 changes nothing, and the case
			// falls through to the default branch, which does nothing.
			case 1 : // 跟随选定改变
				switch (msg.arg1)
				{
					case 0 :
						firstTab.setChecked(true);
						break;
					case 1 :
						secondTab.setChecked(true);
						break;
					case 2 :
						thirdTab.setChecked(true);
						break;
				}
			default :
				break;
		}
	}

	private void initViews()
	{
		errorView = new EmptyView(this);
		loadingView = new LoadingView(this);
		stateFrame = new com.andframe.k.a_2(this, R.id.newsdetails_frame);
		contentFrame = findViewById(R.id.m);

		titleBar = new TitleBar(this);
		titleBar.setTitle("我的关注");

		// 取得屏幕分辨率
		display = q().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Each tab is a third of the screen width, e.g. 1080 px gives 360 px for both the tab and
		// the cursor width.
		tabWidth = dm.widthPixels / 3;

		cursor = (ImageView) findViewById(R.id.home_top_cursor);
		ViewGroup.LayoutParams cursorLayoutParams = cursor.getLayoutParams();
		cursorLayoutParams.width = tabWidth;
		cursor.setLayoutParams(cursorLayoutParams);

		firstTab = (RadioButton) findViewById(R.id.radio0);
		secondTab = (RadioButton) findViewById(R.id.radio1);
		thirdTab = (RadioButton) findViewById(R.id.radio2);

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
	}

	private void initPager()
	{
		this.viewPager = (ViewPager) findView(R.id.myViewPager1);
		pages = new ArrayList<android.support.v4.app.Fragment>();
		playFragment = new PlayListFragment();
		feedbackFragment = new FeedbackListFragment();
		
		newsFragment = new FavoriteNewsFragment();
		pages.add(newsFragment);
		pages.add(playFragment);
		pages.add(feedbackFragment);

		this.pagerAdapter = new UserFavPagerAdapter(this, getSupportFragmentManager(), pages);
		this.viewPager.setAdapter(this.pagerAdapter);

		this.viewPager.setOnPageChangeListener(this);
		// With three pages, a limit of 3 keeps every page alive while another one is shown.
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setCurrentItem(0);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// The offset is the page index times the tab width, e.g. page 2 with 360 px tabs gives 720
		// px. Fill-after keeps the cursor drawn at the end point, since the animation does not
		// move the view's layout position.
		cursorOffset = tabWidth * position;
		TranslateAnimation trans = new TranslateAnimation(lastCursorOffset, cursorOffset, 0, 0);
		trans.setDuration(400);
		trans.setFillAfter(true);
		//将图片位移动画加在ImageView上，实现页卡切换,位移
		cursor.startAnimation(trans);
		lastCursorOffset = cursorOffset;
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = position;
		// The 300 ms delay is shorter than the 400 ms cursor animation.
		handler.sendMessageDelayed(msg, 300);
	}

	@Override
	protected void onCreate(Bundle bundle, com.andframe.h.f extra) throws Exception
	{
		super.onCreate(bundle, extra);
		setContentView(R.layout.activity_my_fav_pager);
		initViews();
		play = extra.getObject("EXTRA_DATA", Play.class);
		handler = new UserFavHandler(this);
		// contentFrame is handed to stateFrame before the pager and its fragments are built.
		stateFrame.a(contentFrame);
		initPager();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.radio0 :
				// A smooth scroll to the tapped page leads to onPageSelected, which moves the
				// cursor and checks the tab again.
				this.viewPager.setCurrentItem(0, true);
				break;
			case R.id.radio1 :
				this.viewPager.setCurrentItem(1, true);
				break;
			case R.id.radio2 :
				this.viewPager.setCurrentItem(2, true);
				break;
		}
	}
}
