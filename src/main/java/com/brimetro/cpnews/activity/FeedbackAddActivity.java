package com.brimetro.cpnews.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.LocationManager;
import com.brimetro.cpnews.feedback.PeopleFragment;
import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.model.QiniuToken;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Form for a new feedback entry with up to nine photos. On submit, the visible photos are uploaded
 * one at a time, and each completion starts the next. The feedback itself is submitted only after
 * the queue of pending paths is empty.
 */
public class FeedbackAddActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, UpCompletionHandler,
		UpProgressHandler {

	private EditText locationEdit;
	private Button submitButton;
	private TitleBar titleBar = null;
	private EditText titleEdit;
	private EditText addressEdit;
	private EditText contactEdit;
	private EditText emailEdit;
	int selectedIndex = 1;
	private ListView areaListView;
	private ArrayAdapter<String> areaAdapter;
	private View popupView;
	private PopupWindow popupWindow = null;
	private LayoutParams imageLayoutParams;
	private LinearLayout picLayout;
	private ImageView addImageView;
	/**
	 * Ids for added photo views start at 123 and grow by one per photo. hideImage matches clicks
	 * against these ids.
	 */
	int nextImageId = 123;
	List<ImageView> imageViews;
	String title;
	String phone;
	String email;
	String address;
	QiniuToken qiniuToken;
	List<String> pendingPaths;
	List<String> uploadedUrls;
	FeedbackAddHandler handler;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState, f intent)
			throws Exception {
		super.onCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_people_add_question);
		titleBar = new TitleBar(this);
		titleBar.setTitle("民情反馈");
		initViews();
		user = Application.getInstance().getLoginUser();
		this.handler = new FeedbackAddHandler(this);
	}

	private void initViews() {
		titleEdit = (EditText) this
				.findViewById(R.id.editText1);
		contactEdit = (EditText) this
				.findViewById(R.id.editText2);
		emailEdit = (EditText) this
				.findViewById(R.id.editText4);
		addressEdit = (EditText) this
				.findViewById(R.id.editText5);
		locationEdit = (EditText) this
				.findViewById(R.id.editText3);
		submitButton = (Button)this.findViewById(R.id.button1);
		locationEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		this.popupView = q()
				.getLayoutInflater().inflate(R.layout.pop_win_select,
						new LinearLayout(q()));
		// The popup lists the area names and is half of PeopleFragment.screenHeight tall.
		this.popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				PeopleFragment.screenHeight / 2, true);
		// ARGB colour with alpha 0xdd over white. On older platform versions a background drawable
		// is needed for outside touches to dismiss the popup.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0xddffffff));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		this.areaListView = (ListView) popupView
				.findViewById(R.id.itemlistView);
		areaAdapter = new ArrayAdapter<String>(this.getContext(),
				R.layout.item_area_name);
		areaListView.setAdapter(areaAdapter);
		// Adapter positions follow the order of LocationManager.getLocations(), so selectedIndex
		// is an index into that list.
		for (GZLocation location : LocationManager.getLocations()) {
			areaAdapter.add(location.locationName);
		}
		areaListView.setOnItemClickListener(this);
		
		addImageView = (ImageView) this.findViewById(R.id.addImg);
		addImageView.setOnClickListener(this);
		picLayout  = (LinearLayout) this.findViewById(R.id.picLinearLayout);
		Display display = getWindowManager().getDefaultDisplay(); 
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        imageLayoutParams = new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        // Each photo is half the screen width wide and the width divided by 2.5 tall. For example,
        // 1080 px gives 540 x 432.
        imageLayoutParams.width = metrics.widthPixels/2; 
        imageLayoutParams.height = (int) (metrics.widthPixels/2.5); 
        uploadedUrls = new ArrayList<String>();
        imageViews = new ArrayList<ImageView>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editText3:
			if (this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			} else {
				this.popupWindow.showAsDropDown(v, 0, 22);
			}
			break;
		case R.id.button1:
			a("正在上传图片...", true);
			uploadedUrls.clear();
			// Only visible photos are queued. Removed photos are hidden, not deleted, so their
			// views stay in imageViews.
			pendingPaths = new ArrayList<String>();
			for (ImageView imageView : this.imageViews) {
				if (imageView.getVisibility() == View.VISIBLE) {
					String path = (String) imageView.getTag();
					pendingPaths.add(path);
				}
			}
			// Starts the upload chain. With no photos it goes straight to submission.
			handler.sendEmptyMessage(1);
			break;
		case R.id.addImg:
			// Hidden photos are not counted, so removing one frees a slot below the limit of nine.
			int count = 0;
			for (ImageView imageView : imageViews) {
				if (imageView.getVisibility()!=View.VISIBLE) {
					continue;
				}
				count++;
			}
			if (count == 9) {
				c("最多上传9张图片哦");
				break;
			}
			Intent intent = new Intent(this,SelectPhotoActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
		// Runs after every click, so a tap on an added photo takes it off the form.
		hideImage(v);
	}
	
	/**
	 * Hides v only if its class is exactly ImageView, not a subclass, and its id belongs to an
	 * added photo.
	 */
	private void hideImage(View v)
	{
		if (!v.getClass().equals(ImageView.class) || imageViews == null) {
			return;
		}
		for (ImageView imageView : imageViews) {
			if (v.getId() == imageView.getId()) {
				v.setVisibility(View.GONE);
				return;
			}
		}
	}

	final void readInputText()
	{
		title = titleEdit.getText().toString().trim();
		phone = contactEdit.getText().toString().trim();
		email = emailEdit.getText().toString().trim();
		address = addressEdit.getText().toString().trim();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, long id,
			int position) {
		if (parent.getAdapter().equals(this.areaAdapter)) {
			TextView textView = (TextView) view;
			String text = textView.getText().toString();
			locationEdit.setText(text);
			this.selectedIndex = position;
			popupWindow.dismiss();
		}
	}
	@Override
	protected void onActivityResult(f intent,int requestCode, int resultCode) {
		Bitmap bitmap = null;
		// A cancelled pick adds nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				Uri uri = intent.getData();
				String[] filePath = uri.toString().split("/");
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inPreferredConfig = Bitmap.Config.RGB_565;
				option.inDither = false;
				option.inPreferredConfig = null;
				option.inPurgeable = true;
				option.inInputShareable = true;
				// Decodes every fourth pixel in each direction, one sixteenth of the pixels, to
				// keep preview memory low. If the stream cannot be opened, bitmap stays null and a view
				// without a bitmap is still added.
				option.inSampleSize = 4;
				try (java.io.InputStream in = this.getContentResolver().openInputStream(uri)) {
					bitmap = BitmapFactory.decodeStream(in, null, option);
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
				String path = com.andframe.storage.DirManager.getInstance().getCacheDir() + "/"
						+ filePath[filePath.length - 1];
				System.out.println(path);
				// The upload reads the photo from this cache file: a cropped photo is already there,
				// any other is copied in.
				if (!new java.io.File(path).exists()) {
					try (java.io.InputStream in = this.getContentResolver().openInputStream(uri)) {
						java.nio.file.Files.copy(in, new java.io.File(path).toPath());
					} catch (Exception e) {
						com.andframe.log.ErrorLogger.log(e,"FeedbackAddActivity.onActivityResult 复制相片失败");
					}
				}
				try {
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(imageLayoutParams);
					imageView.setPadding(5, 5, 5, 5);
					imageView.setImageBitmap(bitmap);
					imageView.setId(nextImageId);
					imageView.setOnClickListener(this);
					imageView.setTag(path);
					this.picLayout.addView(imageView);
					this.imageViews.add(imageView);
					nextImageId++;
				} catch (Exception e) {
					this.d(com.andframe.g.a.a(e,"获取图片失败"));
					com.andframe.log.ErrorLogger.log(e,"IndexMenuFragment.onActivityResult 获取相片失败");
				}
				break;
			}
		}
	}
	
	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		// A failed upload stops the chain before submitting; the next submit uploads every photo again.
		if (!info.isOK()) {
			this.r();
			this.c("上传失败");
			return;
		}
		// The stored URL is the token's base URL plus the returned key. Only one upload runs at a
		// time, so uploadedUrls keeps the order of pendingPaths.
		uploadedUrls.add(qiniuToken.getBaseUrl()+key);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void progress(String key, double percent) {
		
	}
	void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://上传下一张图片，全部上传后提交反馈
			// Starts the task for the head of the queue and removes it, so the next message 1
			// moves on to the following path.
			if (pendingPaths.size()>0) {
				this.a(new FeedbackImageUploadTask(this, pendingPaths.get(0)));
				pendingPaths.remove(0);
			}else {
				this.r();
				handler.sendEmptyMessage(2);
			}
			break;

		case 2://提交反馈
			a("正在提交反馈...", true);
			a(new FeedbackSubmitTask(this));
			break;
		default:
			break;
		}
	}
}
