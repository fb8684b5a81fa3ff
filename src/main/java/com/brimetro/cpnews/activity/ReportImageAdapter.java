/*
 * List adapter for report image paths. Each item view it makes is a new ReportPublishGridItem,
 * also added to activity.uploadTasks, where upload results find items by tag.
 */
package com.brimetro.cpnews.activity;

import android.content.Context;

import com.andframe.adapter.ListItemAdapter;
import com.andframe.a.b;

import java.util.List;

class ReportImageAdapter extends ListItemAdapter<String> {
	final ReportPublishActivity activity;

	ReportImageAdapter(ReportPublishActivity activity, Context context,
			List<String> list) {
		super(context, list);
		this.activity = activity;

	}

	@Override
	protected b<String> a(String itemvalue) {
		ReportPublishGridItem gridItem = new ReportPublishGridItem(activity);
		activity.uploadTasks.add(gridItem);
		return gridItem;
	}

}
