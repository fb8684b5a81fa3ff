/*
 * Shows one scene post: author, date, text, portrait, up to nine pictures, a praise count and a
 * bottom bar for favorite and share. The post arrives in the extras as an object, or as an id
 * string, in which case a TalkContentLoadTask is started instead. showNews fills the views and
 * starts a FavoriteStateTask that works with the bottom bar. onClick sends picture taps to
 * ITalkImagesActivity, praise taps to TalkAttitudeTask, and the bar's favorite and share buttons
 * to their task and dialog.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.image.ImageLoader;
import com.andframe.h.f;
import com.andframe.util.lang.DateFormats;
import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.brimetro.cpnews.task.FavoriteStateTask;
import com.brimetro.cpnews.task.SceneFavoriteToggleTask;
import com.brimetro.cpnews.view.ShareDialog;
import com.brimetro.cpnews.widget.ActionBar;
import com.gengyun.wmb.R;

public class ITalkContentActivity extends BaseActivity implements View.OnClickListener {

    SceneNews news;
    ImageView portraitView;
    private TextView nameView, dateView;
    private TextView contentView;

    private ImageView[] pictureViews;
    /**
     * pictureViews and pictureContainers run parallel to pictureIds: index i in each is the same
     * slot.
     */
    private View[] pictureContainers;

    private int[] pictureIds = new int[]{
            R.id.italkcontent_img1, R.id.italkcontent_img2, R.id.italkcontent_img3,
            R.id.italkcontent_img4, R.id.italkcontent_img5, R.id.italkcontent_img6,
            R.id.italkcontent_img7, R.id.italkcontent_img8, R.id.italkcontent_img9
    };
    private ActionBar bottomBar;
    TextView praiseText;
    TalkAttitudeTask praiseTask;

    @Override
    protected void onCreate(Bundle bundle, f data) throws Exception {
        // EXTRA_DATA holds either the whole post or only its id as a string.
        news = data.getObject("EXTRA_DATA", SceneNews.class);
        if (news == null) {
            String id = data.getString("EXTRA_DATA", "");
            if (StringUtil.isNotEmpty(id)) {
                // The task is queued before any view exists; news stays null, so showNews is not
                // called at the end of onCreate.
                a(new TalkContentLoadTask(this, id));
            } else {
                throw new Exception("数据加载失败！");
            }
        }
        super.onCreate(bundle, data);
        setContentView(R.layout.activity_italkcontent);

        bottomBar = new ActionBar(this);
        bottomBar.setMode(3);
        bottomBar.setOnFavoriteClickListener(this);
        bottomBar.setOnShareClickListener(this);
        nameView = ((TextView) findView(R.id.italkcontent_name));
        dateView = ((TextView) findView(R.id.italkcontent_date));
        contentView = ((TextView) findView(R.id.italkcontent_content));
        portraitView = ((ImageView) findView(R.id.italkcontent_portrait));
        pictureContainers = new View[pictureIds.length];
        pictureViews = new ImageView[pictureIds.length];
        for (int i = 0; i < pictureIds.length; i++) {
            pictureViews[i] = (ImageView) findView(pictureIds[i]);
            pictureViews[i].setOnClickListener(this);
            // Each image's parent is kept so that the image and its frame are shown or hidden
            // together.
            pictureContainers[i] = (View) pictureViews[i].getParent();
        }
        if (news != null) {
            showNews(news);
        }
    }

    public void showNews(SceneNews news) {
        nameView.setText(news.userInfo.nickName);
        dateView.setText(DateFormats.format(news.getPublicDate()));
        contentView.setText(news.content);
        // The query suffix asks the image host for a 100 by 100 copy; the result reaches
        // TalkImageLoadListener, not a view.
        ImageLoader.loadImage(news.userInfo.profileImageUrl + "?imageView2/1/w/100/h/100/q/50", new TalkImageLoadListener(this));
        for (int i = 0; i < pictureViews.length; i++) {
            // Slots past the picture count are hidden: with 3 pictures, slots 0 to 2 are shown and
            // 3 to 8 are gone. With no list, all nine are hidden, and pictures past the ninth are
            // never shown.
            if (news.scenePictures != null && news.scenePictures.size() > i) {
                ImageLoader.display(news.scenePictures.get(i).picUrl + "?imageView2/1/w/400/h/400/q/50", pictureViews[i]);
                pictureContainers[i].setVisibility(View.VISIBLE);
            } else {
                pictureContainers[i].setVisibility(View.GONE);
            }
        }
        // The praise view is looked up here, so it is set only once a post is shown.
        praiseText = (TextView) findView(R.id.italkcontent_praise_text);
        praiseText.setText(String.valueOf(news.attitudeNum));
        findViewById(R.id.italkcontent_praise_layout).setOnClickListener(this);

        a(new FavoriteStateTask(this, new TalkSceneFetcher(this, news), bottomBar));
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            for (int i = 0; i < pictureViews.length; i++) {
                // Matched by identity; after the break the id checks below still run, but a
                // picture has none of those ids.
                if (view == pictureViews[i]) {
                    f data = new f(this, ITalkImagesActivity.class);
                    data.a("EXTRA_DATA", news);
                    // The index lets the image screen open on the tapped picture.
                    data.a("EXTRA_INDEX", Integer.valueOf(i));
                    startActivity(data);
                    break;
                }
            }
            if (view.getId() == R.id.italkcontent_praise_layout) {
                a(new TalkAttitudeTask(this));
            } else if (view.getId() == R.id.titlebar_content_favorite) {
                a(new SceneFavoriteToggleTask(this, news, bottomBar));
            } else if (view.getId() == R.id.titlebar_content_share) {
                new ShareDialog(this, news).show();
            }
        }
    }
}
