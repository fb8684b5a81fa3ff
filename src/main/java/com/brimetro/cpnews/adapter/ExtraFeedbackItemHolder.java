package com.brimetro.cpnews.adapter;

import android.widget.TextView;

import com.brimetro.cpnews.model.ExtraFeeback;
import com.gengyun.wmb.R;

public class ExtraFeedbackItemHolder implements com.andframe.a.b<ExtraFeeback>
{
	private TextView titleText;
	private TextView firstCountText;
	private TextView secondCountText;
	private TextView contentText;
	private TextView indexText;
	@Override
	public int a() 
	{
		return R.layout.item_location_reply_list;
	}
	@Override
	public void bindViews(com.andframe.activity.a.e finder) 
	{
		titleText=(TextView)finder.findViewById(R.id.textView1);
		firstCountText=(TextView)finder.findViewById(R.id.textView2);
		secondCountText=(TextView)finder.findViewById(R.id.textView3);
		contentText=(TextView)finder.findViewById(R.id.textView4);
		indexText=(TextView)finder.findViewById(R.id.textView5);
	}

	@Override
	public void bindData(ExtraFeeback data, int position) 
	{
		titleText.setText(data.getLocationName());
		// The empty-string prefix makes setText take a string, never the int resource-id overload.
		firstCountText.setText(""+data.getPost());
		secondCountText.setText(""+data.getReply());
		contentText.setText(data.getPrecent());
		// The shown rank is one-based: position 0 displays 1.
		indexText.setText(""+(position+1));
	}
}
