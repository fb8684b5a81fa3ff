/*
 * List adapter for unresolved feedback; each row is bound by an UnresolvedFeedbackItemHolder.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.Feedback;

import java.util.List;

/**
 * 未解决反馈列表适配器
 */
public class UnresolvedFeedbackListAdapter extends com.andframe.adapter.ListItemAdapter<Feedback>
{
	protected static IconClickListener listener;
	public UnresolvedFeedbackListAdapter(Context context, List<Feedback> data,IconClickListener listener) 
	{
		super(context, data);
		// Static so the holders can read it in onClick; a newer adapter's listener replaces an
		// older one's for all instances.
		UnresolvedFeedbackListAdapter.listener=listener;
	}
	
	@Override
	protected com.andframe.a.b<Feedback> a(Feedback data) {
		return new UnresolvedFeedbackItemHolder();
	}
}
