package com.brimetro.cpnews.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "EXTRA_INDEX" (default 9) images from the device's images, newest first. A tap
 * checks or unchecks an image; 完成 returns the checked ones, which readResult turns into
 * ImageItems.
 */
public class ImageBucketActivity extends BaseActivity {

    List<String> imagePaths = new ArrayList<String>();
    List<String> selectedPaths = new ArrayList<String>();
    private int maxCount;
    private TitleBar titleBar;
    private ImageGridAdapter adapter;

    /**
     * The images picked, in the order they were checked; empty when the picker was left without
     * 完成. requestCode is the caller's to check.
     */
    public static List<ImageItem> readResult(int requestCode, int resultCode, Intent data) {
        List<ImageItem> items = new ArrayList<ImageItem>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("EXTRA_RESULT");
            if (paths != null) {
                for (String path : paths) {
                    items.add(new ImageItem(path));
                }
            }
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle bundle, f intent) throws Exception {
        super.onCreate(bundle, intent);
        setContentView(R.layout.imageselector_bucket);
        maxCount = intent.a("EXTRA_INDEX", 9);
        titleBar = new TitleBar(this);
        titleBar.setTitle("选择图片");
        titleBar.setRightClickListener(this);
        showCount();

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        GridView grid = findView(R.id.imageselector_grid);
        grid.setAdapter(adapter = new ImageGridAdapter(this));
        grid.setOnItemClickListener(this);
    }

    private void showCount() {
        titleBar.setRightText("完成(" + selectedPaths.size() + "/" + maxCount + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, long id, int index) {
        String path = imagePaths.get(index);
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxCount) {
            selectedPaths.add(path);
        } else {
            c("最多选择" + maxCount + "张图片");
            return;
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    /**
     * 完成: returns the checked images.
     */
    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putStringArrayListExtra("EXTRA_RESULT", new ArrayList<String>(selectedPaths));
        setResult(RESULT_OK, result);
        finish();
    }
}
