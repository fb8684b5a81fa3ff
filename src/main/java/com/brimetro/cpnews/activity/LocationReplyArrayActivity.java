package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.andframe.intent.ExtraIntent;
import com.andframe.view.RefreshListView;
import com.andframe.view.refresh.OnRefreshListener;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.ExtraFeedbackListAdapter;
import com.brimetro.cpnews.adapter.ExtraFeedbackListener;
import com.brimetro.cpnews.model.ExtraFeeback;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.widget.TitleBar;
import com.andframe.layout.StateSwitcher;
import com.gengyun.wmb.R;

import java.util.Date;
import java.util.List;

/**
 * Screen that shows a list of ExtraFeeback items. Pull-down and pull-up are both disabled below,
 * so the list is loaded only by the task posted from initViews.
 */
public class LocationReplyArrayActivity extends BaseActivity implements OnRefreshListener,
		ExtraFeedbackListener {
	private int offset = 0;
	int pageNumber = 1;
	int pageSize = 10;
	List<ExtraFeeback> feedbacks;
	RefreshListView refreshListView;
	protected EmptyView emptyView;
	protected LoadingView loadingView;
	protected StateSwitcher stateFrame;
	private int itemCount = 0;
	private TitleBar titleBar = null;
	ExtraFeedbackListAdapter adapter;
	boolean extraFlag = false;

	private void initViews() {
		this.titleBar = new TitleBar(this);
		this.titleBar.setTitle("排行榜");
		this.emptyView = new EmptyView(this);
		this.loadingView = new LoadingView(this);
		this.stateFrame = new StateSwitcher(this,
				R.id.paihang_list_frame);
		// Starts the first load with offset 0. Whatever it produces is shown later through
		// showList, showEmpty or showLoading.
		this.postTask(new LocationReplyLoadTask(this, 0, true));
		this.refreshListView = new RefreshListView((ListView) findViewById(R.id.play_listview));
		this.refreshListView.setOnRefreshListener(this);
		this.refreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle bundle, ExtraIntent intent) throws Exception {
		super.onCreate(bundle, intent);
		setContentView(R.layout.activity_location_reply_list);
		this.initViews();
		// Defaults to false when the intent carries no boolean under EXTRA_DATA.
		extraFlag = intent.getBoolean("EXTRA_DATA", false);
	}

	/**
	 * Attaches the adapter, switches the frame from the loading or empty state to the list, and
	 * stamps the list's last-update time with now.
	 */
	public void showList(ExtraFeedbackListAdapter adapter) {
		this.refreshListView.setAdapter(adapter);
		this.stateFrame.showContent(refreshListView);
		this.refreshListView.setLastUpdateTime(new Date());
	}

	public void onIconClick(View v) {
	}

	@Override
	public boolean isPullDownEnabled() {
		return false;
	}

	public void showLoading() {
		this.loadingView.setMessage("正在加载...");
		this.stateFrame.showState(this.loadingView);
	}

	@Override
	public boolean isPullUpEnabled() {
		return false;
	}


	public void showEmpty() {
		emptyView.setMessage("抱歉，暂无数据");
		stateFrame.showState(emptyView);
	}
}
