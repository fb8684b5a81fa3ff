/*
 * Full-screen popup that appears at the bottom of the given parent view with camera, photo and
 * cancel buttons for the report screen. The constructor builds, animates and shows the window at
 * once, so creating an instance is enough to display it. Each button gets its own listener that
 * holds both this popup and the activity.
 */
package com.brimetro.cpnews.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gengyun.wmb.R;

/**
 * 用来显示举报界面点击拍照之后的弹框
 */
public class ReportPhotoPopupWindow extends PopupWindow {
    final ReportPublishActivity activity;

    public ReportPhotoPopupWindow(final ReportPublishActivity activity,
                                  final Context mContext, View parent) {
        this.activity = activity;
        final View view = View
                .inflate(mContext, R.layout.activity_reportpublish_popupwindows,
                        null);
        // The whole view fades in while the inner panel slides in from the bottom, each with its
        // own animation.
        view.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.in_from_bottom));
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable, set together with focus and outside touch, lets a touch outside
        // the content or the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);//可获得焦点
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // update() applies the settings to the window that is already showing.
        update();

        Button cameraButton = (Button) view
                .findViewById(R.id.reportpublish_popupwindows_camera);
        Button photoButton = (Button) view
                .findViewById(R.id.reportpublish_popupwindows_photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.reportpublish_popupwindows_cancel);
        cameraButton.setOnClickListener(new ReportCameraClickListener(this, activity));
        photoButton.setOnClickListener(new ReportPhotoClickListener(this, activity));
        cancelButton.setOnClickListener(new CancelClickListener(this, activity));
    }
}
