// Stand-in for AndFrame's frame selector (AfFrameSelector): shows one view at a time in a FrameLayout.
package com.andframe.k;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.andframe.activity.a.d;
import com.andframe.activity.a.e;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final ViewGroup frame;
    private final List<View> children = new ArrayList<View>();

    public a_2(d host, int frameId) {
        this((ViewGroup) host.findView(frameId));
    }

    public a_2(e host, int frameId) {
        this((ViewGroup) host.findViewById(frameId));
    }

    /** Remembers the frame's own children, so a(int) can bring them back. */
    private a_2(ViewGroup frame) {
        this.frame = frame;
        for (int index = 0; index < frame.getChildCount(); index++) {
            children.add(frame.getChildAt(index));
        }
    }

    /** Makes the view the frame's only child, taking it from any other parent. */
    public void a(View view) {
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) {
            return;
        }
        frame.removeAllViews();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        frame.addView(view);
    }

    /** Shows the frame's own child with this id. */
    public void a(int id) {
        for (View child : children) {
            if (child.getId() == id) {
                a(child);
                return;
            }
        }
    }
}
