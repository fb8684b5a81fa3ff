/*
 * Binds one of the user's questions: a status icon, the title, and the submission date after a
 * fixed label; bindViews must run before bindData.
 */
package com.brimetro.cpnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimetro.cpnews.model.Feedback;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;

/**
 * 我的提问列表项信息持有者
 */
public class MyQuestionItemHolder implements com.andframe.a.b<Feedback>
{
    private static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
    private TextView titleText;
    private TextView dateText;
    private ImageView statusIcon;
    @Override
    public int a() {
        return R.layout.item_my_que;
    }

    @Override
    public void bindViews(com.andframe.activity.framework.AfView finder) 
    {
    	statusIcon=(ImageView)finder.findViewById(R.id.listitem_play_img);
    	titleText=(TextView)finder.findViewById(R.id.textView1);
    	dateText=(TextView)finder.findViewById(R.id.textView2);
    }

    @Override
    public void bindData(Feedback data,int position) 
    {
    	// A question gets the solved icon if it is either solved or replied to; only when both are
    	// false does the unsolved icon show.
    	if(data.isSolve() || data.isReply())
    	{
    		statusIcon.setBackgroundResource(R.drawable.img_que_slove);
    	}
    	else
    	{
    		statusIcon.setBackgroundResource(R.drawable.img_que_unslove);
    	}
        titleText.setText(data.getFTitle());
        dateText.setText("提交时间："+dateFormat.format(data.getFEditDate()));
    }
}
