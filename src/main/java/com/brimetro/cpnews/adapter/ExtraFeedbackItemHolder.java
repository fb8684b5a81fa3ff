/*
 * Binds one ranked location row: the location name, post and reply counts, the getPrecent value
 * shown as is, and a rank taken from the list position.
 */
package com.brimetro.cpnews.adapter;

import android.widget.TextView;

import com.brimetro.cpnews.model.ExtraFeeback;
import com.gengyun.wmb.R;

public class ExtraFeedbackItemHolder implements com.andframe.a.b<ExtraFeeback>
{
	private TextView titleText;
	private TextView postCountText;
	private TextView replyCountText;
	private TextView percentText;
	private TextView rankText;
	@Override
	public int a() 
	{
		return R.layout.item_location_reply_list;
	}
	@Override
	public void bindViews(com.andframe.activity.framework.AfView finder) 
	{
		titleText=(TextView)finder.findViewById(R.id.textView1);
		postCountText=(TextView)finder.findViewById(R.id.textView2);
		replyCountText=(TextView)finder.findViewById(R.id.textView3);
		percentText=(TextView)finder.findViewById(R.id.textView4);
		rankText=(TextView)finder.findViewById(R.id.textView5);
	}

	@Override
	public void bindData(ExtraFeeback data, int position) 
	{
		titleText.setText(data.getLocationName());
		// Prefixing an empty string turns the number into text for setText.
		postCountText.setText(""+data.getPost());
		replyCountText.setText(""+data.getReply());
		percentText.setText(data.getPrecent());
		// Rank is one-based from the list position, so position 0 shows 1; the order of the data
		// list alone decides the ranking.
		rankText.setText(""+(position+1));
	}
}
