/*
 * Shows one news article like the other detail screen, but with a DetailTitleBar whose menu click
 * opens a share dialog and with no favorite or follow state tasks. onCreate builds the views and
 * resolves the article from the intent, either as a News object or as an id string. It then loads
 * the news API page for the article's newsID into the WebView and starts NewsDetailsNewLoadTask,
 * which receives the activity. The share dialog receives this activity as its
 * OnNewsFavoriteListener, so a favorite chosen in the dialog comes back to onNewsFavorite and runs
 * NewsFollowTask.
 */
package com.brimetro.cpnews.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.h.f;
import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NewsInfo;
import com.brimetro.cpnews.view.OnNewsFavoriteListener;
import com.brimetro.cpnews.view.ShareDialog;
import com.brimetro.cpnews.widget.DetailTitleBar;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.andframe.k.a_2;
import com.brimetro.cpnews.util.JsonHelper;
import com.gengyun.wmb.R;

import java.util.List;

import org.json.JSONObject;

public class NewsDetailsNewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnNewsFavoriteListener {

	private WebView webView;

	private TextView relatedTitle;
	private ListView relatedList;

	EmptyView emptyView;
	LoadingView loadingView;
	a_2 stateFrame;
	private ShareDialog shareDialog;
	private View advertLayout;
	private ImageView advertImage;
	private TextView advertTitle;
	News news = null;
	NewsInfo newsInfo = null;
	boolean loadFailed;
	View dataLayout;
	private RelatedNewsAdapter relatedAdapter = null;
	private DetailTitleBar titleBar = null;
	String favoriteId = null;

	@SuppressLint("NewApi")
	private void initViews() {
		this.webView = (WebView) findView(R.id.newsdetails_webview);
		this.relatedTitle = (TextView) findView(R.id.newsdetails_ralate);
		this.relatedList = (ListView) findView(R.id.newsdetails_listview);
		this.emptyView = new EmptyView(this);
		this.loadingView = new LoadingView(this);
		this.titleBar = new DetailTitleBar(this);
		this.stateFrame = new a_2(this, R.id.newsdetails_frame);
		dataLayout = findViewById(R.id.newsdetails_datalayout);
		stateFrame.a(loadingView);

		this.titleBar.setMode(3);
		this.titleBar.setOnMenuClickListener(this);
		this.titleBar.setTitle("新闻详情");
		this.relatedList.setOnItemClickListener(this);
		this.relatedTitle.setVisibility(View.GONE);
		WebSettings webSettings = this.webView.getSettings();
		AppSettings set = AppSettings.getInstance();

		// Text zoom needs API 14. 小, 中 and 大 become 80, 100 and 130 percent, and other values keep
		// the default.
		if (Build.VERSION.SDK_INT >= 14) {
			switch (set.getFontSize()) {
			case 小:
				webSettings.setTextZoom(80);
				break;
			case 中:
				webSettings.setTextZoom(100);
				break;
			case 大:
				webSettings.setTextZoom(130);
				break;
			}
		}

		advertLayout = findViewById(R.id.newsdetails_advert_lyt);
		advertTitle = (TextView) findView(R.id.newsdetails_advert_title);
		advertImage = (ImageView) findView(R.id.newsdetails_advert_img);
		// The advert views are looked up and hidden here, and none of this class's methods make
		// them visible again.
		advertLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle bundle, f intent) throws Exception {
		super.onCreate(bundle, intent);
		this.setContentView(R.layout.activity_news_details_new);
		this.initViews();

		// A News object under EXTRA_DATA is used first. Otherwise the same key is read as an id
		// string and turned into a News holding only newsID, and an empty id aborts creation.
		news = intent.getObject("EXTRA_DATA", News.class);
		if (news == null) {
			String newsId = intent.getString("EXTRA_DATA", "");
			if (StringUtil.isNotEmpty(newsId)) {
				JSONObject obj = new JSONObject();
				obj.put("newsID", newsId);
				news = JsonHelper.fromJson(obj.toString(), News.class);
			} else {
				throw new Exception("数据加载失败！");
			}
		}
		String url;
		url = ApiFactory.getNewsApi().getNewsUrl(news.newsID);
		this.webView.loadUrl(url);
		this.webView.setWebViewClient(new NewsDetailsNewWebClient(this));

		this.a(new NewsDetailsNewLoadTask(this));
	}

	/**
	 * The last argument tells the dialog whether favoriteId is set. The news always comes from the
	 * field, not the parameter.
	 */
	public void showShareDialog(View v, News news) {
		if (favoriteId != null) {
			shareDialog = new ShareDialog(this, this.news, this, true);
		} else {
			shareDialog = new ShareDialog(this, this.news, this, false);
		}
		shareDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int pos) {
		// Opens the tapped related item through Application.openNews. relatedAdapter exists only
		// after showRelatedNews has received a non-empty list.
		News n = relatedAdapter.getItemAt(pos);
		Application.getInstance().openNews(getContext(), n);
	}

	/**
	 * Resets topicIsPass on each passed item, then sets the list height to fit every row. The
	 * height is a base of 100 px, plus each row's unconstrained measured height, plus one divider
	 * between each pair; for example, two 150 px rows with a 1 px divider give 401 px. An empty
	 * list leaves the title hidden.
	 */
	public void showRelatedNews(List<News> news) {
		if (news.size() > 0) {
			for (News existNews : news) {
				existNews.topicIsPass = false;
			}
			relatedAdapter = new RelatedNewsAdapter(this, news);
			relatedList.setAdapter(relatedAdapter);
			// size the list so that all items show without scrolling
			int totalHeight = 100;
			for (int idx = 0; idx < relatedAdapter.getCount(); idx++) {
				View listItem = relatedAdapter.getView(idx, null, relatedList);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = relatedList.getLayoutParams();
			params.height = totalHeight
					+ relatedList.getDividerHeight()
					* (relatedAdapter.getCount() - 1);
			relatedList.setLayoutParams(params);
			relatedTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// Only the share id is handled; clicks from any other view reaching this listener are
			// ignored.
			switch (v.getId()) {
			case R.id.titlebar_content_share:
				this.showShareDialog(v, news);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onNewsFavorite() {
		this.a(new NewsFollowTask(this));
	}

}
