/*
 * Fills one comment row with the commenter's name plus a colon, the comment text, and a label for
 * how long ago the comment was posted; bindViews must run before bindData, since bindData writes
 * to the views it looks up.
 */
package com.brimetro.cpnews.adapter;

import android.widget.TextView;

import com.brimetro.cpnews.model.Comment;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;

/**
 * 评论列表项信息持有者
 */
public class CommentItemHolder implements com.andframe.a.b<Comment>
	{
		private static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
		private TextView nameText;
		private TextView contentText;
		private TextView timeText;
		@Override
		public int a() {
			return R.layout.item_comment_list;
		}
		@Override
		public void bindViews(com.andframe.activity.framework.AfView finder)
		{
			nameText=(TextView)finder.findViewById(R.id.textView1);
			contentText=(TextView)finder.findViewById(R.id.textView2);
			timeText=(TextView)finder.findViewById(R.id.textView3);
		}
		@Override
		public void bindData(Comment data,int position)
		{
			nameText.setText(data.getUserName()+":");
			contentText.setText(data.getCommentContent());
			long time=System.currentTimeMillis()-data.getCommentDate();
			// Tests run from the largest span down: over three days prints the full date, then
			// fixed two-day and one-day labels, then whole hours truncated (5,400,000 ms gives
			// 1小时前), then whole minutes; anything shorter, or a negative span from a future date,
			// shows 刚刚.
			if(time>3*24*60*60*1000)
				timeText.setText(dateFormat.format(data.getCommentDate()));
			else if(time>2*24*60*60*1000)
				timeText.setText("两天前");
			else if(time>1*24*60*60*1000)
				timeText.setText("一天前");
			else if(time>1*60*60*1000)
				timeText.setText(time/(60*60*1000)+"小时前");
			else if(time< 1*60*60*1000 && time >1*60*1000)
				timeText.setText(time/(60*1000)+"分钟前");
			else
				timeText.setText("刚刚");
		}
	}
