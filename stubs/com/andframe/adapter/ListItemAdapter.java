// Stand-in for AndFrame's list adapter (AfListAdapter): rows built by the holders the subclass makes.
package com.andframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.andframe.a.b;
import com.andframe.activity.framework.AfView;

import java.util.List;

public abstract class ListItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> items;

    /** Shows the given list itself (not a copy): changes to it show after notifyDataSetChanged. */
    public ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** Holder factory: the row holder for an item. */
    protected abstract b<T> a(T item);

    public List<T> getItems() {
        return items;
    }

    public void insert(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View view, ViewGroup parent) {
        T item = items.get(position);
        b<T> holder;
        if (view == null) {
            holder = a(item);
            view = LayoutInflater.from(context).inflate(holder.a(), parent, false);
            holder.bindViews(new AfView(view));
            view.setTag(holder);
        } else {
            holder = (b<T>) view.getTag();
        }
        holder.bindData(item, position);
        return view;
    }
}
