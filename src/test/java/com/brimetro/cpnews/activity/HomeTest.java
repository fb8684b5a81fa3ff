/*
 * Exercises the splash screen, the home activity and its tabs, the area list kept by
 * LocationManager and the news row adapter under Robolectric, against the server and data store
 * that ScreenTest provides as `server`. Each test builds its own activity or adapter and reads
 * expected values straight from the JSON rows in `server.store`, so assertions follow whatever
 * data the store holds. Tests that change shared state, such as a store row or the `cpnews.server`
 * system property, put it back in a finally block so that later tests see the original values. The
 * helpers build an idle home screen and turn views or JSON rows into string lists for comparison.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.storage.PreferenceStore;
import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.adapter.NewsListAdapter;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.application.LocationManager;
import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.receive.Column;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start and the home screen, against the server stand-in. */
public class HomeTest extends ScreenTest {
    /**
     * setup() runs the activity through create, start and resume, and idle() runs before returning
     * so that callers assert on the screen after that work.
     */
    static IndexMainActivity home() {
        IndexMainActivity home = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Every child must be a TextView or the cast throws; an empty group gives an empty list, and
     * the order follows the child order.
     */
    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Each row must be a JSON object with a "title" member, and the titles keep the row order.
     */
    static List<String> serverTitles(List<JsonElement> rows) {
        List<String> titles = new ArrayList<>();
        for (JsonElement row : rows) {
            titles.add(row.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    @Test
    public void splashWithoutStoredImageGoesHomeAtOnceAndStoresTheAdvert() {
        // No "imageurl" is stored yet, so the splash is expected to finish during setup itself,
        // with no delay.
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(IndexMainActivity.class.getName(), nextScreen(splash));
        // Only after idling is the open-screen advert's imageUrl expected in the "loading"
        // preferences.
        idle();
        JsonObject advert = server.store.adverts.getAsJsonObject("openScreen");
        assertEquals(advert.get("imageUrl").getAsString(), PreferenceStore.open("loading").getString("imageurl", ""));
    }

    @Test
    public void splashShowsTheStoredImageForThreeSeconds() {
        // The cast to Object picks the generic put overload, so a stored URL exists before the
        // splash starts.
        PreferenceStore.open("loading").put("imageurl", (Object) (server.baseUrl() + "/img/stored.png"));
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle();
        assertNotNull(((ImageView) splash.findViewById(R.id.loading_image)).getDrawable());
        // At 2900 ms the three-second wait has not run out; the extra 200 ms makes 3100 ms, which
        // is past it, so finishing then marks the exact boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        assertEquals(IndexMainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void areaListIsRefreshedFromTheServerAtStartAndOnANewDayAndCached() {
        PreferenceStore storage = PreferenceStore.open("LocationManager");
        // The cached list is expected to match the server row count before this test triggers
        // anything, which shows the refresh that happens at start.
        assertEquals(server.store.locations.size(), storage.getList("KEY_GZLOCATIONLIST", GZLocation.class).size());
        JsonObject row = server.store.locations.get(1).getAsJsonObject();
        String name = row.get("locationName").getAsString();
        // This edits a shared server row, and the finally block restores the old name so that
        // other tests are not affected.
        row.addProperty("locationName", "贵阳市云岩区");
        try {
            // Setting the last run time 86400000 ms (24 hours) back makes refreshLocations treat
            // this as a new day and fetch again.
            storage.put("KEY_LASTRUNTIME", (Object) new Date(System.currentTimeMillis() - 86400000L));
            LocationManager.refreshLocations();
            // The new name must appear both in memory and in the persisted list.
            assertEquals("贵阳市云岩区", LocationManager.getLocations().get(1).locationName);
            assertEquals("贵阳市云岩区", storage.getList("KEY_GZLOCATIONLIST", GZLocation.class).get(1).locationName);
        } finally {
            row.addProperty("locationName", name);
        }
    }

    @Test
    public void builtInAreaListWhenTheServerFails() {
        // Pointing the server property away from the usual server makes the refresh fail, and the
        // finally block restores it.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        try {
            // new Date(0) makes the last run as old as possible, so a refresh is always attempted.
            PreferenceStore.open("LocationManager").put("KEY_LASTRUNTIME", (Object) new Date(0));
            LocationManager.refreshLocations();
            List<GZLocation> locations = LocationManager.getLocations();
            // The built-in list has 11 entries, and only its first and last names are checked.
            assertEquals(11, locations.size());
            assertEquals("不限", locations.get(0).locationName);
            assertEquals("贵安新区", locations.get(10).locationName);
            // Each built-in id must round-trip through setLocation to the same current area name.
            for (GZLocation area : locations) {
                LocationManager.setLocation(area.locationID);
                assertEquals(area.locationName, LocationManager.getCurrentLocation().locationName);
            }
        } finally {
            System.setProperty("cpnews.server", server.baseUrl());
        }
    }

    @Test
    public void homeScreenGoesThroughPauseAndResumeWithPush() {
        ActivityController<IndexMainActivity> controller = Robolectric.buildActivity(IndexMainActivity.class).setup();
        // Pausing and resuming must leave the activity running, with the news list still visible.
        controller.pause().resume();
        idle();
        assertFalse(controller.get().isFinishing());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.news_tab_listview).getVisibility());
    }

    @Test
    public void tabFragmentsAreCreatedOnFirstSelectionThenShownAndHidden() {
        IndexMainActivity home = home();
        ViewGroup frame = home.findViewById(R.id.layout_frame_fragment);
        // Only the news tab's fragment exists at first; the first tap on convenience adds a second
        // child.
        assertEquals(1, frame.getChildCount());
        View news = frame.getChildAt(0);
        tap(home, R.id.home_tab_item_convenience);
        assertEquals(2, frame.getChildCount());
        View people = frame.getChildAt(1);
        assertEquals(View.GONE, news.getVisibility());
        tap(home, R.id.home_tab_item_news);
        // Going back and forth must reuse the existing fragments, so the count stays 2 and only
        // visibility changes.
        tap(home, R.id.home_tab_item_convenience);
        assertEquals(2, frame.getChildCount());
        assertEquals(View.VISIBLE, people.getVisibility());
        assertEquals(View.GONE, news.getVisibility());
    }

    @Test
    public void newsTabShowsTheColumnsAndTheFirstColumnsNewsAndOpensOne() {
        IndexMainActivity home = home();
        List<String> columns = texts(home.findViewById(R.id.news_tab_columns));
        // The first two column labels are fixed, and the rest come from ColumnService with its
        // first two entries skipped; subList(2, size) throws if fewer than two columns exist.
        List<String> expected = new ArrayList<>(List.of("头条", "本地"));
        for (Column column : ColumnService.getColumns().subList(2, ColumnService.getColumns().size())) {
            expected.add(column.columnName);
        }
        assertEquals(expected, columns);
        assertTrue(columns.size() > 2);
        ListView list = home.findViewById(R.id.news_tab_listview);
        List<String> titles = new ArrayList<>();
        News plain = null;
        int plainPosition = -1;
        // The list can hold items other than News, so positions are adapter positions and
        // plainPosition counts those items too.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof News) {
                News news = (News) list.getItemAtPosition(i);
                titles.add(news.title);
                // Only the first plain item, of type "1" and not special, is kept for the click
                // test.
                if (plain == null && "1".equals(news.type) && !news.isSpecial()) {
                    plain = news;
                    plainPosition = i;
                }
            }
        }
        // Rows without a "recommend" member count as not recommended.
        List<JsonElement> recommended = new ArrayList<>();
        for (JsonElement row : server.store.news) {
            if (row.getAsJsonObject().has("recommend") && row.getAsJsonObject().get("recommend").getAsBoolean()) {
                recommended.add(row);
            }
        }
        // At most 10 titles are shown: with 14 recommended rows the list has 10, and with 6 it has
        // 6.
        assertEquals(Math.min(10, recommended.size()), titles.size());
        assertTrue(serverTitles(recommended).containsAll(titles));
        assertTrue(((ViewGroup) home.findViewById(R.id.news_tab_headline_pager)).getChildCount() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.news_tab_advert_img).getVisibility());
        // The position and id passed are both plainPosition, while the view passed is always child
        // 0.
        list.performItemClick(list.getChildAt(0), plainPosition, plainPosition);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailsNewActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen must receive the same newsID as the clicked item.
        assertEquals(plain.newsID, new com.andframe.h.f(intent).getObject("EXTRA_DATA", News.class).newsID);
    }

    @Test
    public void aRecycledNewsRowShowsItsOwnItemAndTimeOnTheTwentyFourHourClock() {
        News picture = null, video = null;
        // The first page of 10 items for this column is fetched directly, and the first picture
        // item and the first video item are picked from it.
        for (News news : ApiFactory.getNewsApi().getNewsListByColumn("c0000000-0000-4000-8000-000000000002", 1, 10)) {
            if (picture == null && "1".equals(news.type) && news.homeImageUrl != null) picture = news;
            if (video == null && "3".equals(news.type)) video = news;
        }
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication(), List.of(picture, video));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.listitem_news_img).getVisibility());
        // Passing the row built for position 0 as the convertView for position 1 checks that a
        // recycled row hides the image and replaces the date for the video.
        row = adapter.getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.listitem_news_img).getVisibility());
        // HH gives the 24-hour clock, so 15:05 appears as 15:05 and not 3:05.
        assertEquals(new SimpleDateFormat("y-M-d HH:mm").format(new Date(video.publicDate)),
                ((TextView) row.findViewById(R.id.listitem_news_date)).getText().toString());
    }

    @Test
    public void microTabShowsTheScenePostsAndOpensOne() {
        IndexMainActivity home = home();
        tap(home, R.id.home_tab_item_microhurty);
        ListView list = home.findViewById(R.id.micro_listview);
        // The list may hold more items than the store has scenes, hence the >= check; its first
        // item must carry the first scene's content.
        assertTrue(list.getCount() >= server.store.scenes.size());
        SceneNews first = (SceneNews) list.getItemAtPosition(0);
        assertEquals(server.store.scenes.get(0).getAsJsonObject().get("content").getAsString(), first.content);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ITalkContentActivity.class.getName(), intent.getComponent().getClassName());
        // The opened screen must receive the same snid as the clicked post.
        assertEquals(first.snid, new com.andframe.h.f(intent).getObject("EXTRA_DATA", SceneNews.class).snid);
    }

    @Test
    public void switchingTabsRecoloursTextsAndIcons() {
        IndexMainActivity home = home();
        tap(home, R.id.home_tab_item_user);
        // After selecting the user tab, its text and icon must use the selected colour and
        // drawable, and the news tab must fall back to its unselected ones.
        int selected = home.getResources().getColor(R.color.theme_main);
        int unselected = home.getResources().getColor(R.color.home_tab_item_text_unselected);
        assertEquals(selected, ((TextView) home.findViewById(R.id.home_tab_item_text_user)).getCurrentTextColor());
        assertEquals(unselected, ((TextView) home.findViewById(R.id.home_tab_item_text_news)).getCurrentTextColor());
        assertEquals(R.drawable.img_my_select,
                shadowOf(((ImageView) home.findViewById(R.id.home_tab_item_img_user)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_news_default,
                shadowOf(((ImageView) home.findViewById(R.id.home_tab_item_img_news)).getDrawable()).getCreatedFromResId());
    }
}
