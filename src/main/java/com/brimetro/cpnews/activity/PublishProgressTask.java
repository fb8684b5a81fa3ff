/*
 * Task whose a() calls e with the 正在发布... text on the activity of the given PublishTask.
 */
package com.brimetro.cpnews.activity;

import com.andframe.m.a;

class PublishProgressTask extends a {

	final PublishTask publishTask;
	PublishProgressTask(PublishTask task){
		publishTask = task;
	}
	@Override
	protected void a() {
		publishTask.publishActivity.e("正在发布...");
	}

}
