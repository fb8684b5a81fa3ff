/*
 * Shows the pictures of a picture-type news item in the pager of AlbumActivity, with back,
 * favorite, follow and share buttons on a title bar and a scrollable caption in a bottom bar.
 * onCreate validates the News from the intent and passes album extras built from it to the base
 * activity. It then wires the buttons and starts FavoriteStateTask and FollowStateTask with this
 * activity as their listener, so the set*Icon and show/hide*Button callbacks update the two icons.
 * loadPhotos fetches the pictures for the album id, and onPhotoClick slides both bars in or out
 * together.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andframe.activity.albumn.AlbumActivity;
import com.andframe.activity.framework.AfView;
import com.andframe.bean.Page;
import com.andframe.h.f;
import com.andframe.model.Photo;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.NewsApi;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.listener.FavoriteStateListener;
import com.brimetro.cpnews.listener.FollowStateListener;
import com.brimetro.cpnews.task.FavoriteStateTask;
import com.brimetro.cpnews.task.FollowStateTask;
import com.brimetro.cpnews.task.FavoriteToggleTask;
import com.brimetro.cpnews.task.FollowToggleTask;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NewsInfo;
import com.brimetro.cpnews.model.PictureNewsInfo;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.view.ShareDialog;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class NewsImagesActivity extends AlbumActivity implements View.OnClickListener, FavoriteStateListener, FollowStateListener {

	private ImageView backButton;
	private ImageView favoriteView;
	private ImageView followView;
	private ImageView shareButton;
	private TextView tipView;
	RelativeLayout titleLayout;
	LinearLayout bottomLayout;
	private ShareDialog shareDialog;
	/**
	 * Read by onPhotoClick to pick a slide direction and to ignore taps while an animation runs;
	 * none of this class's own methods assign them.
	 */
	Boolean barsHidden = Boolean.valueOf(false);
	Boolean animating   = Boolean.valueOf(false);
	private News news;

	@Override
	protected TextView getNameView(AfView vh) {
		return (TextView) vh.findView(R.id.news_images_details_name);
	}

	@Override
	public List<Photo> loadPhotos(UUID albumid, Page page) throws JSONException {
		// Logged-in users send their uid and token with the request, while anonymous users send
		// empty strings for both.
		NewsApi api = ApiFactory.getNewsApi();
		User user = Application.getInstance().getLoginUser();
		NewsInfo newsInfo;
		if (user != null) {
			// albumid is the UUID made from news.newsID in onCreate, so toString gives back that
			// id in canonical lowercase form.
			newsInfo = api.getNewsInfo(albumid.toString(), user.uid, user.token);
		} else {
			newsInfo = api.getNewsInfo(albumid.toString(), "", "");
		}

		// Every photo takes the news title as its name, plus the picture URL and description. If
		// there are no pictures, the result is an empty list, never null.
		List<Photo> photos = new ArrayList<Photo>();
		if (newsInfo.pictures != null) {
			for (PictureNewsInfo pictureNewsInfo : newsInfo.pictures) {
				photos.add(new Photo(news.title, pictureNewsInfo.picUrl, pictureNewsInfo.description));
			}
		}
		return photos;
	}

	@Override
	protected void onPhotoClick(int position, Photo photo) {
		// Hidden bars slide back in, visible bars slide out, and a tap while animating does
		// nothing. Only the title animation carries a listener; the bottom animation runs
		// alongside it.
		if (barsHidden && !animating) {
			Animation slide_title_in = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_top);
			Animation slide_bottom_in = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
			slide_title_in.setAnimationListener(new ImagesShowListener(this));
			titleLayout.startAnimation(slide_title_in);
			bottomLayout.startAnimation(slide_bottom_in);
		} else if (!barsHidden && !animating) {
			Animation slide_title_out = AnimationUtils.loadAnimation(getContext(), R.anim.out_from_top);
			Animation slide_bottom_out = AnimationUtils.loadAnimation(getContext(), R.anim.out_from_bottom);
			slide_title_out.setAnimationListener(new ImagesHideListener(this));
			titleLayout.startAnimation(slide_title_out);
			bottomLayout.startAnimation(slide_bottom_out);
		}
	}

	@Override
	protected void onCreate(Bundle bundle, f intent) throws Exception {
		// The News is checked before super.onCreate, because the album id, name and empty
		// description passed on below all come from it.
		news = intent.getObject("EXTRA_DATA", News.class);
		// Only a type "2" item with at least one home picture is accepted; anything else,
		// including a missing extra, throws. A newsID not in UUID form also fails, with
		// UUID.fromString's IllegalArgumentException.
		if (news == null
			|| !"2".equals(news.type)
			|| news.homePictures == null
			|| news.homePictures.size() == 0) {
			throw new Exception("数据内容出现错误！");
		}
		// album extras read by the base activity
		intent.a("EXTRA_ALBUMID", UUID.fromString(news.newsID));
		intent.a("EXTRA_NAME", news.title);
		intent.a("EXTRA_DESCRIBE", "");
		// The views below are looked up only after super.onCreate, which runs with the extras set
		// just above.
		super.onCreate(bundle, intent);

		this.backButton = (ImageView) findView(R.id.news_images_details_goback);
		this.favoriteView = (ImageView) findView(R.id.news_images_details_favorite);
		this.followView = (ImageView) findView(R.id.news_images_details_follow);
		this.shareButton = (ImageView) findView(R.id.news_images_details_share);
		this.tipView = (TextView) findView(R.id.news_images_details_tip);
		this.titleLayout = (RelativeLayout) findView(R.id.news_images_details_title);
		this.bottomLayout = (LinearLayout) findView(R.id.news_images_details_bottom);
		// ScrollingMovementMethod lets a long caption scroll inside the tip view.
		this.tipView.setMovementMethod(ScrollingMovementMethod.getInstance());

		this.backButton.setOnClickListener(this);
		this.favoriteView.setOnClickListener(this);
		this.followView.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);

		// Both state tasks take this activity as the listener whose icon and visibility callbacks
		// appear further down in this class.
		this.a(new FavoriteStateTask(this, news, this));
		this.a(new FollowStateTask(this, news, this));
	}

	@Override
	protected TextView getSizeView(AfView vh) {
		return (TextView) vh.findView(R.id.news_images_details_size);
	}

	@Override
	protected TextView getTipView(AfView vh) {
		return (TextView) vh.findView(R.id.news_images_details_tip);
	}

	@Override
	protected ViewPager getPagerView(AfView vh) {
		return (ViewPager) vh.findView(R.id.news_images_details_pager);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_news_images_details;
	}

	@Override
	public void setUnfavoritedIcon() {
		this.favoriteView.setImageResource(R.drawable.icon_unfavorited);
	}

	@Override
	public void onClick(View v) {
		// Favorite and follow taps start toggle tasks with the same listener as the state tasks.
		// Share opens a dialog built from the news field.
		switch (v.getId()) {
		case R.id.news_images_details_goback:
			this.onBackPressed();
			break;
		case R.id.news_images_details_share:
			shareDialog = new ShareDialog(this, news);
			shareDialog.show();
			break;
		case R.id.news_images_details_favorite:
			this.a(new FavoriteToggleTask(this, news, this));
			break;
		case R.id.news_images_details_follow:
			this.a(new FollowToggleTask(this, news, this));
			break;
		default:
			break;
		}
	}

	@Override
	public void setFavoritedIcon() {
		this.favoriteView.setImageResource(R.drawable.icon_favorited);
	}

	@Override
	public void setUnfollowedIcon() {
		this.followView.setImageResource(R.drawable.icon_unfollowed);
	}

	@Override
	public void setFollowedIcon() {
		this.followView.setImageResource(R.drawable.icon_followed);
	}

	@Override
	public void showFavoriteButton() {
		this.favoriteView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideFavoriteButton() {
		this.favoriteView.setVisibility(View.GONE);
	}

	@Override
	public void showFollowButton() {
		this.followView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideFollowButton() {
		this.followView.setVisibility(View.GONE);
	}

}
