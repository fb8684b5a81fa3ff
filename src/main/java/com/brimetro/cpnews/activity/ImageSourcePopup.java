/*
 * Full-screen popup, anchored at the bottom of a parent view, offering camera, gallery and cancel
 * buttons. The constructor shows it, so creating one displays it at once. Each button gets its own
 * listener holding this popup and the activity. Each listener dismisses the popup after acting and
 * reaches the activity through this popup's activity field.
 */
package com.brimetro.cpnews.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gengyun.wmb.R;

public class ImageSourcePopup extends PopupWindow {
    final ITalkPublishActivity activity;
    public ImageSourcePopup(final ITalkPublishActivity activity,Context mContext, View parent) {
        this.activity = activity;
        View view = View.inflate(mContext, R.layout.activity_italkpublish_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.in_from_bottom));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touchable so that taps outside the
        // content can dismiss the popup. PopupWindow needs a non-null background for that on older
        // Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0,0);
        update();

        // The inflated layout must contain all three button ids. If one is missing, findViewById
        // returns null and setOnClickListener throws a NullPointerException.
        Button cameraButton = (Button) view
                .findViewById(R.id.italkpublish_popupwindows_camera);
        Button photoButton = (Button) view
                .findViewById(R.id.italkpublish_popupwindows_photo);
        Button cancelButton = (Button) view
                .findViewById(R.id.italkpublish_popupwindows_cancel);
        cameraButton.setOnClickListener(new CameraClickListener(this,activity));
        photoButton.setOnClickListener(new PhotoClickListener(this,activity));
        cancelButton.setOnClickListener(new PopupCancelListener(this,activity));
    }
}
