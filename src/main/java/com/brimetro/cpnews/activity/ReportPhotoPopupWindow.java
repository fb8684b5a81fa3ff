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

    /**
     * Shows itself from the constructor, so creating it is enough to display it.
     */
    public ReportPhotoPopupWindow(final ReportPublishActivity activity,
                                  final Context mContext, View parent) {
        this.activity = activity;
        final View view = View
                .inflate(mContext, R.layout.activity_reportpublish_popupwindows,
                        null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.in_from_bottom));
        // Fills the screen; the fade and slide animations run on the content.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable is needed for outside touches and Back to dismiss the window on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);//可获得焦点
        setOutsideTouchable(true);
        setContentView(view);
        // Anchored to the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        Button bt1 = (Button) view
                .findViewById(R.id.reportpublish_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.reportpublish_popupwindows_photo);
        Button bt3 = (Button) view
                .findViewById(R.id.reportpublish_popupwindows_cancel);
        // The listeners reach the activity through this popup.
        bt1.setOnClickListener(new CameraClickListener2(this, activity));
        bt2.setOnClickListener(new PhotoClickListener2(this, activity));
        bt3.setOnClickListener(new CancelClickListener(this, activity));
    }
}
