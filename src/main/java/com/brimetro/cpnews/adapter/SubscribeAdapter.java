/*
 * An adapter for a list of subscribed channels, with two ways to blank an entry's text: the last
 * item while showLast is off, and the item at selectedPosition. addItem, removeSelected and
 * setSelectedPosition redraw through notifyDataSetChanged. setShowLast and setVisible only store
 * the flag and leave the redraw to the caller.
 */
package com.brimetro.cpnews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetro.cpnews.channel.ChannelItem;
import com.gengyun.wmb.R;

import java.util.List;

/**
 * 订阅频道列表适配器
 */
public class SubscribeAdapter extends BaseAdapter {

    /**
     * When false, the last item's text is left blank.
     */
    boolean showLast = true;
    public List<ChannelItem> items;
    /**
     * -1 means nothing is selected. removeSelected needs a valid index here before it is called.
     */
    public int selectedPosition = -1;
    private Context context;
    private TextView itemText;

    public SubscribeAdapter(Context context, List<ChannelItem> items) {
        this.context = context;
        // The list is kept by reference, so changes made through getItems or the public field show
        // after the next notify.
        this.items = items;
    }

    public ChannelItem getEntry(int position) {
        // A null or empty list gives null. A bad index on a non-empty list throws from the list
        // itself.
        if (items!=null && items.size()!=0) {
            return items.get(position);
        }
        return null;
    }

    public List<ChannelItem> getItems() {
        return items;
    }

    /**
     * 添加频道
     */
    public void addItem(ChannelItem channel) {
        items.add(channel);
        this.notifyDataSetChanged();
    }

    /**
     * 设置是否显示最后一项的文字
     */
    public void setShowLast(boolean showLast) {
        this.showLast = showLast;
    }

    /**
     * 设置最后一项的文字是否显示（动画结束后恢复显示）
     */
    public void setVisible(boolean visible) {
        // Has the same effect as setShowLast, and neither method redraws.
        this.showLast = visible;
    }

    /**
     * 删除选中项
     */
    public void removeSelected(){
        // Removes by index, which shifts later items down by one, then clears the selection.
        items.remove(selectedPosition);
        selectedPosition = -1;
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getEntry(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, and itemText ends up pointing at the last row
        // built.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_subscribe_item, null);
        itemText = (TextView) convertView.findViewById(R.id.text_item);

        ChannelItem item = getEntry(position);
        itemText.setText(item.getName());

        // With 5 items and showLast false, position 4 shows empty text. A selected row is blanked
        // the same way, so it keeps its place while its text is hidden.
        if (!showLast && position == items.size() - 1){
            itemText.setText("");
        }
        if (selectedPosition == position) {
            itemText.setText("");
        }
        return convertView;
    }
}
