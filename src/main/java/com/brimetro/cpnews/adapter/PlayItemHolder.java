/*
 * Binds one activity row: a cover image loaded from the item's picture URL with a fixed query
 * string appended, the title, and the date after a fixed label; bindViews must run before
 * bindData.
 */
package com.brimetro.cpnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimetro.cpnews.model.Play;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;

public class PlayItemHolder implements com.andframe.a.b<Play>
{
    private static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
    private TextView titleText;
    private TextView timeText;
    private ImageView coverImage;
    @Override
    public int a() {
        return R.layout.item_activity_listview;
    }

    @Override
    public void bindViews(com.andframe.activity.framework.AfView finder) 
    {
    	coverImage=(ImageView)finder.findViewById(R.id.listitem_play_img);
		titleText=(TextView)finder.findViewById(R.id.textView1);
        timeText=(TextView)finder.findViewById(R.id.textView2);
    }

    @Override
    public void bindData(Play data,int position) 
    {
    	com.andframe.image.ImageLoader.display(data.getPicUrl()+"?imageView2/1/w/160/h/120/q/50", coverImage);
        titleText.setText(data.getTitle());
        // The date prints as a four-digit year, month and day separated by slashes, with month and
        // day padded to two digits.
        timeText.setText("活动时间："+dateFormat.format(data.getDate()));
    }
}
