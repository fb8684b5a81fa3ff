/*
 * Makes one full-size ImageView per path in PhotoActivity.paths, loaded through BitmapLoader and
 * so decoded at no more than half the screen width.
 */
package com.brimetro.cpnews.imageselector;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The pages of PhotoActivity: one ImageView per path. Pages are rebuilt after a removal.
 */
class PhotoPagerAdapter extends PagerAdapter {

    final PhotoActivity activity;

    PhotoPagerAdapter(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        BitmapLoader.display(imageView, activity.paths.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // after a removal no page keeps the old image; cached bitmaps keep the rebuild cheap.
        return POSITION_NONE;
    }
}
