// Stand-in for AndFrame's base fragment (AfFragment): a support Fragment with the page API.
package com.andframe.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.andframe.activity.BaseFragmentActivity;
import com.andframe.activity.framework.AfPageable;
import com.andframe.activity.framework.AfView;
import com.andframe.feature.AfBundle;
import com.andframe.h.f;

public abstract class AfFragment extends Fragment implements AfPageable, AdapterView.OnItemClickListener {
    private View root;

    /** Builds the view with a(inflater, container), then runs the created hook over it. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = onCreateView(inflater, container);
        onCreated(new AfView(root), new AfBundle(getArguments()));
        return root;
    }

    /** View hook: inflates the fragment's view. */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /** Created hook: the view exists, findView works. */
    protected void onCreated(AfView view, AfBundle arguments) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        }
    }

    /** Show hook: the fragment has come into view. */
    public void onShow() {
    }

    /** Refresh hook. */
    public void refresh() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, id, position);
    }

    /** Item-click hook of lists that have this fragment as their listener. */
    public void onItemClick(AdapterView<?> parent, View view, long id, int index) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = root.findViewById(id);
        return (T) view;
    }

    @Override
    public Activity q() {
        return getActivity();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public com.andframe.m.AfTask a(com.andframe.m.AfTask task) {
        com.andframe.application.AfApplication.postTask(task);
        return task;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new f(getActivity(), clazz));
    }

    /** Message dialog, shown by the host page. */
    public void a(String title, String message) {
        ((BaseFragmentActivity) getActivity()).a(title, message);
    }
}
