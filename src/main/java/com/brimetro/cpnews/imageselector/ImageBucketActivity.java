/*
 * Builds the album list once in onCreate from a MediaStore query, then switches one screen between
 * the album list and a grid of one album's images. ImageGridAdapter reads imagePaths and
 * selectedPaths directly, so each change to them is followed by notifyDataSetChanged. The title
 * bar's right button is both the counter and 完成, and taps on the list and on the grid both arrive
 * in onItemClick.
 */
package com.brimetro.cpnews.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to "EXTRA_INDEX" (default 9) images from the device's images: first the albums
 * (buckets), then the images of the album tapped, newest first; back returns to the albums. A tap
 * checks or unchecks an image; 完成 returns the checked ones, which readResult turns into
 * ImageItems.
 */
public class ImageBucketActivity extends BaseActivity {

    /** The images of the open album. */
    List<String> imagePaths = new ArrayList<String>();
    /**
     * Checked paths in check order, across all albums; ImageGridAdapter reads it for the check
     * marks.
     */
    List<String> selectedPaths = new ArrayList<String>();
    /**
     * Album name to its image paths; a LinkedHashMap keeps albums in the order their first row
     * came, so the album holding the newest image is listed first.
     */
    private Map<String, List<String>> buckets = new LinkedHashMap<String, List<String>>();
    /**
     * Album names in list order, so a tap's index on bucketList maps back to a key of buckets.
     */
    private List<String> bucketNames = new ArrayList<String>();
    private ListView bucketList;
    private GridView grid;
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
        maxCount = intent.getInt("EXTRA_INDEX", 9);
        titleBar = new TitleBar(this);
        titleBar.setTitle("选择图片");
        titleBar.setRightClickListener(this);
        showCount();

        // Rows come newest first; column 0 is the path and column 1 the album name, as the
        // projection orders them, and each album's list fills in row order, so it is newest first
        // too.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucket = cursor.getString(1);
                if (!buckets.containsKey(bucket)) {
                    buckets.put(bucket, new ArrayList<String>());
                }
                buckets.get(bucket).add(cursor.getString(0));
            }
            cursor.close();
        }
        List<String> labels = new ArrayList<String>();
        for (Map.Entry<String, List<String>> bucket : buckets.entrySet()) {
            bucketNames.add(bucket.getKey());
            // An album with 12 images is listed as "Photos (12)".
            labels.add(bucket.getKey() + " (" + bucket.getValue().size() + ")");
        }
        bucketList = findView(R.id.imageselector_buckets);
        bucketList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        bucketList.setOnItemClickListener(this);

        grid = findView(R.id.imageselector_grid);
        grid.setAdapter(adapter = new ImageGridAdapter(this));
        grid.setOnItemClickListener(this);
    }

    /** Shows the album's images in the grid, or the albums again (null). */
    private void showBucket(String name) {
        // The grid shows whatever imagePaths holds, so it is refilled before the redraw;
        // selectedPaths is left alone, so checks made in other albums are kept.
        imagePaths.clear();
        if (name != null) {
            imagePaths.addAll(buckets.get(name));
        }
        adapter.notifyDataSetChanged();
        bucketList.setVisibility(name == null ? View.VISIBLE : View.GONE);
        grid.setVisibility(name == null ? View.GONE : View.VISIBLE);
        titleBar.setTitle(name == null ? "选择图片" : name);
    }

    /** Back from an album's images returns to the albums. */
    @Override
    protected boolean onBackKeyPressed() {
        // Back is taken here only while an album's grid is shown.
        if (grid.getVisibility() == View.VISIBLE) {
            showBucket(null);
            return true;
        }
        return false;
    }

    private void showCount() {
        // With 2 checked and the default limit the button reads 完成(2/9).
        titleBar.setRightText("完成(" + selectedPaths.size() + "/" + maxCount + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, long id, int index) {
        if (parent == bucketList) {
            showBucket(bucketNames.get(index));
            return;
        }
        String path = imagePaths.get(index);
        // A checked image is unchecked even at the limit; a new one goes at the end, so the result
        // keeps check order.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxCount) {
            selectedPaths.add(path);
        } else {
            // At the limit nothing changes, and the method returns before the redraw and count
            // update.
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
        // A copy goes into the Intent, so later changes to selectedPaths do not reach the result.
        result.putStringArrayListExtra("EXTRA_RESULT", new ArrayList<String>(selectedPaths));
        setResult(RESULT_OK, result);
        finish();
    }
}
