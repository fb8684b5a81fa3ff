// Stand-in for AndFrame's frame selector (AfFrameSelector): shows one view at a time in a FrameLayout.
package com.andframe.k;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.andframe.activity.framework.AfPageable;
import com.andframe.activity.framework.AfView;

public class a_2 {
    private final ViewGroup frame;

    public a_2(AfPageable host, int frameId) {
        this((ViewGroup) host.findView(frameId));
    }

    public a_2(AfView host, int frameId) {
        this((ViewGroup) host.findViewById(frameId));
    }

    private a_2(ViewGroup frame) {
        this.frame = frame;
    }

    /** Shows the view alone in the frame, taking it from any other parent; the other children are hidden, not removed. */
    public void a(View view) {
        if (view.getParent() != frame) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            frame.addView(view);
        }
        for (int index = 0; index < frame.getChildCount(); index++) {
            View child = frame.getChildAt(index);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the frame's own child with this id. */
    public void a(int id) {
        for (int index = 0; index < frame.getChildCount(); index++) {
            if (frame.getChildAt(index).getId() == id) {
                a(frame.getChildAt(index));
                return;
            }
        }
    }
}
