/*
 * Backs the grid of the user's own columns: the list passed in is used and changed directly,
 * addItem and removeMarked edit it and set changed, and getView draws names, the selected channel
 * and the blanked rows. Removal takes two calls: markRemove blanks a row, and removeMarked later
 * deletes it; in between the row shows empty text.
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
import com.brimetro.cpnews.model.receive.Column;
import com.gengyun.wmb.R;

import java.util.List;

/**
 * 我的栏目列表适配器. Mirrors SubscribeAdapter; it also remembers whether the list was changed and
 * keeps the two built-in columns (头条, 本地) in place.
 */
public class UserChannelAdapter extends BaseAdapter {

    private Context context;
    private List<ChannelItem> items;
    /**
     * Cleared by setShowLast(false) while an entry flies in; getView then blanks the last row.
     */
    private boolean showLast = true;
    /**
     * The row marked by markRemove, drawn with empty text until removeMarked; -1 when none.
     */
    private int markedPosition = -1;
    /**
     * The current channel, drawn selected.
     */
    private int selection = -1;
    /**
     * Set by addItem and removeMarked and never cleared here, so it reports any edit since the
     * adapter was made.
     */
    private boolean changed = false;

    public UserChannelAdapter(Context context, List<ChannelItem> items) {
        this.context = context;
        this.items = items;
    }

    public ChannelItem getChannel(int position) {
        return items.get(position);
    }

    public List<ChannelItem> getChannels() {
        return items;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * The built-in columns cannot be removed from my columns.
     */
    public boolean isFixed(int position) {
        // Any payload that is not a Column counts as removable.
        Object payload = getChannel(position).payload;
        if (payload instanceof Column) {
            String id = ((Column) payload).columnID;
            return Column.ID_RECOMMEND.equals(id) || Column.ID_LOCATION.equals(id);
        }
        return false;
    }

    public void addItem(ChannelItem channel) {
        // The caller's list itself grows, since items is the list given to the constructor.
        items.add(channel);
        changed = true;
        notifyDataSetChanged();
    }

    public void markRemove(int position) {
        // Only remembers the row; changed stays false until removeMarked deletes it.
        markedPosition = position;
        notifyDataSetChanged();
    }

    public void removeMarked() {
        // A second call, or one without markRemove, removes nothing but still refreshes the grid.
        if (markedPosition >= 0) {
            items.remove(markedPosition);
            markedPosition = -1;
            changed = true;
        }
        notifyDataSetChanged();
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    public void setShowLast(boolean showLast) {
        // No notifyDataSetChanged here, so the last row changes only at the next redraw.
        this.showLast = showLast;
    }

    /**
     * Shows (or hides) the entry added last, once its move animation has ended.
     */
    public void setVisible(boolean visible) {
        setShowLast(visible);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no row keeps state
        // from an earlier position.
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_subscribe_item, null);
        TextView itemText = (TextView) convertView.findViewById(R.id.text_item);
        itemText.setText(getChannel(position).getName());
        itemText.setSelected(position == selection);
        // Blanked rows keep their cell with empty text, e.g. with 6 items and showLast false, row
        // 5 shows nothing.
        if ((!showLast && position == items.size() - 1) || position == markedPosition) {
            itemText.setText("");
        }
        return convertView;
    }
}
