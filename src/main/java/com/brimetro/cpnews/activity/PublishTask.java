/*
 * Publishes a scene post from ITalkPublishActivity. a() posts a PublishProgressTask and then calls
 * super.a(). a(Message) rebuilds sendRequest.pictureUrls from the upload token's base URL plus
 * each uploaded key and sends the request through SceneNewsApi. b(Message) calls r(); on success
 * it finishes the screen, otherwise it picks a failure response.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

import com.andframe.g.a;
import com.andframe.m.i;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.api.SceneNewsApi;
import com.brimetro.cpnews.application.Application;

import java.util.ArrayList;

class PublishTask extends i {

	final ITalkPublishActivity publishActivity;
	PublishTask(ITalkPublishActivity activity){
		publishActivity = activity;
	}
	
	@Override
	protected void a(Message msg) {
		SceneNewsApi api = ApiFactory.getSceneNewsApi();
		// The list is recreated on each run, so a retry through RetryPublishListener does not add
		// the URLs twice.
		publishActivity.sendRequest.pictureUrls = new ArrayList<String>();
		if(publishActivity.sendRequest.hasPic&&!com.andframe.util.lang.CollectionUtil.isEmpty(publishActivity.uploadedKeys))
		{
			for(String key : publishActivity.uploadedKeys)
			{
				publishActivity.sendRequest.pictureUrls.add(publishActivity.uploadToken.getBaseUrl()+key);
			}
		}
		api.addSeeScene(publishActivity.sendRequest);
	}

	@Override
	public boolean a() {
		Application.postTask(new PublishProgressTask(this));
		return super.a();
	}

	@Override
	protected boolean b(Message msg) {
		// 显示结果
		publishActivity.r();
		if (e()) {
			publishActivity.d("发布成功");
			publishActivity.q().finish();
		} else {
			// With pictures, a failure opens a dialog: 重试 starts a new PublishTask and 取消 resets
			// the activity.
			if(publishActivity.sendRequest.hasPic)
				publishActivity.a("发布出现异常","图片已将上传到服务器。您可以选择:\r\n"
					+"点击【重试】再次发布\r\n"
					+"点击【取消】取消任务\r\n",
					"重试",new RetryPublishListener(this),
					"取消",new CancelPublishListener(this));
			else if (Application.getInstance().isNetworkError()) {
				publishActivity.a("发布异常", a.a(m_2, "发布异常"));
			} else {
				publishActivity.c("发布出现异常");
			}
		}
		return false;
	}
}
