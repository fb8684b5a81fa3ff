/*
 * Receives the tapped view from the feedback rows' like, favourite and estimate layouts.
 */
package com.brimetro.cpnews.adapter;

import android.view.View;

public interface IconClickListener
{
	public void onIconClick(View v);
}
