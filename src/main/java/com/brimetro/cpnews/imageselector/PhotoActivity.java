/*
 * Keeps its own copy of the paths, which PhotoPagerAdapter reads to build its pages. 删除 removes
 * the shown path from that copy and records it, and every call to finish, whether from 删除 or
 * elsewhere, hands the recorded paths back with RESULT_OK.
 */
package com.brimetro.cpnews.imageselector;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.andframe.h.f;
import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked images ("EXTRA_DATA", a list of paths) one at a time, starting at
 * "EXTRA_INDEX". 删除 takes the shown image out; on leaving, "EXTRA_RESULT" lists the paths taken
 * out, for the caller to drop.
 */
public class PhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Package-visible so PhotoPagerAdapter can read it; it shrinks as images are taken out.
     */
    List<String> paths;
    private List<String> removedPaths = new ArrayList<String>();
    private TitleBar titleBar;
    private ViewPager pager;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle, f intent) throws Exception {
        super.onCreate(bundle, intent);
        setContentView(R.layout.imageselector_photo);
        paths = new ArrayList<String>(intent.getList("EXTRA_DATA", new ArrayList<String>(), String.class));
        titleBar = new TitleBar(this);
        titleBar.setRightText("删除");
        titleBar.setRightClickListener(this);
        pager = findView(R.id.imageselector_pager);
        pager.setAdapter(adapter = new PhotoPagerAdapter(this));
        pager.setOnPageChangeListener(this);
        // The start page is set before showPosition, so for EXTRA_INDEX 2 of 5 images the first
        // title reads 3/5.
        pager.setCurrentItem(intent.getInt("EXTRA_INDEX", 0));
        showPosition();
    }

    private void showPosition() {
        titleBar.setTitle((pager.getCurrentItem() + 1) + "/" + paths.size());
    }

    /**
     * 删除: takes the shown image out; the screen closes when none is left.
     */
    @Override
    public void onClick(View v) {
        if (paths.size() > 0) {
            // The removed path is recorded; with 3 images at 2/3, the former third image moves to
            // index 1 and the title then reads 2/2.
            removedPaths.add(paths.remove(pager.getCurrentItem()));
            adapter.notifyDataSetChanged();
        }
        // Taking out the last image closes the screen, which still returns the list through
        // finish.
        if (paths.size() == 0) {
            finish();
        } else {
            showPosition();
        }
    }

    /**
     * However the screen is left, the paths taken out go back as its result.
     */
    @Override
    public void finish() {
        f result = new f();
        // An empty list is sent as well when nothing was removed.
        result.a("EXTRA_RESULT", removedPaths);
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    public void onPageSelected(int position) {
        showPosition();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
