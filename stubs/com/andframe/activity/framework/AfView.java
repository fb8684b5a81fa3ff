// Stand-in for AndFrame's view wrapper (AfView): finds views under one root view.
package com.andframe.activity.framework;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AfView {
    private final View view;

    public AfView(View view) {
        this.view = view;
    }

    /** The wrapped view, taken out of its parent so it can be placed elsewhere. */
    public View getView() {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View found = view.findViewById(id);
        return (T) found;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
