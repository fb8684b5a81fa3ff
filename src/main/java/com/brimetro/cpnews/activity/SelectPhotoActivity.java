/*
 * A dialog-style picker that gets an image URI from the camera or the gallery, can crop it, and
 * returns the URI as data on the launching intent with RESULT_OK. onCreate reads the crop, zoom,
 * sizeX and sizeY extras and the external storage state. Request code 0 is the camera, 1 the
 * gallery and 3 the crop. onActivityResult sends the first two to cropPhoto when cropping is on
 * and storage is mounted writable, and otherwise returns the URI straight away. photoUri is the
 * single shared slot, holding in turn the camera target, the picked image and the crop output.
 * Cancel, the background layout and any touch reaching the activity close it.
 */
package com.brimetro.cpnews.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.andframe.storage.DirManager;
import com.gengyun.wmb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPhotoActivity extends Activity implements View.OnClickListener {

	private LinearLayout dialogLayout;
	private Button takePhotoButton, pickPhotoButton, cancelButton;
	private Uri photoUri;
	private Intent resultIntent;
	private boolean storageCanWrite = false;
	private boolean storageReady = false;
	private boolean cropEnabled = false;
	private boolean zoomEnabled = false;
	private int sizeX = 0, sizeY = 0;

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ContentValues values = new ContentValues();
		// An empty ContentValues row is inserted into the shared image store and its URI becomes
		// EXTRA_OUTPUT, so the camera writes there and case 0 reads photoUri, not the result
		// intent.
		photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 0);
	}

	@SuppressLint("SimpleDateFormat")
	private void cropPhoto(Uri sourceUri, boolean zoom, int x, int y) {

		System.out.println(zoom + ":" + x + ":" + y + ":" + sourceUri.toString());
		// hh is the 12-hour hour (01 to 12), unlike the HH used in PlayActDetailsActivity; the
		// name gets no file extension.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddhhmmss");
		Date date = new Date();

		// photoUri is replaced by the crop target, so case 3 returns the cropped file rather than
		// the source image.
		photoUri = Uri.parse("file://" + DirManager.getInstance().getCacheDir() + "/" + dateFormat.format(date));

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(sourceUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("noFaceDetection", true);
		// aspectX aspectY 是宽高的比例,X Y生成图像大小,return-data 是否返回数据
		intent.putExtra("scale", true);
		// With zoom the crop is square and sized sizeX by sizeY, which are 0 when the extras are
		// absent; without zoom it is 4:3 and the size is left to the crop activity.
		if (zoom) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", x);
			intent.putExtra("outputY", y);
		} else {
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
		}
		// With return-data false the cropped image is read from EXTRA_OUTPUT, not from the
		// returned intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 3);
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled step, the crop included, ends here and leaves the screen open.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 0:
			if (photoUri == null)
				Toast.makeText(this, "选择文件出错", Toast.LENGTH_SHORT).show();
			else if (cropEnabled && storageReady) {
				cropPhoto(photoUri, zoomEnabled, sizeX, sizeY);
			} else {
				// 把文件路径设置进Uri
				resultIntent.setData(photoUri);
				// 通知Activity文件路径
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			break;
		case 1:
			if (data == null)
				Toast.makeText(this, "选择文件出错", Toast.LENGTH_SHORT).show();
			else {
				// The gallery returns the chosen image's URI in data, and it becomes the crop
				// source or the result.
				photoUri = data.getData();
				if (photoUri == null)
					Toast.makeText(this, "选择文件出错", Toast.LENGTH_SHORT).show();
				else if (cropEnabled && storageReady)
					cropPhoto(photoUri, zoomEnabled, sizeX, sizeY);
				else {
					// 把文件路径设置进Uri
					resultIntent.setData(photoUri);
					// 通知Activity文件路径
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
			break;
		case 3:
			// The crop has written its picture to photoUri, so the result is sent whatever the
			// crop intent brings back.
			if (photoUri != null) {
				// 把文件路径设置进Uri
				resultIntent.setData(photoUri);
				// 通知Activity文件路径
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_layout:
			finish();
			break;
		case R.id.bt_take_photo:
			takePhoto();
			break;
		case R.id.bt_pick_photo:
			pickPhoto();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resultIntent = getIntent();
		cropEnabled = resultIntent.getBooleanExtra("crop", false);
		zoomEnabled = resultIntent.getBooleanExtra("zoom", false);
		sizeX = resultIntent.getIntExtra("sizeX", 0);
		sizeY = resultIntent.getIntExtra("sizeY", 0);

		setContentView(R.layout.activity_select_photo);

		// 判断SD卡是否能够读写
		String sd = Environment.getExternalStorageState();

		// Mounted gives storageReady true, so cropping can run; read-only and any other state give
		// storageReady false, and the picked URI is returned without a crop.
		if (Environment.MEDIA_MOUNTED.equals(sd)) {
			storageCanWrite = true;
			storageReady = storageCanWrite;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(sd)) {
			storageReady = false;
			storageCanWrite = true;
		} else {
			storageReady = false;
			storageCanWrite = false;
		}

		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		takePhotoButton = (Button) findViewById(R.id.bt_take_photo);
		pickPhotoButton = (Button) findViewById(R.id.bt_pick_photo);
		cancelButton = (Button) findViewById(R.id.bt_cancel);

		dialogLayout.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the screen, including a tap outside the
		// dialog content.
		finish();
		return super.onTouchEvent(event);
	}

}
