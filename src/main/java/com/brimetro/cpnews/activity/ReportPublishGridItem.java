/*
 * Shows one grid cell for a String value. The value "Add" switches frameHelper to layout2 with an
 * add icon, and "Text" switches it to layout3. Any other value is taken as an image source for
 * BitmapLoader in layout1. bindViews looks up the views and must run before bindData, setProgress
 * or hideProgress. A click on layout1 starts PhotoActivity for a result, carrying this cell's
 * position and a leading part of activity.photoItems.
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetro.cpnews.imageselector.BitmapLoader;
import com.brimetro.cpnews.imageselector.PhotoActivity;
import com.gengyun.wmb.R;

import java.util.List;

class ReportPublishGridItem implements View.OnClickListener, com.andframe.a.b<String> {

    final ReportPublishActivity activity;

    public String itemTag;
    public String itemValue;

    /**
     * Position from the last bindData call, sent as EXTRA_INDEX on click; it is 0 before the first
     * bind.
     */
    private int index;
    private com.andframe.k.a_2 frameHelper;
    private ImageView imageView;
    private TextView textView;
    private TextView percentView;
    private ImageView addImageView;

    ReportPublishGridItem(ReportPublishActivity activity) {
        this.activity = activity;
        this.index = 0;
    }

    @Override
    public int a() {
        return R.layout.activity_reportpublish_griditem;
    }

    /**
     * progress is a fraction: 0.456 gives (int) 45.6 = 45 and shows "45%". Zero or below writes
     * "出错" but leaves visibility as it is, so after hideProgress that text stays hidden.
     */
    public void setProgress(double progress) {
        if (progress > 0) {
            percentView.setVisibility(View.VISIBLE);
            percentView.setText(((int) (progress * 100)) + "%");
        } else {
            percentView.setText("出错");
        }
    }

    @Override
    public void bindViews(com.andframe.activity.framework.AfView holder) {
        textView = (TextView) holder.findView(R.id.reportpublish_griditem_text);
        percentView = (TextView) holder.findView(R.id.reportpublish_griditem_percent);
        imageView = (ImageView) holder.findView(R.id.reportpublish_griditem_img);
        addImageView = (ImageView) holder.findView(R.id.reportpublish_griditem_imgadd);
        frameHelper = new com.andframe.k.a_2(holder, R.id.reportpublish_griditem_frame);
        holder.findViewById(R.id.reportpublish_griditem_layout1).setOnClickListener(this);
    }

    @Override
    public void bindData(String data, int position) {
        itemValue = data;
        index = position;
        if ("Add".equals(data)) {
            frameHelper.a(R.id.reportpublish_griditem_layout2);
            // Positions 0 to 8 show the add icon; at position 9 and beyond it is hidden.
            if (position < 9) {
                addImageView.setVisibility(View.VISIBLE);
            } else {
                addImageView.setVisibility(View.GONE);
            }
        } else if ("Text".equals(data)) {
            frameHelper.a(R.id.reportpublish_griditem_layout3);
            // textView is visible only for positions 0, 1 and 2.
            if (position > 2) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            frameHelper.a(R.id.reportpublish_griditem_layout1);
            BitmapLoader.display(imageView, data);
        }
    }

    public void hideProgress() {
        percentView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Leaves out the last two entries of photoItems, so the list must hold at least two, or
        // subList throws. The result is a view onto photoItems, not a copy.
        List photos = activity.photoItems.subList(0, activity.photoItems.size() - 2);
        com.andframe.h.f intent = new com.andframe.h.f(activity.q(), PhotoActivity.class);
        intent.a("EXTRA_INDEX", Integer.valueOf(index));
        intent.a("EXTRA_DATA", photos);
        activity.startActivityForResult(intent, 30);
    }
}
