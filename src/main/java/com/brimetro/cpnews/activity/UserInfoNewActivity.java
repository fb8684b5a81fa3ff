/*
 * Shows the same profile rows as UserInfoActivity, with the same refresh, text-edit and
 * upload-callback flow. The portrait is chosen through SelectPhotoActivity, started for request 0
 * with crop, zoom and a 350x350 size as extras. On RESULT_OK, the photo's path is rebuilt from the
 * last segment of the returned URI under the framework cache directory and handed to
 * AvatarUploadTask. Qiniu progress and completion callbacks are posted through
 * Application.postTask as UserInfoNewUploadProgressTask and UserInfoNewUploadDoneTask.
 */
package com.brimetro.cpnews.activity;

import android.app.Activity;
import android.content.Intent;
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

import org.json.JSONObject;

public class UserInfoNewActivity extends BaseActivity implements
        View.OnClickListener, UpCompletionHandler, UpProgressHandler {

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

    QiniuToken qiniuToken;

    User user;

    /**
     * UserInfoNewImageListener is given this activity, so the loaded image can reach portraitView.
     */
    final void loadPortrait(String url) {
        com.andframe.image.ImageLoader.loadImage(url, new UserInfoNewImageListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent) throws Exception {
        super.onCreate(savedInstanceState, intent);

        setContentView(R.layout.activity_userinfo_new);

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

    }

    @Override
    protected void onActivityResult(com.andframe.h.f data,
                                    int reqCode, int resultCode) {

        // A non-OK result, such as a cancelled pick, leaves the portrait as it is.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (reqCode) {
            case 0:
                // the selected photo lies in the cache directory under the same file name
                String st[] = data.getData().toString().split("/");
                String fileResponse = com.andframe.storage.DirManager.getInstance()
                        .getCacheDir()
                        + "/" + st[st.length - 1];
                try {
                    // Only exceptions from the AvatarUploadTask constructor or the a(...) call are
                    // caught. They are passed to d(...) and logged.
                    a(new AvatarUploadTask(this,
                            fileResponse));
                } catch (Exception e) {
                    d(com.andframe.g.a.a(e, "获取图片失败"));
                    com.andframe.log.ErrorLogger.log(e, "IndexMenuFragment.onActivityResult 获取相片失败");
                }
                break;
        }
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Only info and key are forwarded. The response JSON is dropped.
        Application.postTask(new UserInfoNewUploadDoneTask(this, info,
                key));
    }


    @Override
    public void refresh() {
        super.refresh();
        // Re-reads the login user each time, so edits saved on UserInfoAlterActivity appear on the
        // next refresh. Without a user, the screen finishes before any view is touched.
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
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            intent.putExtra("crop", true);
            intent.putExtra("zoom", true);
            // 350x350 matches the crop size UserInfoActivity asks of the system crop action.
            intent.putExtra("sizeX", 350);
            intent.putExtra("sizeY", 350);
            startActivityForResult(intent, 0);
            return;
        }
        com.andframe.h.f intent = new com.andframe.h.f(this,
                UserInfoAlterActivity.class);
        // The same codes UserInfoAlterActivity switches on: 10 email, 20 mobile, 40 QQ, 30
        // nickname. Any other view returns without starting anything.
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
        // One task is posted per progress callback, carrying the uploader's fraction.
        Application.postTask(new UserInfoNewUploadProgressTask(this, percent));
    }

}
