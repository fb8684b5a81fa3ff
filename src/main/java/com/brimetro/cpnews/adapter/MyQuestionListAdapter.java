/*
 * List adapter for the user's questions, each row bound by MyQuestionItemHolder.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.Feedback;

import java.util.List;

/**
 * 我的提问列表适配器
 */
public class MyQuestionListAdapter extends com.andframe.adapter.ListItemAdapter<Feedback>
{
	protected static IconClickListener listener;
	public MyQuestionListAdapter(Context context, List<Feedback> data,IconClickListener listener) {
		super(context, data);
		// Static field, so each new adapter replaces the listener for all instances.
		MyQuestionListAdapter.listener=listener;
	}
	
	@Override
	protected com.andframe.a.b<Feedback> a(Feedback data) {
		return new MyQuestionItemHolder();
	}
}
