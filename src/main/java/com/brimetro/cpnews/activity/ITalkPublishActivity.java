/*
 * Compose screen for a new scene post: text, whose count is shown against maxLength, a grid of
 * picked images, and a publish action on the title bar. Images come from the picker (request 10)
 * or the camera (request 20) through LoadImageTask, and request 30 returns paths to remove.
 * publish builds a SeeScenNewsSend and runs UploadImagesTask first when images exist, else
 * PublishTask at once. The activity handles upload completion and progress itself; resetState
 * clears the upload fields and progress displays between attempts. A user must be logged in, or
 * the screen closes and opens the login screen.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.andframe.adapter.ListItemAdapter;
import com.andframe.h.f;
import com.andframe.storage.DirManager;
import com.andframe.util.app.CameraUtil;
import com.andframe.util.common.FileUtil;
import com.andframe.util.lang.StringUtil;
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

public class ITalkPublishActivity extends BaseActivity implements UpCompletionHandler, UpProgressHandler {

    /**
     * Shown as the limit in the count text, 0/140 at the start.
     */
    int maxLength = 140;
    TextView countView;
    EditText contentEdit;
    private TitleBar titleBar;
    private GridView imageGrid;
    List<String> imagePaths = new ArrayList<>();
    File photoFile, cacheDir;
    ListItemAdapter<String> imageAdapter;
    User user;

    /**
     * Upload state for one publish attempt; resetState sets it all back.
     */
    QiniuToken uploadToken;
    List<String> pendingKeys;
    List<String> failedKeys, uploadedKeys;
    /**
     * Grid holders that show upload progress; progress() finds them by their uploadKey.
     */
    List<PublishGridItemHolder> uploaders = new ArrayList<>();
    Map<String, String> uploadKeys = new HashMap<>();
    SeeScenNewsSend sendRequest;

    public ITalkPublishActivity() {
        initialize();
    }

    /**
     * Hides the percent on every holder before dropping the list, so no stale progress stays on
     * screen, then starts new empty collections.
     */
    final void resetState() {
        r();
        uploadToken = null;
        pendingKeys = null;
        failedKeys = null;
        uploadedKeys = null;
        sendRequest = null;
        for (PublishGridItemHolder holder : uploaders) {
            holder.hidePercent();
        }
        uploaders = new ArrayList<>();
        uploadKeys = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle, f data) throws Exception {
        super.onCreate(bundle, data);
        setContentView(R.layout.activity_italkpublish);
        user = Application.getInstance().getLoginUser();
        // Without a login user this activity finishes and opens the login screen; none of the
        // views below are set up.
        if (user == null) {
            d("请先登录");
            q().finish();
            startActivity(UserLoginNewActivity.class);
        } else {
            titleBar = new TitleBar(this);
            titleBar.setMode(1);
            titleBar.setTitle("分享新鲜事");
            titleBar.setRightText("发表");
            titleBar.setRightClickListener(new TalkPublishClickListener(this));

            countView = (TextView) findView(R.id.italkpublish_text_num);
            contentEdit = (EditText) findView(R.id.italkpublish_text);
            imageGrid = (GridView) findView(R.id.italkpublish_gridview);

            countView.setText("0/" + maxLength);
            contentEdit.addTextChangedListener(textWatcher);

            // The grid starts with two entries, "Add" and "Text"; publish subtracts these two from
            // the adapter count to get the image count.
            imagePaths.add("Add");
            imagePaths.add("Text");
            imageGrid.setAdapter(imageAdapter = new TalkPublishImageAdapter(this, this, imagePaths));
            imageGrid.setOnItemClickListener(new TalkPublishItemClickListener(this));

            cacheDir = DirManager.getInstance().getCacheDir();
            // The camera writes its photo to this file, and request 20 loads it from the same
            // path.
            photoFile = new File(cacheDir, "PhotoTemp");
        }
    }

    @Override
    protected void onActivityResult(f data, int request, int result) {
        if (request == 10) {
            List<ImageItem> images = ImageBucketActivity.readResult(request, result, data);
            // The load task starts only when the picker returned at least one image.
            if (images.size() > 0) {
                a(new LoadImageTask(this, images));
            }
        } else if (request == 20) {
            // A non-null result from CameraUtil means a photo was taken into photoFile.
            if (CameraUtil.getResult(this, result, data) != null) {
                a(new LoadImageTask(this, photoFile.getAbsolutePath()));
            }
        } else if(request == 30) {
            // Each returned path removes one matching entry from the grid and deletes its file
            // from disk; the break stops after the first match, so a path listed twice in the grid
            // loses only one entry.
            if (result == android.app.Activity.RESULT_OK) {
                List<String> results = data.getList("EXTRA_RESULT", new ArrayList<String>(), String.class);
                for (String removedPath : results) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (StringUtil.isEqual(imagePaths.get(i), removedPath)) {
                            File file = new File(imagePaths.get(i));
                            imagePaths.remove(i);
                            FileUtil.delete(file);
                            imageAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else {
            // Any other request code goes to the base class.
            super.onActivityResult(data, request, result);
        }
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject data) {
        // Upload results are handled through Application.postTask rather than on the calling
        // thread.
        Application.postTask(new UploadCallback(this, key, info));
    }

    protected void showImageSourcePopup() {
        // The keyboard is closed before the popup opens over rootView.
        setSoftInputEnable(contentEdit, false);
        new ImageSourcePopup(this, this.q(), rootView);
    }

    protected void publish() {
        setSoftInputEnable(contentEdit, false);
        String content = contentEdit.getText().toString().trim();
        // Content is trimmed first, so text of only spaces counts as empty and is rejected.
        if (StringUtil.isEmpty(content)) {
            d("请先填写内容！");
        } else {
            sendRequest = new SeeScenNewsSend();
            sendRequest.content = content;
            // With three images the adapter holds 5 entries, and 5 - 2 = 3 > 0 gives hasPic true;
            // with the two placeholders only, it is false.
            sendRequest.hasPic = imageAdapter.getCount() - 2 > 0;
            sendRequest.token = user.token;
            sendRequest.uid = user.uid;
            // With pictures, UploadImagesTask runs first; without them, PublishTask sends the text
            // at once.
            if (sendRequest.hasPic) {
                a(new UploadImagesTask(this));
            } else {
                a(new PublishTask(this));
            }
        }
    }

    /**
     * Made when the activity is constructed and attached to the text field in onCreate.
     */
    private TextWatcher textWatcher = new TextLimitWatcher(this);

    @Override
    public void progress(String key, double percent) {
        for (PublishGridItemHolder holder : uploaders) {
            // Progress goes to the first holder whose uploadKey equals the upload key. Keys with no
            // holder are ignored.
            if (key.equals(holder.uploadKey)) {
                holder.setPercent(percent);
                break;
            }
        }
    }
}
