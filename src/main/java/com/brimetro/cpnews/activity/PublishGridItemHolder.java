/*
 * Grid cell holder for ITalkPublishActivity, where each cell value is the marker "Add", the marker
 * "Text", or an image path. bindViews must run first, because it creates frameHolder and finds the
 * views. bindData records the value and position and then uses frameHolder to pick one of three
 * child layouts. Tapping an image cell opens PhotoActivity at this position with imagePaths minus
 * its last two entries, using request code 30. setPercent and hidePercent control the progress
 * text on the cell.
 */
package com.brimetro.cpnews.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframe.a.b;
import com.andframe.activity.framework.AfView;
import com.andframe.h.f;
import com.andframe.k.a_2;
import com.brimetro.cpnews.imageselector.BitmapLoader;
import com.brimetro.cpnews.imageselector.PhotoActivity;
import com.gengyun.wmb.R;

import java.util.List;

class PublishGridItemHolder implements View.OnClickListener,b<String>{
	
	private ImageView addImageView;
	final ITalkPublishActivity activity;
	private a_2 frameHolder;
	private int position;

	PublishGridItemHolder(ITalkPublishActivity activity) {
		this.activity = activity;
		position = 0;
	}

	@Override
	public int a() {
		return R.layout.activity_italkpublish_griditem;
	}


	private TextView textView;
	private TextView percentView;
	private ImageView imageView;
    public void setPercent(double d) {
        // A fraction such as 0.256 shows as 25%, since the cast truncates. Zero or a negative
        // value shows 出错 and leaves the view's visibility unchanged.
        if(d > 0){
            percentView.setVisibility(View.VISIBLE);
            percentView.setText((int) (d * 100) + "%");
        }else{
            percentView.setText("出错");
        }
    }

	@Override
	public void bindViews(AfView layout) {
		textView = (TextView)layout.findView(R.id.italkpublish_griditem_text);
		percentView = (TextView)layout.findView(R.id.italkpublish_griditem_percent);
		imageView = (ImageView)layout.findView(R.id.italkpublish_griditem_img);
		addImageView = (ImageView)layout.findView(R.id.italkpublish_griditem_imgadd);
		frameHolder = new a_2(layout, R.id.italkpublish_griditem_frame);
		layout.findViewById(R.id.italkpublish_griditem_layout1).setOnClickListener(this);
	}

	public String itemValue;
	public String uploadKey;

	@Override
	public void bindData(String value,int position) {
        itemValue = value;
		this.position = position;
        if ("Add".equals(value)) {
			frameHolder.a(R.id.italkpublish_griditem_layout2);
            // For example, an Add cell at position 8 shows the add icon and one at position 9
            // hides it.
            if(position < 9){
                addImageView.setVisibility(View.VISIBLE);
            }else{
                addImageView.setVisibility(View.GONE);
            }
        }else if("Text".equals(value)){
			frameHolder.a(R.id.italkpublish_griditem_layout3);
			// The caption is hidden for a Text cell at index 3 or later.
			if(position > 2)
				textView.setVisibility(View.GONE);
			else
				textView.setVisibility(View.VISIBLE);
		} else {
			frameHolder.a(R.id.italkpublish_griditem_layout1);
			BitmapLoader.display(imageView, value);
		}
		
	}


    public void hidePercent() {
        percentView.setVisibility(View.GONE);
    }


	@Override
	public void onClick(View v) {
		List<String> data = activity.imagePaths.subList(0, activity.imagePaths.size()-2);
		f intent = new f(activity.q(), PhotoActivity.class);
		intent.a("EXTRA_INDEX", Integer.valueOf(position));
		intent.a("EXTRA_DATA", data);
		activity.startActivityForResult(intent, 30);
	}

}
