/*
 * Binds one scene post to a fragment_micro_listitem row. bindViews looks up the five views once.
 * bindData, which needs bindViews to have run, fills in the author's round portrait and nickname,
 * the publish time, the text and the first picture.
 */
package com.brimetro.cpnews.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.image.ImageLoader;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;

/**
 * One scene post in a list: author, date, text and its first picture.
 */
class SceneItemHolder implements com.andframe.a.b<SceneNews> {

	/**
	 * One formatter is shared by all holders and shows times to the minute.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private ImageView portraitImage;
	private TextView nameText;
	private TextView dateText;
	private TextView contentText;
	private ImageView pictureImage;

	@Override
	public int a() {
		return R.layout.fragment_micro_listitem;
	}

	@Override
	public void bindViews(com.andframe.activity.framework.AfView finder) {
		portraitImage = (ImageView) finder.findView(R.id.micro_listitem_portrait);
		nameText = (TextView) finder.findView(R.id.micro_listitem_name);
		dateText = (TextView) finder.findView(R.id.micro_listitem_date);
		contentText = (TextView) finder.findView(R.id.micro_listitem_content);
		pictureImage = (ImageView) finder.findView(R.id.micro_listitem_img);
	}

	@Override
	public void bindData(SceneNews data, int position) {
		// userInfo must be non-null for every post.
		nameText.setText(data.userInfo.nickName);
		ImageLoader.display(data.userInfo.profileImageUrl + "?imageView2/1/w/100/h/100/q/50", portraitImage,
				com.andframe.image.ImageEffect.ROUND, R.drawable.user_portrait_default_square);
		// getPublicDate must return a date for every post.
		dateText.setText(dateFormat.format(data.getPublicDate()));
		contentText.setText(data.content);
		// Only the first picture is shown in the list.
		if (data.scenePictures != null && data.scenePictures.size() > 0) {
			// Both branches set visibility, so the row's picture state always matches the bound
			// post.
			pictureImage.setVisibility(View.VISIBLE);
			ImageLoader.display(data.scenePictures.get(0).picUrl + "?imageView2/1/w/160/h/120/q/50", pictureImage,
					null, R.drawable.img_activity_default);
		} else {
			pictureImage.setVisibility(View.GONE);
		}
	}
}
