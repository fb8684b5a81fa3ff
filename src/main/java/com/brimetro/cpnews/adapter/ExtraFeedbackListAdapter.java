/*
 * List adapter for location feedback rows, each bound by ExtraFeedbackItemHolder.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.ExtraFeeback;

import java.util.List;

public class ExtraFeedbackListAdapter extends com.andframe.adapter.ListItemAdapter<ExtraFeeback>
{
	protected static ExtraFeedbackListener listener;
	public ExtraFeedbackListAdapter(Context context, List<ExtraFeeback> data, ExtraFeedbackListener listener) {
		super(context, data);
		// The listener lives in a static field, so every construction replaces it for all
		// instances.
		ExtraFeedbackListAdapter.listener=listener;
	}
	
	@Override
	protected com.andframe.a.b<ExtraFeeback> a(ExtraFeeback data) {
		return new ExtraFeedbackItemHolder();
	}
}
