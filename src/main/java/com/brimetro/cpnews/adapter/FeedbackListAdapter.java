/*
 * List adapter for feedback rows; every row gets a FeedbackItemHolder built with the same resolved
 * flag.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.Feedback;

import java.util.List;

/**
 * 反馈列表适配器
 */
public class FeedbackListAdapter extends com.andframe.adapter.ListItemAdapter<Feedback>
{
	protected static IconClickListener listener;
	private boolean showResolved=true;
	public FeedbackListAdapter(Context context, List<Feedback> data,IconClickListener listener,boolean showResolved) 
	{
		super(context, data);
		// Stored statically so the holders can reach it; the most recent constructor call wins for
		// every instance.
		FeedbackListAdapter.listener=listener;
		this.showResolved=showResolved;
	}
	
	@Override
	protected com.andframe.a.b<Feedback> a(Feedback data) {
		return new FeedbackItemHolder(showResolved);
	}
}
