/*
 * List adapter for comments that binds each entry through CommentItemHolder.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.Comment;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends com.andframe.adapter.ListItemAdapter<Comment>
	{
		public CommentListAdapter(Context context, List<Comment> data) {
			super(context, data);
		}

		/**
		 * Returns a new CommentItemHolder on every call; the data argument is not consulted.
		 */
		@Override
		protected com.andframe.a.b<Comment> a(Comment data) {
			return new CommentItemHolder();
		}
	}
