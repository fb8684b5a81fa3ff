/*
 * Shows the logged-in user's nickname, phone, email, QQ number and portrait, and lets the user
 * change them. Tapping a text row opens UserInfoAlterActivity with a type code, and tapping the
 * portrait row opens a source dialog. A result for request 20 sends photoTempFile to the system
 * crop action. The crop result (request 10) is written back into photoTempFile as JPEG, and its
 * path goes to UserInfoUploadAvatarTask. The activity is also the Qiniu progress and completion
 * handler, and it turns each callback into a task posted through Application.postTask.
 */
package com.brimetro.cpnews.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.QiniuToken;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		UpCompletionHandler, UpProgressHandler {

	/**
	 * Requested crop output size in pixels, sent as outputX/outputY together with a 1:1 aspect, so
	 * the portrait is asked for at 350x350.
	 */
	int cropWidth = 350;
	int cropHeight = 350;
	private TitleBar titleBar;

	ImageView portraitView;
	private View nicItem;
	private View portraitItem;
	private View emailItem;
	private View mobileItem;
	private View qqItem;
	private TextView nicknameView;
	private TextView emailView;
	private TextView mobileView;
	private TextView qqView;

	/**
	 * A single scratch file: the crop request reads from it, and the cropped bitmap is written
	 * over it before its path goes to the upload task.
	 */
	File photoTempFile;
	private File cacheDir;
	QiniuToken qiniuToken;

	/**
	 * Set on every refresh(). A null value means nobody is logged in, and the screen finishes.
	 */
	User user;

	/**
	 * UserInfoImageListener is given this activity, so the image loader's result can reach
	 * portraitView.
	 */
	final void loadPortrait(String url) {
		com.andframe.image.ImageLoader.loadImage(url, new UserInfoImageListener(this));
	}

	/**
	 * Offers two sources, picking a photo or taking one with the camera. PickSourceListener
	 * receives the choice along with this activity.
	 */
	private void showPickSourceDialog() {
		a("选择来源",
                new String[] { "选择照片", "相机拍照" },
                new PickSourceListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent)
			throws Exception {
		super.onCreate(savedInstanceState, intent);

		setContentView(R.layout.activity_userinfo);

		titleBar = new TitleBar(this);
		this.titleBar.setTitle("个人信息");

		this.nicItem = findViewById(R.id.userinfo_item_nic);
		this.portraitItem = findViewById(R.id.userinfo_item_portrait);
		this.emailItem = findViewById(R.id.userinfo_item_email);
		this.mobileItem = findViewById(R.id.userinfo_item_mobile);
		this.qqItem = findViewById(R.id.userinfo_item_qq);

		this.nicknameView = (TextView) findView(R.id.userinfo_item_nic_content);
		this.emailView = (TextView) findView(R.id.userinfo_item_email_content);
		this.mobileView = (TextView) findView(R.id.userinfo_item_mobile_content);
		this.qqView = (TextView) findView(R.id.userinfo_item_qq_content);
		this.portraitView = (ImageView) findView(R.id.userinfo_item_portrait_content);

		this.nicItem.setOnClickListener(this);
		this.portraitItem.setOnClickListener(this);
		this.emailItem.setOnClickListener(this);
		this.mobileItem.setOnClickListener(this);
		this.qqItem.setOnClickListener(this);

		// The file name is fixed, so every pick-and-crop cycle reuses and overwrites the same file
		// in the framework cache directory.
		cacheDir = com.andframe.storage.DirManager.getInstance().getCacheDir();
		photoTempFile = new File(cacheDir,
				"PhotoTemp");

	}

	@Override
	protected void onActivityResult(com.andframe.h.f data, int reqCode,
			int resultCode) {
		// Cancelled or failed results are dropped for every request code.
		if (resultCode != RESULT_OK)
			return;

		switch (reqCode) {
		case 20:
			// crop the captured photo to a square portrait
			Uri uri = Uri.fromFile(photoTempFile);
			com.andframe.h.f intent1 = new com.andframe.h.f(
					"com.android.camera.action.CROP");
			intent1.setDataAndType(uri, "image/*");
			intent1.putExtra("crop", "true");
			intent1.putExtra("aspectX", 1);
			intent1.putExtra("aspectY", 1);
			intent1.putExtra("outputX", cropWidth);
			intent1.putExtra("outputY", cropHeight);
			intent1.putExtra("scale", true);
			// return-data asks the crop screen to put the bitmap in the result's "data" extra,
			// which case 10 reads instead of a file.
			intent1.putExtra("return-data", true);
			intent1.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent1.putExtra("noFaceDetection", true);
			startActivityForResult(intent1, 10);
			break;
		case 10:
			// The cropped image arrives as a Bitmap extra and is re-encoded into photoTempFile as
			// JPEG at quality 100.
			Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
			try {
				OutputStream os = new FileOutputStream(photoTempFile);
				boolean ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				// The upload task is created only when compress reports success. Its path points
				// at the file this stream is writing.
				if (ret == true) {
					a(new UserInfoUploadAvatarTask(this,
							photoTempFile.getAbsolutePath()));
				}
				os.flush();
				os.close();
			} catch (Exception e) {
				// Any exception in the try block, including one while writing the file, is passed
				// to d(...) with the 获取图片失败 text and then logged.
				d(com.andframe.g.a.a(e, "获取图片失败"));
				com.andframe.log.ErrorLogger.log(e, "IndexMenuFragment.onActivityResult 获取相片失败");
			}
			break;
		}
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		// The response JSON is not passed on. Only info and key go to UserInfoUploadDoneTask.
		Application.postTask(new UserInfoUploadDoneTask(this, info,
				key));
	}

	@Override
	public void refresh() {
		super.refresh();
		// The login user is read again on every refresh, so values saved on the edit screen show
		// up on the next refresh.
		user = Application.getInstance().getLoginUser();
		if (this.user == null) {
			finish();
			return;
		}
		nicknameView.setText(user.nickName);
		mobileView.setText(user.tel);
		emailView.setText(user.email);
		qqView.setText(user.qqNum);
		loadPortrait(user.profileImageUrl);
	}

	@Override
	public void onClick(View v) {
		if (v == portraitItem) {
			showPickSourceDialog();
			return;
		}
		com.andframe.h.f intent = new com.andframe.h.f(this,
				UserInfoAlterActivity.class);
		// The codes must match the switch in UserInfoAlterActivity.refresh(). A click on any view
		// not listed here returns without starting anything.
		int type;
		if (v == emailItem) {
			type = 10;
		} else if (v == mobileItem) {
			type = 20;
		} else if (v == qqItem) {
			type = 40;
		} else if (v == nicItem) {
			type = 30;
		} else {
			return;
		}
		intent.a("EXTRA_DATA", Integer.valueOf(type));
		startActivity(intent);
	}

	@Override
	public void progress(String key, double percent) {
		// Each progress callback posts its own task carrying the fraction the uploader reported.
		Application.postTask(new UserInfoUploadProgressTask(this, percent));
	}

}
