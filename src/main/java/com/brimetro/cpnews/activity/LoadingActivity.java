/*
 * Splash screen. When the "loading" preferences hold an image URL, it shows that image for three
 * seconds before LoadingFinishTask runs; otherwise the task runs at once. AdvertLoadTask is
 * started in both cases.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.andframe.image.ImageLoader;
import com.andframe.h.f;
import com.andframe.storage.PreferenceStore;
import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.gengyun.wmb.R;

public class LoadingActivity extends BaseActivity {

    /**
     * Opened when the activity is constructed; the image URL is stored under the key "imageurl".
     */
    PreferenceStore prefs = PreferenceStore.open("loading");

    private void loadSplashImage() {
        String url = prefs.getString("imageurl", "");
        if(StringUtil.isNotEmpty(url)){
            ImageLoader.display(url, (ImageView)findView(R.id.loading_image));
            // show the stored image for 3 seconds before moving on
            new Handler().postDelayed(new LoadingFinishTask(this), 3000);
        } else {
            // no stored image: move on at once
            new LoadingFinishTask(this).run();
        }
        // Runs whether or not an image was shown.
        a(new AdvertLoadTask(this));
    }

    @Override
    protected void onCreate(Bundle bundle, f data) throws Exception {
        super.onCreate(bundle, data);
        setContentView(R.layout.activity_loading);
        loadSplashImage();
    }
}
