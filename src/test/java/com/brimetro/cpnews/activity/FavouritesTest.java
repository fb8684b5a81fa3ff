/*
 * Robolectric tests log in as `test`, open the favourites hub (UserFavActivity), FavoriteActivity
 * and the follow screens, and compare what their lists show with the relation rows that the test
 * server holds for TEST_UID. onServer and shown both reduce to sets of ids, so the checks ignore
 * order, duplicates and header or footer rows. page() reaches a pager tab's list through the
 * fragment tag, which exists only after the pager has created that page. Some tests add rows to
 * server.store before hub() so the first load already sees them; others change the store
 * afterwards and reload through the footer, a pull or a return to the screen.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.model.receive.FavoriteNews;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The favourites hub, the older favourites screen and the follow lists, as user `test`. */
public class FavouritesTest extends ScreenTest {
    /**
     * Rows in the relation lists carry a "uid"; only those equal to this key are counted as
     * `test`'s.
     */
    static final String TEST_UID = "90000000-0000-4000-8000-000000000001";

    /** The ids that the server holds for `test` in a relation list. */
    static Set<String> onServer(List<JsonObject> relations, String key) {
        Set<String> ids = new HashSet<>();
        // Rows of other users are filtered out; a row without a "uid" member would fail here with
        // a NullPointerException, because Gson's get returns null for a missing member.
        relations.stream().filter(r -> TEST_UID.equals(r.get("uid").getAsString())).forEach(r -> ids.add(r.get(key).getAsString()));
        return ids;
    }

    /** The ids of the data rows that a list shows (header and footer rows left out). */
    @SuppressWarnings("unchecked")
    static <T> Set<String> shown(ListView list, Class<T> type, Function<T, String> id) {
        Set<String> ids = new HashSet<>();
        // getCount includes header and footer rows, and their items are not instances of type
        // (isInstance(null) is false), so only data rows reach id.apply.
        for (int i = 0; i < list.getCount(); i++) {
            if (type.isInstance(list.getItemAtPosition(i))) ids.add(id.apply((T) list.getItemAtPosition(i)));
        }
        return ids;
    }

    /** The list of a pager's page, found through the tag that FragmentPagerAdapter gives the page's fragment. */
    static ListView page(FragmentActivity screen, int pagerId, int index, int listId) {
        // FragmentPagerAdapter tags each page as android:switcher:<pager view id>:<item id>, and
        // item id defaults to the position; if the page was never created, findFragmentByTag
        // returns null and the next call throws.
        String tag = "android:switcher:" + pagerId + ":" + index;
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId);
    }

    static void tapRow(ListView list, int position) {
        // The id comes from the adapter so listeners that read it get the real item id;
        // getChildAt(position) needs the row to be laid out, which holds near the top of the list.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    static void later(long millis) {
        // Runs delayed main-looper work, such as a pager's smooth scroll or a cursor animation,
        // for the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static UserFavActivity hub() throws Exception {
        loginTest();
        return open(UserFavActivity.class, null);
    }

    @Test
    public void hubTabsSwitchByTapAndBySwipeAndTheCursorFollows() throws Exception {
        UserFavActivity hub = hub();
        ViewPager pager = hub.findViewById(R.id.myViewPager1);
        assertEquals(List.of("新闻", "活动", "问题"), List.of(((TextView) hub.findViewById(R.id.radio0)).getText().toString(),
                ((TextView) hub.findViewById(R.id.radio1)).getText().toString(), ((TextView) hub.findViewById(R.id.radio2)).getText().toString()));
        // A radio tap is expected to scroll the pager, and later(1000) lets the smooth scroll
        // settle before the current item is read.
        hub.findViewById(R.id.radio1).performClick();
        later(1000);
        assertEquals(1, pager.getCurrentItem());
        // a swipe ends in the pager selecting the page
        pager.setCurrentItem(2, true);
        later(1000);
        // The radio state is set from the pager's page-selected callback, so the check also shows
        // that radio1 was unchecked.
        assertTrue(((RadioButton) hub.findViewById(R.id.radio2)).isChecked());
        assertFalse(((RadioButton) hub.findViewById(R.id.radio1)).isChecked());
        View cursor = hub.findViewById(R.id.home_top_cursor);
        Animation move = cursor.getAnimation();
        Transformation end = new Transformation();
        // The animation has to be initialized with the view size before getTransformation; asking
        // at start plus duration yields the end matrix.
        move.initialize(cursor.getWidth(), cursor.getHeight(), 0, 0);
        move.getTransformation(move.getStartTime() + move.getDuration(), end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        // The cursor ends two cursor widths from the left for index 2; for example, a width of 120
        // px expects a translation of 240 px, within 1 px.
        assertEquals(2f * cursor.getLayoutParams().width, values[Matrix.MTRANS_X], 1f);
    }

    @Test
    public void newsTabListsTheFavouriteNewsAndATapOpensIt() throws Exception {
        UserFavActivity hub = hub();
        ListView list = page(hub, R.id.myViewPager1, 0, R.id.modulelistview_listview);
        assertEquals(onServer(server.store.newsFavorites, "newsID"), shown(list, FavoriteNews.class, n -> n.newsID));
        tapRow(list, 0);
        // Takes the intent the row tap started; the row's newsID has to travel inside the News
        // passed as EXTRA_DATA.
        com.andframe.h.f intent = next(hub);
        assertEquals(NewsDetailsNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((FavoriteNews) list.getItemAtPosition(0)).newsID, intent.getObject("EXTRA_DATA", News.class).newsID);
    }

    @Test
    public void newsTabLoadsTheNextPageFromTheFooter() throws Exception {
        // Ten more favourites for `test`, added before login so the first page already includes
        // them.
        String[] more = {"01", "03", "04", "05", "06", "08", "09", "10", "11", "12"};
        for (String n : more) {
            JsonObject row = new JsonObject();
            row.addProperty("favnID", "favn-more-" + n);
            row.addProperty("uid", TEST_UID);
            row.addProperty("newsID", "a0000000-0000-4000-8000-0000000000" + n);
            // The "at" values fall as n rises, which fixes the order among the added rows.
            row.addProperty("at", 1718000000000L - Integer.parseInt(n));
            server.store.newsFavorites.add(row);
        }
        UserFavActivity hub = hub();
        ListView list = page(hub, R.id.myViewPager1, 0, R.id.modulelistview_listview);
        // A page holds ten rows, so the footer is needed to see the rest.
        assertEquals(10, shown(list, FavoriteNews.class, n -> n.newsID).size());
        // Takes the footer as the third child of the list's parent, which depends on the layout
        // around the list.
        TextView footer = (TextView) ((ViewGroup) list.getParent()).getChildAt(2);
        assertEquals("加载更多", footer.getText().toString());
        footer.performClick();
        idle();
        // After one footer load, every favourite on the server is shown, so the total fits in two
        // pages.
        assertEquals(onServer(server.store.newsFavorites, "newsID"), shown(list, FavoriteNews.class, n -> n.newsID));
    }

    @Test
    public void playsTabListsTheFavouritePlaysAndATapOpensOne() throws Exception {
        UserFavActivity hub = hub();
        ListView list = page(hub, R.id.myViewPager1, 1, R.id.play_listview);
        assertEquals(onServer(server.store.playFavs, "playId"), shown(list, Play.class, Play::getPlayId));
        // Taps the second row, so the check does not pass merely by sending the first item.
        tapRow(list, 1);
        com.andframe.h.f intent = next(hub);
        assertEquals(PlayActDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((Play) list.getItemAtPosition(1)).getPlayId(), intent.getObject("EXTRA_DATA", Play.class).getPlayId());
    }

    @Test
    public void playsTabAsksAgainForAPageThatFailedToLoad() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Each added play copies the first seeded play with a new playId, so the plays tab can
            // resolve every added favourite.
            JsonObject play = server.store.plays.get(0).deepCopy();
            play.addProperty("playId", "more-" + i);
            server.store.plays.add(play);
            JsonObject fav = new JsonObject();
            fav.addProperty("favId", "favp-more-" + i);
            fav.addProperty("uid", TEST_UID);
            fav.addProperty("playId", "more-" + i);
            fav.addProperty("at", 1000L + i);
            server.store.playFavs.add(fav);
        }
        UserFavActivity hub = hub();
        ListView list = page(hub, R.id.myViewPager1, 1, R.id.play_listview);
        assertEquals(10, shown(list, Play.class, Play::getPlayId).size());
        TextView footer = (TextView) ((ViewGroup) list.getParent()).getChildAt(2);
        // Points cpnews.server away from the test server for the first footer click only, then
        // restores server.baseUrl() for the second.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        footer.performClick();
        idle();
        System.setProperty("cpnews.server", server.baseUrl());
        footer.performClick();
        idle();
        // All favourites show only if the second click asks for the same page that failed; had the
        // failed load moved the page on, a page would be missing.
        assertEquals(onServer(server.store.playFavs, "playId"), shown(list, Play.class, Play::getPlayId));
    }

    @Test
    public void pullingThePlaysTabDownShowsTheServersCurrentList() throws Exception {
        UserFavActivity hub = hub();
        ListView list = page(hub, R.id.myViewPager1, 1, R.id.play_listview);
        // Removes one favourite from the server after the tab has loaded it, so only a reload can
        // drop it.
        server.store.playFavs.removeIf(r -> "favp-test-1".equals(r.get("favId").getAsString()));
        long now = SystemClock.uptimeMillis();
        // The pull distance is 200 dp converted to pixels, for example 200 px at density 1.0 or
        // 300 px at 1.5.
        float pull = 200 * hub.getResources().getDisplayMetrics().density;
        // A down at y 10 and an up at y 10 plus the pull, 300 ms later, make up the pull-down
        // gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
        idle();
        assertEquals(onServer(server.store.playFavs, "playId"), shown(list, Play.class, Play::getPlayId));
        // `test` had two play favourites, so one is left after the removal.
        assertEquals(1, shown(list, Play.class, Play::getPlayId).size());
    }

    @Test
    public void questionsTabListsTheFavouriteFeedbackAndCancellingInTheDetailsRemovesItOnReturn() throws Exception {
        loginTest();
        // A controller is kept so the hub can be paused, stopped and restarted around the details
        // screen, as a real return would do.
        ActivityController<UserFavActivity> controller = Robolectric.buildActivity(UserFavActivity.class).setup();
        idle();
        UserFavActivity hub = controller.get();
        // The questions tab reuses the play_listview id inside its own fragment.
        ListView list = page(hub, R.id.myViewPager1, 2, R.id.play_listview);
        assertEquals(onServer(server.store.feedbackFavs, "feedbackId"), shown(list, Feedback.class, Feedback::getFeedbackId));
        String cancelled = ((Feedback) list.getItemAtPosition(0)).getFeedbackId();
        tapRow(list, 0);
        com.andframe.h.f intent = next(hub);
        assertEquals(FeedbackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The hub asks the details screen to show its menu, which is what offers the cancel below.
        assertTrue(intent.getBoolean("showMenu", false));
        // The hub is stopped while the details screen covers it, so the return below passes
        // through restart and resume.
        controller.pause().stop();
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, intent).setup().get();
        idle();
        details.findViewById(R.id.titlebar_content_share).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是的", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(onServer(server.store.feedbackFavs, "feedbackId").contains(cancelled));
        details.onBackPressed();
        // The hub is expected to reload on return; the same list object is read again, because the
        // fragment survives the restart.
        controller.restart().start().resume().postResume();
        idle();
        Set<String> after = shown(list, Feedback.class, Feedback::getFeedbackId);
        assertFalse(after.contains(cancelled));
        assertEquals(onServer(server.store.feedbackFavs, "feedbackId"), after);
    }

    @Test
    public void favouritesAndFollowsSendALoggedOutUserToLogin() {
        FavoriteActivity favourites = open(FavoriteActivity.class, null);
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(favourites));
        assertTrue(favourites.isFinishing());
        FollowActivity follows = open(FollowActivity.class, null);
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(follows));
        assertTrue(follows.isFinishing());
    }

    @Test
    public void favoriteScreenListsTheFavouriteNewsAndScenePostsInItsTwoTabs() throws Exception {
        loginTest();
        FavoriteActivity screen = open(FavoriteActivity.class, null);
        ListView news = page(screen, R.id.favorite_viewpage, 0, R.id.modulelistview_listview);
        assertEquals(onServer(server.store.newsFavorites, "newsID"), shown(news, FavoriteNews.class, n -> n.newsID));
        ListView scenes = page(screen, R.id.favorite_viewpage, 1, R.id.favorite_feedback_listview);
        // The second tab lists scene posts keyed by snid from a separate relation list.
        assertEquals(onServer(server.store.sceneFavorites, "snid"), shown(scenes, SceneNews.class, s -> s.snid));
        // Tapping the tab header moves the pager to page 1 and checks its CheckBox.
        screen.findViewById(R.id.favorite_scene_layout).performClick();
        later(1000);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.favorite_viewpage)).getCurrentItem());
        assertTrue(((CheckBox) screen.findViewById(R.id.favorite_scene_text)).isChecked());
    }

    @Test
    public void followScreenListsTheFollowedNewsAndATapOpensItsFollowList() throws Exception {
        loginTest();
        FollowActivity screen = open(FollowActivity.class, null);
        // With no News passed, the screen lists the news that `test` follows.
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals(onServer(server.store.newsFollows, "newsID"), shown(list, News.class, n -> n.newsID));
        tapRow(list, 1);
        com.andframe.h.f intent = next(screen);
        assertEquals(FollowListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((News) list.getItemAtPosition(1)).newsID, intent.getObject("EXTRA_DATA", News.class).newsID);
    }

    /**
     * Collects the followUps array of the news with this id; an unknown id gives an empty set, and
     * a matching news without the array throws.
     */
    static Set<String> followUps(String newsID) {
        Set<String> ids = new HashSet<>();
        for (JsonObject n : server.store.news) {
            if (newsID.equals(n.get("newsID").getAsString())) {
                for (JsonElement id : n.getAsJsonArray("followUps")) ids.add(id.getAsString());
            }
        }
        return ids;
    }

    @Test
    public void followScreenGivenANewsListsItsFollowUpsAndATapOpensOne() throws Exception {
        loginTest();
        News given = new News();
        given.newsID = "a0000000-0000-4000-8000-000000000001";
        // Given a News, the same screen lists that news's follow-ups instead of the user's
        // followed news.
        FollowActivity screen = open(FollowActivity.class, given);
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals(followUps(given.newsID), shown(list, News.class, n -> n.newsID));
        tapRow(list, 0);
        com.andframe.h.f intent = next(screen);
        assertEquals(NewsDetailsNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((News) list.getItemAtPosition(0)).newsID, intent.getObject("EXTRA_DATA", News.class).newsID);
    }

    @Test
    public void followListShowsTheNewsAsHeaderAndItsFollowUpsAndATapOpensThem() throws Exception {
        loginTest();
        News followed = new News();
        followed.newsID = "a0000000-0000-4000-8000-000000000008";
        followed.title = "黔东南乡村足球联赛再度开赛";
        // Only the fields the header uses are set on the News handed to the screen.
        followed.type = "1";
        FollowListActivity screen = open(FollowListActivity.class, followed);
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals(followUps(followed.newsID), shown(list, News.class, n -> n.newsID));
        // The seed gives this news exactly two follow-ups.
        assertEquals(2, shown(list, News.class, n -> n.newsID).size());
        View header = list.getChildAt(0);
        assertEquals(followed.title, ((TextView) header.findViewById(R.id.listitem_news_title1)).getText().toString());
        // The header row opens the followed news itself, and the data rows open its follow-ups.
        header.performClick();
        assertEquals(followed.newsID, next(screen).getObject("EXTRA_DATA", News.class).newsID);
        // The first data row sits after the header rows, so the tap is offset by
        // getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        tapRow(list, first);
        assertEquals(((News) list.getItemAtPosition(first)).newsID, next(screen).getObject("EXTRA_DATA", News.class).newsID);
    }
}
