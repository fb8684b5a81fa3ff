/*
 * Screen that only sets the activity_userretrieve layout; it registers no listeners and holds no
 * state of its own.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.gengyun.wmb.R;

//找回密码
public class UserRetrieveActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, f savedIntent)
			throws Exception {
		super.onCreate(savedInstanceState, savedIntent);
		setContentView(R.layout.activity_userretrieve);
	}

}
