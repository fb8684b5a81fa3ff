/*
 * Adapts ImageBucketActivity's imagePaths to grid cells without keeping a copy of its own, so it
 * shows whatever the activity's lists hold at the next notifyDataSetChanged.
 */
package com.brimetro.cpnews.imageselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gengyun.wmb.R;

/**
 * The image grid of ImageBucketActivity: each cell shows an image and whether it is checked.
 */
class ImageGridAdapter extends BaseAdapter {

    final ImageBucketActivity activity;

    ImageGridAdapter(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused; BitmapLoader tags the image view with the new path, so a decode still
        // running for the cell's previous image is not shown here.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.imageselector_bucket_item, parent, false);
        }
        String path = activity.imagePaths.get(position);
        BitmapLoader.display(convertView.findViewById(R.id.imageselector_item_image), path);
        // The check mark follows selectedPaths, so a checked image stays marked when its album is
        // reopened.
        convertView.findViewById(R.id.imageselector_item_check)
                .setVisibility(activity.selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
