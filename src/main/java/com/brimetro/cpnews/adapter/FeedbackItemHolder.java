/*
 * Binds one feedback row: a title prefixed with a resolved or unresolved label fixed at
 * construction, the location, the edit date, like and favourite states, and up to nine pictures
 * spread over three image layouts. Taps on the like, favourite and estimate layouts go to the
 * static listener held by FeedbackListAdapter, and bindData stores the row position as each
 * layout's tag. bindViews must run before bindData, which uses the views it collects.
 */
package com.brimetro.cpnews.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.PictureFeedbackInfo;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表项信息持有者
 */
public class FeedbackItemHolder implements View.OnClickListener,com.andframe.a.b<Feedback> 
{
    private static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
    private TextView titleText;
    private TextView timeText;
    private TextView locationText;
    private List<ImageView> imageViews;
    /**
     * bindViews looks these up in this order, so index i of imageViews shows picture i.
     */
    private Integer imageIds[]={R.id.imageView5,R.id.imageView6,R.id.imageView7,R.id.imageView8,R.id.imageView9,R.id.imageView10,R.id.imageView11,R.id.imageView12,R.id.imageView13};
    private CheckBox likeBox;
    private CheckBox favBox;
    private LinearLayout likeLayout;
    private LinearLayout favLayout;
    private CheckBox estimateBox;
    private LinearLayout estimateLayout;
    private LinearLayout imageLayout1;
    private LinearLayout imageLayout2;
    private LinearLayout imageLayout3;
    /**
     * Set by the adapter and applied to every item this holder binds; it does not come from the
     * Feedback item.
     */
    private boolean resolved;
    
    public FeedbackItemHolder(boolean resolved)
    {
    	this.resolved=resolved;
	}
    
    @Override
    public int a() {
        return R.layout.item_people_listview;
    }

    @Override
    public void bindViews(com.andframe.activity.framework.AfView finder) 
    {
        imageViews=new ArrayList<ImageView>();
        titleText=(TextView)finder.findViewById(R.id.textView1);
        locationText=(TextView)finder.findViewById(R.id.textView2);
        timeText=(TextView)finder.findViewById(R.id.textView3);
        for(int i=0;i<imageIds.length;i++)
        {
        	imageViews.add((ImageView)finder.findViewById(imageIds[i]));
        }
        likeLayout=(LinearLayout)finder.findViewById(R.id.likeLayout);
		favLayout=(LinearLayout)finder.findViewById(R.id.favLayout);
		estimateLayout=(LinearLayout)finder.findViewById(R.id.estimateLayout);
		likeBox=(CheckBox)finder.findViewById(R.id.checkBox1);
		favBox=(CheckBox)finder.findViewById(R.id.checkBox2);
		estimateBox=(CheckBox)finder.findViewById(R.id.checkBox3);
		likeLayout.setOnClickListener(this);
		favLayout.setOnClickListener(this);
		estimateLayout.setOnClickListener(this);
		imageLayout1=(LinearLayout)finder.findViewById(R.id.imgLayout1);
		imageLayout2=(LinearLayout)finder.findViewById(R.id.imgLayout2);
		imageLayout3=(LinearLayout)finder.findViewById(R.id.imgLayout3);
    }

    @Override
    public void bindData(Feedback data,int position) 
    {
    	locationText.setText(data.getLocation());
        if(resolved)
        {
        	titleText.setText("(已解决) "+data.getFTitle());
        }
        else
        {
        	titleText.setText("(未解决) "+data.getFTitle());
        }
        timeText.setText(dateFormat.format(data.getFEditDate()));
        // The position tag travels with the view passed to onClick, which is how the click
        // receiver can tell which item was tapped.
        likeLayout.setTag(position);
        favLayout.setTag(position);
        estimateLayout.setTag(position);
        likeBox.setChecked(data.isLike());
        favBox.setChecked(data.isFav());
        // Clears all nine images and hides the three image layouts first, so nothing from an
        // earlier bindData call on this holder stays visible when the new item has fewer pictures.
        for(ImageView iv:imageViews)
        {
        	iv.setImageBitmap(null);
        }
        imageLayout1.setVisibility(View.GONE);
		imageLayout2.setVisibility(View.GONE);
		imageLayout3.setVisibility(View.GONE);
        List<PictureFeedbackInfo> picurl=data.getPicurl();
        // Layout visibility follows the picture count: 1 to 3 shows the first, 4 to 6 adds the
        // second, 7 or more adds the third; with 5 pictures, slots 0 to 4 load and 5 to 8 stay
        // empty.
        if(picurl==null || picurl.size()==0){}
        else
        {
        	imageLayout1.setVisibility(View.VISIBLE);
        	if(picurl.size()>3)
        	{
        		imageLayout2.setVisibility(View.VISIBLE);
        	}
        	if(picurl.size()>6)
        	{
        		imageLayout3.setVisibility(View.VISIBLE);
        	}
        	// At most nine pictures load, one per slot, and any beyond nine are ignored; a fixed
        	// query string is appended to each URL.
        	for(int i=0;i<9 && i<picurl.size();i++)
        	{
        		com.andframe.image.ImageLoader.display(picurl.get(i).picUrl+"?imageView2/1/w/160/h/120/q/50", imageViews.get(i));
        	}
        }
    }

	@Override
	public void onClick(View v)
	{
		// Skips the call when no adapter has supplied a listener.
		if(FeedbackListAdapter.listener!=null)
		{
			FeedbackListAdapter.listener.onIconClick(v);
		}
	}
}
