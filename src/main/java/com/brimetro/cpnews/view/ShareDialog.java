/*
 * Builds a plain list dialog titled 分享到 from SharePlatform.values() and maps each tapped row back
 * to its platform. Every constructor runs setup, which fills the visible names and the parallel
 * platforms list in the same order, so a row position indexes both. A tap dismisses the dialog
 * first. It then either hands page, platform and item to ShareManager.share or, for the 关注 row,
 * calls whichever favorite listener the constructor stored.
 */
package com.brimetro.cpnews.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.andframe.activity.framework.AfPageable;
import com.brimetro.cpnews.application.ShareManager;
import com.brimetro.cpnews.application.SharePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * The share board: one entry per share platform. A tap shares the item (News, SceneNews, Advert,
 * Play...) through ShareManager. The 关注 entry is offered only with a listener, shows 已关注 when
 * the item already is, and calls the listener instead of sharing.
 */
public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {

    final AfPageable page;
    final Object item;
    private OnNewsFavoriteListener newsFavoriteListener;
    private OnFavoriteListener favoriteListener;
    /**
     * Parallel to the adapter's rows: entry i is the platform shown at position i, which
     * onItemClick relies on. A skipped platform is added to neither list.
     */
    private List<SharePlatform> platforms = new ArrayList<SharePlatform>();

    public ShareDialog(AfPageable page, Object item) {
        super(page.q());
        this.page = page;
        this.item = item;
        setup(false, false);
    }

    public ShareDialog(AfPageable page, Object item, OnNewsFavoriteListener listener, boolean isFavorite) {
        super(page.q());
        this.page = page;
        this.item = item;
        this.newsFavoriteListener = listener;
        setup(true, isFavorite);
    }

    public ShareDialog(AfPageable page, Object item, OnFavoriteListener listener, boolean isFavorite) {
        super(page.q());
        this.page = page;
        this.item = item;
        this.favoriteListener = listener;
        setup(true, isFavorite);
    }

    /**
     * withFavorite decides whether the 关注 row exists at all, while isFavorite only picks its
     * label. For example, (true, true) shows 已关注, and (false, true) shows no favorite row.
     */
    private void setup(boolean withFavorite, boolean isFavorite) {
        List<String> names = new ArrayList<String>();
        for (SharePlatform platform : SharePlatform.values()) {
            if (platform == SharePlatform.关注) {
                if (!withFavorite) {
                    continue;
                }
                names.add(isFavorite ? "已关注" : "关注");
            } else {
                names.add(platform.toString());
            }
            // Reached only for rows that were added to names, so names and platforms always stay
            // the same length.
            platforms.add(platform);
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setTitle("分享到");
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharePlatform platform = platforms.get(position);
        // Dismisses before acting, so the dialog closes whichever branch runs next.
        dismiss();
        if (platform != SharePlatform.关注) {
            ShareManager.share(page, platform, item);
        } else if (newsFavoriteListener != null) {
            newsFavoriteListener.onNewsFavorite();
        } else {
            favoriteListener.onFavorite();
        }
    }
}
