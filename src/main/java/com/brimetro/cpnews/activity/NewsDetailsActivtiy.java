/*
 * Shows one news article. The body is a WebView page whose URL the news API derives from the
 * article's newsID, with favorite, follow and share actions in an ActionBar, and a related-news
 * list and an optional advert below it. onCreate must run initViews first, because the state
 * tasks, the WebView client and the load task rely on the views it assigns. The article comes from
 * the intent either as a News object or as a bare id string. FavoriteStateTask and FollowStateTask
 * get the title bar, while NewsDetailsLoadTask and NewsDetailsWebClient get the activity, through
 * which showAdvert and showRelatedNews fill the lower part.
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

import com.andframe.image.ImageLoader;
import com.andframe.h.f;
import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NewsDetailAdvert;
import com.brimetro.cpnews.model.NewsInfo;
import com.brimetro.cpnews.view.ShareDialog;
import com.brimetro.cpnews.widget.ActionBar;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.andframe.k.a_2;
import com.brimetro.cpnews.task.FavoriteStateTask;
import com.brimetro.cpnews.task.FollowStateTask;
import com.brimetro.cpnews.task.FavoriteToggleTask;
import com.brimetro.cpnews.task.FollowToggleTask;
import com.brimetro.cpnews.util.JsonHelper;
import com.gengyun.wmb.R;

import java.util.List;

import org.json.JSONObject;

public class NewsDetailsActivtiy extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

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
	private NewsDetailsAdapter relatedAdapter = null;
	private ActionBar titleBar = null;

	@SuppressLint("NewApi")
	private void initViews() {
		this.webView = (WebView) findView(R.id.newsdetails_webview);
		this.relatedTitle = (TextView) findView(R.id.newsdetails_ralate);
		this.relatedList = (ListView) findView(R.id.newsdetails_listview);
		this.emptyView = new EmptyView(this);
		this.loadingView = new LoadingView(this);
		this.titleBar = new ActionBar(this);
		this.stateFrame = new a_2(this, R.id.newsdetails_frame);
		dataLayout = findViewById(R.id.newsdetails_datalayout);
		stateFrame.a(loadingView);

		this.titleBar.setMode(3);
		this.titleBar.setOnFavoriteClickListener(this);
		this.relatedList.setOnItemClickListener(this);
		this.titleBar.setOnShareClickListener(this);
		this.titleBar.setOnFavoriteClickListener(this);
		this.titleBar.setOnFollowClickListener(this);
		this.relatedTitle.setVisibility(View.GONE);
		WebSettings webSettings = this.webView.getSettings();
		AppSettings set = AppSettings.getInstance();

		// setTextZoom exists only from API 14, so older devices keep the WebView's default text
		// size. 小, 中 and 大 map to 80, 100 and 130 percent, and any other value leaves the zoom
		// untouched.
		if (Build.VERSION.SDK_INT >= 14) {
			switch(set.getFontSize()) {
			case 小: webSettings.setTextZoom(80);  break;
			case 中: webSettings.setTextZoom(100); break;
			case 大: webSettings.setTextZoom(130); break;
			}
		}

		advertLayout = findViewById(R.id.newsdetails_advert_lyt);
		advertTitle = (TextView) findView(R.id.newsdetails_advert_title);
		advertImage = (ImageView) findView(R.id.newsdetails_advert_img);
		// The advert area starts hidden and becomes visible only when showAdvert receives a
		// non-null advert.
		advertLayout.setVisibility(View.GONE);
	}

	/** The advert that NewsDetailsLoadTask fetched off the UI thread. */
	void showAdvert(NewsDetailAdvert advert) {
		// A null advert hides the block. Otherwise the image loads from the advert's URL, taps go
		// to AdvertClickListener, and the separate title text is hidden so only the image shows.
		if (advert != null) {
			advertLayout.setVisibility(View.VISIBLE);
			ImageLoader.display(advert.getImageUrl(), advertImage);
			advertLayout.setOnClickListener(new AdvertClickListener(NewsDetailsActivtiy.this,advert));
			advertTitle.setVisibility(View.GONE);
		} else {
			advertLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle bundle, f intent) throws Exception {
		super.onCreate(bundle, intent);
		this.setContentView(R.layout.activity_news_details);
		this.initViews();
	
		// The extra may hold a serialized News or just an id string under the same key. The
		// fallback builds a News from a JSON object whose only key is newsID.
		news = intent.getObject("EXTRA_DATA", News.class);
		if (news == null) {
			String newsId = intent.getString("EXTRA_DATA", "");
			if (StringUtil.isNotEmpty(newsId)) {
				JSONObject obj = new JSONObject();
				obj.put("newsID", newsId);
				news = JsonHelper.fromJson(obj.toString(), News.class);
			} else {
				// With neither form present there is no id to build a page URL from, so onCreate
				// fails here.
				throw new Exception("数据加载失败！");
			}
		}

		// Both state tasks receive the title bar, the same object that the toggle tasks started in
		// onClick receive.
		this.a(new FavoriteStateTask(this, news, this.titleBar));
		this.a(new FollowStateTask(this, news, this.titleBar));
		String url;
		url = ApiFactory.getNewsApi().getNewsUrl(news.newsID);
		webView.loadUrl(url);
		webView.setWebViewClient(new NewsDetailsWebClient(this));

		this.a(new NewsDetailsLoadTask(this));
	}

	/**
	 * The dialog is built from the news field; the v and news arguments are not read.
	 */
	public void showShareDialog(View v, News news) {
		shareDialog = new ShareDialog(this, this.news);
		shareDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id, int pos) {
		News n = relatedAdapter.getItemAt(pos);
		Application.getInstance().openNews(getContext(),n);
	}

	/**
	 * Every item's topicIsPass is set to false in the caller's list before display. An empty list
	 * changes nothing, so the related title stays hidden.
	 */
	public void showRelatedNews(List<News> news) {
		if (news.size() > 0) {
			for (News existNews : news) {
				existNews.topicIsPass = false;
			}
			relatedAdapter = new NewsDetailsAdapter(this, news);
			relatedList.setAdapter(relatedAdapter);
			// size the list so that all items show without scrolling
			int totalHeight = 100;
			// Each row is inflated through the adapter and measured with unconstrained specs (0 is
			// MeasureSpec UNSPECIFIED with size 0). The heights are added on top of a base of 100
			// pixels.
			for (int idx = 0; idx < relatedAdapter.getCount(); idx++) {
				View listItem = relatedAdapter.getView(idx, null, relatedList);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = relatedList.getLayoutParams();
			// Dividers sit only between rows, hence count minus one. For example, three rows of
			// 120 px with a 2 px divider give 100 + 360 + 4 = 464 px.
			params.height = totalHeight
					+ relatedList.getDividerHeight() * (relatedAdapter.getCount() - 1);
			relatedList.setLayoutParams(params);
			relatedTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// Views are told apart by id. Favorite and follow each start a toggle task with the
			// same news and title bar as the state tasks; unknown ids are ignored.
			switch (v.getId()) {
			case R.id.titlebar_content_share:
				this.showShareDialog(v, news);
				break;
			case R.id.titlebar_content_favorite:
				this.a(new FavoriteToggleTask(this, news, this.titleBar));
				break;
			case R.id.titlebar_content_follow:
				this.a(new FollowToggleTask(this, news, this.titleBar));
				break;
			default:
				break;
			}
		}
	}

}
