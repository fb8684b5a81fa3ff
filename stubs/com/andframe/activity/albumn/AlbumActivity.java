// Stand-in for AndFrame's album screen (AfAlbumActivity): photos in a ViewPager with name, position and description.
package com.andframe.activity.albumn;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.activity.BaseFragmentActivity;
import com.andframe.activity.framework.AfView;
import com.andframe.bean.Page;
import com.andframe.h.f;
import com.andframe.image.ImageLoader;
import com.andframe.m.i;
import com.andframe.model.Photo;
import com.andframe.util.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads EXTRA_NAME and EXTRA_DESCRIBE (album texts) and the photos: EXTRA_LIST, or else loadPhotos
 * for the album EXTRA_ALBUMID, run as a task; a list opens at EXTRA_INDEX.
 */
public abstract class AlbumActivity extends BaseFragmentActivity {
    private TextView nameView;
    private TextView sizeView;
    private TextView tipView;
    private ViewPager pagerView;
    private String albumName;
    private String albumDescribe;
    private List<Photo> photos = new ArrayList<Photo>();

    @Override
    protected void onCreate(Bundle bundle, f intent) throws Exception {
        super.onCreate(bundle, intent);
        setContentView(getLayoutId());
        AfView root = new AfView(rootView);
        nameView = getNameView(root);
        sizeView = getSizeView(root);
        tipView = getTipView(root);
        pagerView = getPagerView(root);
        albumName = intent.getString("EXTRA_NAME", "");
        albumDescribe = intent.getString("EXTRA_DESCRIBE", "");
        pagerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
        List<Photo> list = intent.getList("EXTRA_LIST", null, Photo.class);
        if (list != null) {
            showPhotos(list);
            // Opens at the photo the caller names (the one tapped).
            pagerView.setCurrentItem(intent.getInt("EXTRA_INDEX", 0));
        } else {
            showInfo(0);
            a(new AlbumLoadTask(intent.getObject("EXTRA_ALBUMID", UUID.class)));
        }
    }

    protected abstract int getLayoutId();

    protected abstract TextView getNameView(AfView view);

    protected abstract TextView getSizeView(AfView view);

    protected abstract TextView getTipView(AfView view);

    protected abstract ViewPager getPagerView(AfView view);

    /** The photos of an album, when they are not passed in EXTRA_LIST (run off the UI thread). */
    public List<Photo> loadPhotos(UUID albumId, Page page) throws Exception {
        return new ArrayList<Photo>();
    }

    /** Page-tap hook. */
    protected void onPhotoClick(int position, Photo photo) {
    }

    private void showPhotos(List<Photo> list) {
        photos = list;
        pagerView.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final Photo photo = photos.get(position);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(view -> onPhotoClick(position, photo));
                ImageLoader.display(photo.url, image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        showInfo(0);
    }

    /** Name, "n/count" and description of the photo shown; the album's texts where the photo has none. */
    private void showInfo(int position) {
        Photo photo = position < photos.size() ? photos.get(position) : null;
        nameView.setText(photo != null && StringUtil.isNotEmpty(photo.name) ? photo.name : albumName);
        sizeView.setText(photo == null ? "0/0" : (position + 1) + "/" + photos.size());
        tipView.setText(photo != null && StringUtil.isNotEmpty(photo.describe) ? photo.describe : albumDescribe);
    }

    private class AlbumLoadTask extends i {
        private final UUID albumId;
        private List<Photo> loaded;

        AlbumLoadTask(UUID albumId) {
            this.albumId = albumId;
        }

        @Override
        protected void a(Message msg) throws Exception {
            loaded = loadPhotos(albumId, new Page(100, 0));
        }

        @Override
        protected boolean b(Message msg) {
            if (e()) {
                showPhotos(loaded);
            } else {
                c(errorText("图片加载失败"));
            }
            return true;
        }
    }
}
