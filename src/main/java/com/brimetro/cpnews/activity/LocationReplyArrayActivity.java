/*
 * Shows a list of ExtraFeeback entries in a refreshable list view under a title bar, with an empty
 * view and a loading view as the alternatives held by stateFrame. onCreate reads the solved flag
 * from the intent and then builds every view. initViews hands a LocationReplyLoadTask to a, and
 * that task is given the activity, through which showList, showLoading and showEmpty are
 * reachable. Pull-to-refresh and load-more callbacks are wired but start no reload.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.andframe.h.f;
import com.andframe.view.e;
import com.andframe.view.refresh.OnRefreshListener;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.ExtraFeedbackListAdapter;
import com.brimetro.cpnews.adapter.ExtraFeedbackListener;
import com.brimetro.cpnews.model.ExtraFeeback;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.widget.TitleBar;
import com.andframe.k.a_2;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

public class LocationReplyArrayActivity extends BaseActivity implements OnRefreshListener,
		ExtraFeedbackListener {
	private int offset = 0;
	int pageNumber = 1;
	int pageSize = 10;
	List<ExtraFeeback> feedbacks;
	e refreshListView;
	protected EmptyView emptyView;
	protected LoadingView loadingView;
	protected a_2 stateFrame;
	private int itemCount = 0;
	private TitleBar titleBar = null;
	ExtraFeedbackListAdapter adapter;
	boolean solved = false;

	private void initViews() {
		this.titleBar = new TitleBar(this);
		this.titleBar.setTitle("排行榜");
		this.emptyView = new EmptyView(this);
		this.loadingView = new LoadingView(this);
		this.stateFrame = new a_2(this,
				R.id.paihang_list_frame);
		this.a(new LocationReplyLoadTask(this, 0, true));
		this.refreshListView = new e((ListView) findViewById(R.id.play_listview));
		this.refreshListView.setOnRefreshListener(this);
		this.refreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle bundle, f intent) throws Exception {
		super.onCreate(bundle, intent);
		setContentView(R.layout.activity_location_reply_list);
		// A missing EXTRA_DATA value leaves solved false.
		solved = intent.getBoolean("EXTRA_DATA", false);
		this.initViews();
	}

	/**
	 * Installs the adapter the caller built, hands the list view to stateFrame, and stamps the
	 * list's last update time as the moment of display.
	 */
	public void showList(ExtraFeedbackListAdapter adapter) {
		this.refreshListView.setAdapter(adapter);
		this.stateFrame.a(refreshListView);
		this.refreshListView.setLastUpdateTime(new Date());
	}

	public void onIconClick(View v) {
	}

	@Override
	public boolean onRefresh() {
		return false;
	}

	public void showLoading() {
		this.loadingView.setMessage("正在加载...");
		this.stateFrame.a(this.loadingView);
	}

	@Override
	public boolean onMore() {
		return false;
	}


	public void showEmpty() {
		emptyView.setMessage("抱歉，暂无数据");
		stateFrame.a(emptyView);
	}
}
