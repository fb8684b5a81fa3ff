/*
 * Drives the home news tab: a bar of column tabs, and below it a list with refresh and load-more
 * whose header holds the headline pager and the advert image. Columns come from ColumnService at
 * creation and from updateColumns later. Selecting a column shows the loading view and starts a
 * NewsLoadTask. That task's result comes back through showNews for a refresh, or straight into
 * newsList, pageIndex and adapter for load-more. All clicks go to one onClick, which tells apart
 * the subscribe button, retry view, advert, headline images and column tabs.
 */
package com.brimetro.cpnews.feedback;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.fragment.AfFragment;
import com.andframe.image.ImageLoader;
import com.andframe.util.lang.StringUtil;
import com.andframe.view.refresh.OnRefreshListener;
import com.brimetro.cpnews.activity.AdvertDetailsActivtiy;
import com.brimetro.cpnews.activity.IndexMainActivity;
import com.brimetro.cpnews.adapter.LoopPagerAdapter;
import com.brimetro.cpnews.adapter.NewsListAdapter;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NewsListAdvert;
import com.brimetro.cpnews.model.receive.Column;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页“新闻”：一行栏目名和订阅按钮，下面是所选栏目的新闻列表，列表头是头条图片轮播和广告。
 * NewsLoadTask把结果写进这里的字段。
 */
public class NewsFragment extends AfFragment implements View.OnClickListener, OnRefreshListener, ViewPager.OnPageChangeListener {

	LinearLayout columnBar;
	com.andframe.view.e listView;
	protected com.andframe.k.a_2 stateFrame;
	protected EmptyView emptyView;
	protected LoadingView loadingView;
	View headlineLayout;
	ViewPager headlinePager;
	TextView headlineTitle;
	ImageView advertImage;

	/**
	 * Kept in the same order as the tabs in columnBar, because onClick and markColumn rely on a
	 * tab's child index being its column index.
	 */
	List<Column> columns = new ArrayList<Column>();
	/** 当前栏目 */
	Column column;
	/**
	 * What the pager shows; onPageSelected reads the titles from it.
	 */
	List<News> headlines = new ArrayList<News>();
	LoopPagerAdapter headlineAdapter;
	NewsListAdvert advert;
	List<News> newsList = new ArrayList<News>();
	NewsListAdapter adapter;
	/**
	 * Pages are 1-based. A refresh resets to page 1.
	 */
	int pageIndex = 1;
	/**
	 * Number of items NewsLoadTask asks for per page.
	 */
	int pageSize = 10;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_news_tab, container, false);
		columnBar = (LinearLayout) rootView.findViewById(R.id.news_tab_columns);
		rootView.findViewById(R.id.news_tab_subscribe).setOnClickListener(this);
		ListView list = (ListView) rootView.findViewById(R.id.news_tab_listview);
		// The header is inflated against the list for its layout params but not attached, and it
		// is added before the adapter is set.
		View header = inflater.inflate(R.layout.fragment_news_tab_header, list, false);
		headlineLayout = header.findViewById(R.id.news_tab_headline_layout);
		headlinePager = (ViewPager) header.findViewById(R.id.news_tab_headline_pager);
		headlineTitle = (TextView) header.findViewById(R.id.news_tab_headline_title);
		advertImage = (ImageView) header.findViewById(R.id.news_tab_advert_img);
		headlinePager.setOnPageChangeListener(this);
		advertImage.setOnClickListener(this);
		listView = new com.andframe.view.e(list);
		listView.addHeaderView(header);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.c();
		// showNews and NewsLoadTask change newsList in place and then notify this adapter.
		adapter = new NewsListAdapter(getActivity(), newsList);
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override
	protected void onCreated(com.andframe.activity.framework.AfView view, com.andframe.feature.AfBundle arguments) {
		emptyView = new EmptyView(this);
		loadingView = new LoadingView(this);
		stateFrame = new com.andframe.k.a_2(this, R.id.news_tab_frame);
		// The cached columns show at once, which selects the first column and starts its load.
		updateColumns(ColumnService.getColumns());
		// The columns are reloaded from the server; IndexMainActivity.refreshColumns brings them here.
		ColumnService.refresh();
	}

	/**
	 * 显示新的栏目。当前栏目还在时保持选中，不重新加载；否则选中第一个栏目。
	 */
	public void updateColumns(List<Column> columns) {
		this.columns = columns;
		columnBar.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (Column item : columns) {
			TextView tab = (TextView) inflater.inflate(R.layout.fragment_news_tab_column, columnBar, false);
			tab.setText(item.columnName);
			tab.setOnClickListener(this);
			columnBar.addView(tab);
		}
		// contains and indexOf use Column's equals. When the new list still has an equal column,
		// the same selected object stays, so a NewsLoadTask already running for it still lands.
		if (column != null && columns.contains(column)) {
			markColumn();
		} else {
			selectColumn(0);
		}
	}

	void selectColumn(int index) {
		// column is set before the task starts, so NewsLoadTask drops any load still running for
		// the previous column.
		column = columns.get(index);
		markColumn();
		showLoading();
		a(new NewsLoadTask(this, column, true));
	}

	private void markColumn() {
		int selected = columns.indexOf(column);
		for (int i = 0; i < columnBar.getChildCount(); i++) {
			int color = (i == selected) ? R.color.theme_main : R.color.favorite_item_text;
			((TextView) columnBar.getChildAt(i)).setTextColor(getResources().getColor(color));
		}
	}

	public void showLoading() {
		loadingView.setMessage("正在加载...");
		stateFrame.a(loadingView);
	}

	public void showEmpty(String message) {
		emptyView.setMessage(message);
		emptyView.setOnRetryListener(this);
		stateFrame.a(emptyView);
	}

	/**
	 * 刷新后的整页：头条轮播、广告和第一页新闻。
	 */
	void showNews(List<News> headlines, NewsListAdvert advert, List<News> news) {
		// A refresh result always counts as page 1 again, so the next load-more asks for page 2.
		pageIndex = 1;
		showHeadlines(headlines);
		showAdvert(advert);
		newsList.clear();
		newsList.addAll(news);
		adapter.notifyDataSetChanged();
		listView.e();
		listView.setLastUpdateTime(new Date());
		// The advert alone does not count as data.
		if (newsList.isEmpty() && this.headlines.isEmpty()) {
			showEmpty("抱歉，暂无数据");
		} else {
			stateFrame.a(listView);
		}
	}

	private void showHeadlines(List<News> headlines) {
		this.headlines = headlines;
		// With no headlines the header strip is hidden and the previous pager adapter is left in
		// place.
		if (headlines.isEmpty()) {
			headlineLayout.setVisibility(View.GONE);
			return;
		}
		ArrayList<View> views = new ArrayList<View>();
		for (News news : headlines) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = news.homeImageUrl;
			// The picture source is homeImageUrl, or else the first of homePictures; with neither,
			// the image stays blank.
			if (StringUtil.isEmpty(url) && news.homePictures != null && news.homePictures.size() > 0) {
				url = news.homePictures.get(0);
			}
			if (StringUtil.isNotEmpty(url)) {
				ImageLoader.display(url + "?imageView2/1/w/480/h/240/q/50", image);
			}
			// The tag carries the news item for onClick's headline branch.
			image.setTag(news);
			image.setOnClickListener(this);
			views.add(image);
		}
		headlineAdapter = new LoopPagerAdapter(getActivity(), views);
		// Looping needs more than two pages; it starts in the middle so both directions can be swiped.
		headlineAdapter.setLoop(views.size() > 2);
		headlinePager.setAdapter(headlineAdapter);
		// With 3 pictures the pager starts at item 300, a whole multiple of the count. With 1 or 2
		// pictures it starts at 0.
		headlinePager.setCurrentItem(headlineAdapter.isLoop() ? views.size() * 100 : 0, false);
		headlineTitle.setText(headlines.get(0).title);
		headlineLayout.setVisibility(View.VISIBLE);
	}

	private void showAdvert(NewsListAdvert advert) {
		this.advert = advert;
		// With no advert or no image URL the image is hidden, so onClick never reaches the advert
		// branch.
		if (advert != null && StringUtil.isNotEmpty(advert.getImageUrl())) {
			ImageLoader.display(advert.getImageUrl(), advertImage);
			advertImage.setVisibility(View.VISIBLE);
		} else {
			advertImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int index) {
		// Header and footer rows carry no News.
		Object item = parent.getItemAtPosition(index);
		if (item instanceof News) {
			Application.getInstance().openNews(getActivity(), (News) item);
		}
	}

	@Override
	public void onClick(View v) {
		// Branch order matters. The subscribe button and retry view are matched by id, the advert
		// by identity and headline images by their News tag; anything left is looked up in
		// columnBar.
		if (v.getId() == R.id.news_tab_subscribe) {
			((IndexMainActivity) getActivity()).openSubscribe();
		} else if (v.getId() == R.id.module_nodata_layout) {
			showLoading();
			onRefresh();
		} else if (v == advertImage) {
			// The advert is handed over under "EXTRA_DATA", as AdvertClickListener does.
			com.andframe.feature.AfExtraIntent.put("EXTRA_DATA", advert);
			startActivity(AdvertDetailsActivtiy.class);
		} else if (v.getTag() instanceof News) {
			Application.getInstance().openNews(getActivity(), (News) v.getTag());
		} else {
			int index = columnBar.indexOfChild(v);
			// indexOfChild gives -1 for a view outside the bar, and tapping the current column
			// reloads nothing.
			if (index >= 0 && !columns.get(index).equals(column)) {
				selectColumn(index);
			}
		}
	}

	@Override
	public boolean onMore() {
		// Load-more uses whichever column is selected, and NewsLoadTask computes the page from
		// pageIndex.
		a(new NewsLoadTask(this, column, false));
		return true;
	}

	@Override
	public boolean onRefresh() {
		a(new NewsLoadTask(this, column, true));
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageSelected(int position) {
		// getRealPosition maps the pager item, 300 or more when looping, back to an index in
		// headlines.
		headlineTitle.setText(headlines.get(headlineAdapter.getRealPosition(position)).title);
	}
}
