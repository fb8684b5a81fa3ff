/*
 * Full-screen pager over the pictures of one scene post, built on AlbumActivity. onCreate turns
 * each ScenePicture into a Photo, puts the name, description and photo list into the extras, and
 * only then hands them to super.onCreate. getLayoutId and the getter methods give the base class
 * the layout and the views for name, size, tip and pager. Favorite, follow and share are hidden,
 * leaving go-back as the only button. Tapping a photo slides the title and bottom bars in or out,
 * with barHidden and barAnimating holding the bars' state between taps.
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
import com.andframe.h.f;
import com.andframe.model.Photo;
import com.andframe.util.lang.CollectionUtil;
import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.model.ScenePicture;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

public class ITalkImagesActivity extends AlbumActivity implements View.OnClickListener {

    private List<Photo> photos;
    private SceneNews scene;
    private TextView tipView;
    RelativeLayout titleLayout;
    LinearLayout bottomLayout;
    /**
     * Read in onPhotoClick to choose show or hide; while barAnimating is true a tap does nothing.
     * They are set by the animation listeners.
     */
    Boolean barHidden = false, barAnimating = false;

    public ITalkImagesActivity() {
        // The list is made here so onCreate can fill it before passing it on.
        photos = new ArrayList<Photo>();
    }

    @Override
    protected void onCreate(Bundle bundle, f data) throws Exception {
        scene = data.getObject("EXTRA_DATA", SceneNews.class);
        // A post with no picture list, or an empty one, leaves nothing to page through, so
        // creation fails.
        if (scene == null || CollectionUtil.isEmpty(scene.scenePictures)) {
            throw new Exception("数据内容出现错误！");
        }
        for (ScenePicture pic : scene.scenePictures) {
            // Only the picture URL is carried over; the other two Photo values are empty strings.
            photos.add(new Photo("", pic.picUrl,""));
        }
        // When the nickname is empty, EXTRA_NAME is set to an empty string rather than to the
        // nickname.
        if(StringUtil.isEmpty(scene.userInfo.nickName)){
            data.a("EXTRA_NAME", "");
        } else {
            data.a("EXTRA_NAME", scene.userInfo.nickName);
        }
        // All extras must be in data before super.onCreate receives it.
        data.a("EXTRA_DESCRIBE", scene.content);
        data.a("EXTRA_LIST", photos);
        super.onCreate(bundle, data);
        // These lookups come after super.onCreate; all the ids belong to the layout that
        // getLayoutId returns.
        goBackView = (ImageView) findView(R.id.news_images_details_goback);
        favoriteView = (ImageView) findView(R.id.news_images_details_favorite);
        followView = (ImageView) findView(R.id.news_images_details_follow);
        shareView = (ImageView) findView(R.id.news_images_details_share);
        tipView = (TextView) findView(R.id.news_images_details_tip);
        titleLayout = (RelativeLayout) findView(R.id.news_images_details_title);
        bottomLayout = (LinearLayout) findView(R.id.news_images_details_bottom);
        // Lets a long description scroll inside the tip view.
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
        goBackView.setOnClickListener(this);

        // Only go-back has a click listener; the other three buttons are hidden.
        shareView.setVisibility(View.GONE);
        followView.setVisibility(View.GONE);
        favoriteView.setVisibility(View.GONE);
    }

    @Override
    protected void onPhotoClick(int position, Photo item)
    {
        if (barHidden && !barAnimating) {
            Animation titleAnim = AnimationUtils.loadAnimation(q(), R.anim.in_from_top);
            Animation bottomAnim = AnimationUtils.loadAnimation(q(), R.anim.in_from_bottom);
            // Only the title animation gets a listener, so the flags change on its events alone;
            // the bottom bar's animation runs without one.
            titleAnim.setAnimationListener(new TalkImagesShowListener(this));
            titleLayout.startAnimation(titleAnim);
            bottomLayout.startAnimation(bottomAnim);
        } else if (!barHidden && !barAnimating) {
            Animation titleAnim = AnimationUtils.loadAnimation(q(), R.anim.out_from_top);
            Animation bottomAnim = AnimationUtils.loadAnimation(q(), R.anim.out_from_bottom);
            titleAnim.setAnimationListener(new TalkImagesHideListener(this));
            titleLayout.startAnimation(titleAnim);
            bottomLayout.startAnimation(bottomAnim);
        }
    }

    /**
     * Each getter maps one role in the album to a view id in activity_news_images_details.
     */
    @Override
    protected TextView getNameView(AfView data) {
        return (TextView) data.findView(R.id.news_images_details_name);
    }

    @Override
    protected TextView getSizeView(AfView data) {
        return (TextView) data.findView(R.id.news_images_details_size);
    }

    @Override
    protected TextView getTipView(AfView data) {
        return (TextView) data.findView(R.id.news_images_details_tip);
    }

    @Override
    protected ViewPager getPagerView(AfView data) {
        return (ViewPager) data.findView(R.id.news_images_details_pager);
    }
    /**
     * Set in onCreate from the same layout.
     */
    private ImageView goBackView;
    private ImageView favoriteView;
    private ImageView followView;
    private ImageView shareView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_images_details;
    }

    @Override
    public void onClick(View view) {
        // Only the go-back id is handled; any other view falls through to default.
        switch (view.getId()) {
            case R.id.news_images_details_goback:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }
}
