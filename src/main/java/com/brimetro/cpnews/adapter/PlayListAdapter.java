/*
 * List adapter for activities, binding every item through a new PlayItemHolder.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;

import com.brimetro.cpnews.model.Play;

import java.util.List;

/**
 * 我的活动适配器
 */
public class PlayListAdapter extends com.andframe.adapter.ListItemAdapter<Play>
{

    public PlayListAdapter(Context context, List<Play> data)
    {
        super(context, data);
    }

    /**
     * The item argument is ignored; every row uses the same holder type.
     */
    @Override
    protected com.andframe.a.b<Play> a(Play data)
    {
        return new PlayItemHolder();
    }

}
