/*
 * Composes a report made of text and photos from the gallery or camera, and sends it for the
 * logged-in user. With no stored user, onCreate leaves at once for the login screen. Otherwise
 * photoItems starts with two fixed entries, "Add" and "Text", which the grid adapter shows next to
 * the chosen photos. submitReport builds a SeeScenNewsSend and passes ReportUploadImagesTask to a
 * when photos exist, or SubmitReportTask when none do. Qiniu upload callbacks update the matching
 * ReportPublishGridItem by key and post an UploadResultTask. resetState drops the token, name
 * lists, request and URL map and hides every progress bar before a new attempt.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.andframe.h.f;
import com.andframe.storage.DirManager;
import com.andframe.util.common.FileUtil;
import com.andframe.util.lang.StringUtil;
import com.andframe.util.app.CameraUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.imageselector.ImageBucketActivity;
import com.brimetro.cpnews.imageselector.ImageItem;
import com.brimetro.cpnews.model.QiniuToken;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.send.SeeScenNewsSend;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportPublishActivity extends BaseActivity implements UpCompletionHandler, UpProgressHandler {

	private TitleBar titleBar;
	private GridView photoGrid;
	TextView numText;
	EditText contentEdit;
	QiniuToken qiniuToken;
	SeeScenNewsSend newsSend;
	/**
	 * Shown as the denominator in numText, for example "0/140" before any typing.
	 */
	int maxLength = 140;
	File tempFile;
	File tempDir;
	User user;
	com.andframe.adapter.ListItemAdapter<String> photoAdapter;
	List<String> photoItems = new ArrayList<String>();
	/**
	 * Grid cells with running uploads; progress() finds them by comparing itemTag with the upload
	 * key.
	 */
	List<ReportPublishGridItem> uploadTasks = new ArrayList<ReportPublishGridItem>();
	Map<String, String> uploadedUrls = new HashMap<String, String>();
	List<String> photoNames, failedNames, uploadedNames;
	private TextWatcher textWatcher = new ContentLimitWatcher(this);

	public ReportPublishActivity() {
		setupDefaults();
	}

	final void resetState() {
		r();
		qiniuToken = null;
		photoNames = failedNames = uploadedNames = null;
		newsSend = null;
		uploadedUrls = new HashMap<String, String>();
		// Progress is hidden on each old item before the list is replaced, because the new list no
		// longer refers to them.
		for (ReportPublishGridItem item : uploadTasks) {
			item.hideProgress();
		}
		uploadTasks = new ArrayList<ReportPublishGridItem>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent) throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_reportpublish);
		user = Application.getInstance().getLoginUser();
		if (user == null) {
			d("请先登录");
			q().finish();
			startActivity(UserLoginNewActivity.class);
		} else {
			titleBar = new TitleBar(this);
			titleBar.setMode(1);
			titleBar.setTitle("举报内容详情");
			titleBar.setRightText("发送");
			titleBar.setRightClickListener(new ReportPublishClickListener(this));
			numText = findView(R.id.reportpublish_text_num);
			contentEdit = findView(R.id.reportpublish_text);
			photoGrid = findView(R.id.reportpublish_gridview);
			// 设置文字长度限制说明
			numText.setText("0/" + maxLength);
			// 设置输入监听
			contentEdit.addTextChangedListener(textWatcher);
			// The two fixed entries are why submitReport subtracts 2 from the adapter count. For
			// example, Add, Text and one photo give 3, and 3 − 2 = 1 > 0, so hasPic is true.
			photoItems.add("Add");
			photoItems.add("Text");
			photoGrid.setAdapter(photoAdapter = new ReportImageAdapter(this, this, photoItems));
			photoGrid.setOnItemClickListener(new ReportItemClickListener(this));
			// 默认拍照临时文件
			tempDir = DirManager.getInstance().getCacheDir();
			// Every camera shot goes to this one cache file, so a new shot overwrites the last;
			// request code 20 loads from this path.
			tempFile = new File(tempDir, "PhotoTemp");
		}
	}

	@Override
	protected void onActivityResult(f data, int requestCode, int resultCode) {
		// Request codes: 10 is the gallery, 20 the camera, and 30 the viewer returning files to
		// drop; any other code goes to the superclass.
		if (requestCode == 10) {// 图册返回
			List<ImageItem> list = ImageBucketActivity.readResult(requestCode, resultCode, data);
			if (list.size() > 0) {
				a(new ReportLoadImageTask(this, list));
			}
		} else if (requestCode == 20) {// 拍照返回
			if (CameraUtil.getResult(this, resultCode, data) != null) {
				a(new ReportLoadImageTask(this, tempFile.getAbsolutePath()));
			}
		} else if (requestCode == 30) {// 查看返回
			if (resultCode == RESULT_OK) {
				// Each returned path is removed at its first match in photoItems and its file is
				// deleted; a path with no match is ignored. The break stops the index loop right
				// after the removal shifts later entries down.
				List<String> files = data.getList("EXTRA_RESULT", new ArrayList<String>(), String.class);
				for (String file : files) {
					for (int i = 0; i < photoItems.size(); i++) {
						if (StringUtil.isEqual(photoItems.get(i), file)) {
							String removed = photoItems.remove(i);
							FileUtil.delete(new File(removed));
							photoAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		} else {
			super.onActivityResult(data, requestCode, resultCode);
		}
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		// Only key and info reach UploadResultTask, through Application.postTask; the JSON
		// response is not passed on.
		Application.postTask(new UploadResultTask(this, key, info));
	}

	@Override
	public void progress(String key, double percent) {
		// Only the first item whose itemTag equals key gets the percent; key must be non-null
		// because equals is called on it.
		for (ReportPublishGridItem item : uploadTasks) {
			if (key.equals(item.itemTag)) {
				item.setProgress(percent);
				break;
			}
		}
	}

	protected void uploadPhotos() {
		setSoftInputEnable(contentEdit, false);
		new ReportPhotoPopupWindow(this, q(), rootView);
	}

	protected void submitReport() {
		setSoftInputEnable(contentEdit, false);
		String content = contentEdit.getText().toString().trim();
		if (StringUtil.isEmpty(content)) {
			d("请先填写内容！");
		} else {
			newsSend = new SeeScenNewsSend();
			newsSend.content = content;
			newsSend.hasPic = photoAdapter.getCount() - 2 > 0;
			newsSend.token = user.token;
			newsSend.uid = user.uid;
			// hasPic picks the path: upload the images first, or submit the text at once.
			if (newsSend.hasPic) {
				a(new ReportUploadImagesTask(this));
			} else {
				a(new SubmitReportTask(this));
			}
		}
	}
}
