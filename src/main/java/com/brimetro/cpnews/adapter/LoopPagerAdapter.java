/*
 * Pages over a fixed list of views; in loop mode with more than two views it reports 1000 pages
 * and maps each page to a view by modulo, so the same views repeat. Views are added to the pager
 * once and never removed, and the page count is cached until notifyDataSetChanged.
 */
package com.brimetro.cpnews.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * description:基础循环适配器<br/>
 */
public class LoopPagerAdapter extends PagerAdapter
{
    private int count;

    private boolean needsRefresh = true;

    private boolean loop = false;

    private ArrayList<View> views = null;

    public LoopPagerAdapter(Context context, ArrayList<View> views)
    {
        super();

        this.views = views;
    }

    /**
     * Wraps a page index onto the view list: with 3 views, page 7 maps to view 1; an empty list
     * gives 0.
     */
    public int getRealPosition(int pos)
    {
        int position = 0;
        if (views.size() == 0)
        {
        }
        else
        {
            position = pos % views.size();
        }
        return position;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed after
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;// 刷新adapter
    }

    // 此方法用来显示view
    @Override
    public Object instantiateItem(View container, int position)
    {
        View view = null;
        if (null == views || views.size() == 0)
        {

        }
        else
        {
            int localPosition = position;

            if (loop)
            {
                localPosition = getRealPosition(position);
            }

            view = views.get(localPosition);
            // A view already attached for another page is brought to the front instead of being
            // added again, since a view can have only one parent.
            if (view.getParent() == null)
            {
                ((ViewPager) container).addView(view);
            }
            else
            {
                ((ViewPager) container).bringChildToFront(view);
            }
        }
        return view;
    }

    // view不从container中移除，以便循环复用
    @Override
    public void destroyItem(View container, int position, Object object)
    {

    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

    public boolean isLoop()
    {
        return loop;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getCount()
    {
        // Recomputed only after notifyDataSetChanged, so setLoop takes effect in the count only
        // once that is called; with loop on but two or fewer views the count is the real size.
        if (needsRefresh)
        {
            needsRefresh = false;
            count = 0;
            if (loop && views != null && views.size() > 2)
            {
                count = 1000;
            }
            else if (views != null)
            {
                count = views.size();
            }
        }
        return count;
    }

    @Override
    public void notifyDataSetChanged()
    {
        needsRefresh = true;
        super.notifyDataSetChanged();
    }

}
