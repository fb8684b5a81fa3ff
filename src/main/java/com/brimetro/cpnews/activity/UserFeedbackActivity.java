/*
 * Lists the user's feedback entries with pull-to-refresh and load-more, starting a
 * UserFeedbackLoadTask on create, on refresh and on more. showAdapter, showEmpty and showLoading
 * each hand one view to stateFrame. Tapping a row opens FeedbackDetailsActivity for the matching
 * entry of feedbacks.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.IconClickListener;
import com.brimetro.cpnews.adapter.MyQuestionListAdapter;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

/**
 * 我的问题
 */
public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, com.andframe.view.refresh.OnRefreshListener, IconClickListener
{
	com.andframe.view.e listView;
	protected com.andframe.k.a_2 stateFrame;

	protected EmptyView emptyView;
	protected LoadingView loadingView;

	List<Feedback> feedbacks;
	MyQuestionListAdapter feedbackAdapter;

	int pageIndex = 0;
	int startPage = 1;
	int pageSize = 10;

	int selectedIndex = 0;
	private TitleBar titleBar = null;

	@Override
	protected void onCreate(Bundle bundle, com.andframe.h.f extra) throws Exception
	{
		super.onCreate(bundle, extra);
		setContentView(R.layout.activity_my_question);
		titleBar = new TitleBar(this);
		titleBar.setTitle("我的反馈");
		emptyView = new EmptyView(this);
		loadingView = new LoadingView(this);
		stateFrame = new com.andframe.k.a_2(this, R.id.playlist_frame);
		// The first load is started with the same arguments as onRefresh.
		a(new UserFeedbackLoadTask(this, 0, true));
		listView = new com.andframe.view.e((ListView) findViewById(R.id.play_listview));
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.c();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int position)
	{
		// Only clicks from a list whose adapter is feedbackAdapter open a detail screen; the entry
		// is read from feedbacks at the raw position, with no index mapping.
		if (parent.getAdapter().equals(feedbackAdapter))
		{
			Feedback feedback = feedbacks.get(position);
			com.andframe.h.f intent = new com.andframe.h.f(q(), FeedbackDetailsActivity.class);
			intent.a("EXTRA_DATA", feedback);
			q().startActivity(intent);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.module_nodata_layout:
			{
				// A retry tap from the empty view starts a reload and shows the loading view.
				onRefresh();
				showLoading();
				break;
			}
		}
	}

	@Override
	public void onIconClick(View view)
	{
	}

	public void showAdapter(MyQuestionListAdapter adapter)
	{
		listView.setAdapter(adapter);
		stateFrame.a(listView);
		// Each call stamps the list's last update time with the current time.
		listView.setLastUpdateTime(new Date());
	}

	@Override
	public boolean onMore()
	{
		// Both onMore and onRefresh pass 0; only the boolean differs, false here and true for
		// refresh and the first load.
		a(new UserFeedbackLoadTask(this, 0, false));
		return true;
	}

	public void showLoading()
	{
		loadingView.setMessage("正在加载...");
		stateFrame.a(loadingView);
	}

	@Override
	public boolean onRefresh()
	{
		a(new UserFeedbackLoadTask(this, 0, true));
		return true;
	}

	public void showEmpty()
	{
		emptyView.setMessage("抱歉，暂无数据");
		// With this activity as retry listener, a retry tap reaches onClick.
		emptyView.setOnRetryListener(this);
		stateFrame.a(emptyView);
	}
}
