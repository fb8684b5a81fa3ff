/*
 * Runnable that releases the loading activity's loader first and then finishes that activity.
 */
package com.brimetro.cpnews.activity;

/**
 * 释放加载器并关闭页面
 */
class LoadingFinishTask implements Runnable {
	
	final LoadingActivity activity;
	LoadingFinishTask(LoadingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getLoader().release();
		activity.finish();
	}

}
