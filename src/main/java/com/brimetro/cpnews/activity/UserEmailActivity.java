/*
 * Shows the activity_useremail layout and has no behavior of its own beyond the base activity.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.gengyun.wmb.R;

public class UserEmailActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle bundle, com.andframe.h.f extra) throws Exception
	{
		super.onCreate(bundle, extra);
		setContentView(R.layout.activity_useremail);
	}
}
