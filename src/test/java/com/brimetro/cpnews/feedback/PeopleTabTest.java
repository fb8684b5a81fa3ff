/*
 * Drives the convenience tab of IndexMainActivity under Robolectric and checks what its two pages
 * show against the store of the StandInServer inherited from ScreenTest. Helpers build the tab,
 * reach its pager fragments and their list rows, and compute from the store the titles a page
 * should list. Assertions therefore compare the screen with the server data rather than with fixed
 * texts. addFeedback and relations write or read the store directly, to set up or to verify
 * server-side state. Every action is followed by idle(), so posted work and loads finish before
 * anything is read.
 */
package com.brimetro.cpnews.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.activity.FeedbackAddActivity;
import com.brimetro.cpnews.activity.FeedbackDetailsActivity;
import com.brimetro.cpnews.activity.FeedbackEstimateActivity;
import com.brimetro.cpnews.activity.IndexMainActivity;
import com.brimetro.cpnews.activity.UserFavActivity;
import com.brimetro.cpnews.application.LocationManager;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.GZLocation;
import com.gengyun.wmb.R;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 便民 tab: its two pages of feedback, against the server stand-in. */
public class PeopleTabTest extends ScreenTest {
    /**
     * relations counts only like and favourite rows of this uid, so the like and favourite tests
     * expect the user logged in by loginTest to carry it.
     */
    public static final String TEST_UID = "90000000-0000-4000-8000-000000000001";

    /** Adds a feedback row to the stand-in, newer than the seed's. */
    public static JsonObject addFeedback(String title, String uid, int area, boolean solved, long date) {
        JsonObject f = new JsonObject();
        // A fresh random id on each call keeps rows with the same title distinct and lets
        // relations target one of them.
        f.addProperty("feedbackId", java.util.UUID.randomUUID().toString());
        // A null uid is stored as JSON null, so the row belongs to no user.
        f.addProperty("uid", uid);
        // area serves both as the id string and as the index into the store's locations, so it
        // must be a valid index; for example, 1 gives locationId "1" and the name of
        // locations.get(1).
        f.addProperty("locationId", String.valueOf(area));
        f.addProperty("location", server.store.locations.get(area).get("locationName").getAsString());
        f.addProperty("fTitle", title);
        f.addProperty("fEditDate", date);
        f.addProperty("solve", solved);
        // The row is added straight to the store, so it reaches the app only on the app's next
        // load from the server.
        server.store.feedbacks.add(f);
        return f;
    }

    public static IndexMainActivity tab() {
        // setup() runs create, start and resume; idle() then lets the home screen's work finish
        // before the tab is clicked.
        IndexMainActivity home = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        idle();
        home.findViewById(R.id.home_tab_item_convenience).performClick();
        // This second idle lets the tab's pages load their first lists, which every caller reads
        // at once.
        idle();
        return home;
    }

    public static Fragment page(IndexMainActivity home, int index) {
        // The tests call getView() on the result, so they rely on getItem returning the fragment
        // the pager already shows.
        return ((PeopleFragmentAdapter) ((ViewPager) home.findViewById(R.id.myViewPager1)).getAdapter()).getItem(index);
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.play_listview);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call. State read from a
        // row, such as checkboxes or titles, therefore comes from the bound item, not from an
        // earlier row view that was clicked.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is counted, and each row's title is read from textView1.
            titles.add(((TextView) row(list, i).findViewById(R.id.textView1)).getText().toString());
        }
        return titles;
    }

    /** The stand-in's feedback of that state (and area, 0 = all), newest first, as the rows label them. */
    static List<String> serverTitles(boolean solved, int area) {
        // Stream.sorted is stable on this list's ordered stream, so feedback with equal fEditDate
        // keeps store order. For example, serverTitles(false, 1) keeps the unsolved rows whose
        // locationId is "1" and labels each "(未解决) " plus its title.
        return server.store.feedbacks.stream()
                .filter(f -> f.get("solve").getAsBoolean() == solved
                        && (area == 0 || String.valueOf(area).equals(f.get("locationId").getAsString())))
                .sorted(Comparator.comparingLong((JsonObject f) -> f.get("fEditDate").getAsLong()).reversed())
                .map(f -> (solved ? "(已解决) " : "(未解决) ") + f.get("fTitle").getAsString())
                .collect(Collectors.toList());
    }

    static void click(View view) {
        view.performClick();
        // idle() after the click lets the handler's posted work, and any reload it starts, finish
        // before the caller asserts.
        idle();
    }

    static long relations(List<JsonObject> rows, String feedbackId) {
        // Counts the like or favourite rows of TEST_UID for this feedback; the tests expect 0 or
        // 1.
        return rows.stream().filter(r -> TEST_UID.equals(r.get("uid").getAsString())
                && feedbackId.equals(r.get("feedbackId").getAsString())).count();
    }

    @Test
    public void tabShowsTheHintAndTwoPagesByTabAndSwipeAndPlusOpensTheForm() {
        IndexMainActivity home = tab();
        // The first visit to the tab shows this hint as a dialog.
        assertEquals("点击右上方+号，说出你身边的不满意问题、不文明行为，树立多彩贵州、文明贵州、生态贵州的良好形象",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ViewPager pager = home.findViewById(R.id.myViewPager1);
        assertTrue(page(home, 0) instanceof FeedbackFragment);
        assertTrue(page(home, 1) instanceof MyFeedbackFragment);
        // Tapping the second radio button moves the pager to page 1.
        click(home.findViewById(R.id.radio1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // The swipe back is made through the pager. Idling 300 ms of looper clock lets the page
        // change finish and reach the radio group, which then checks radio0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((RadioButton) home.findViewById(R.id.radio0)).isChecked());
        // The plus icon opens the add-feedback form.
        click(home.findViewById(R.id.imageView1));
        assertEquals(FeedbackAddActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void unresolvedPageListsTheServersFeedbackWithItsRateAndOpensARow() {
        IndexMainActivity home = tab();
        Fragment page = page(home, 0);
        // The unresolved page lists every unsolved feedback of all areas, newest first.
        assertEquals(serverTitles(false, 0), titles(list(page)));
        assertEquals("问题回复率：50%", ((TextView) page.getView().findViewById(R.id.textView1)).getText().toString());
        ListView list = list(page);
        // Position 1 is the second-newest unsolved row, and the details screen receives that
        // Feedback as EXTRA_DATA.
        list.performItemClick(row(list, 1), 1, 1);
        com.andframe.h.f next = next(home);
        assertEquals(FeedbackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("乡村公路坑洼不平", next.getObject("EXTRA_DATA", Feedback.class).getFTitle());
    }

    @Test
    public void areaPopupListsTheAreasAndPickingOneReloadsThatAreaOnly() {
        Fragment page = page(tab(), 0);
        // selectArea opens a popup whose list holds one entry per location from LocationManager,
        // in the same order.
        click(page.getView().findViewById(R.id.selectArea));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView areas = popup.getContentView().findViewById(R.id.itemlistView);
        List<GZLocation> locations = LocationManager.getLocations();
        assertEquals(locations.size(), areas.getCount());
        assertEquals(locations.get(1).locationName, areas.getItemAtPosition(1));
        // This row is added after the page loaded, so it shows only if picking an area reloads
        // from the server.
        addFeedback("贵阳的第二个问题", null, 1, false, 1718000000000L);
        // Position 1 is the area with locationId "1", which matches the row just added.
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        idle();
        // The pick closes the popup. The list and the reply rate now cover area 1 only: two
        // unsolved rows in all, the new one among them.
        assertFalse(popup.isShowing());
        assertEquals(serverTitles(false, 1), titles(list(page)));
        assertEquals(2, titles(list(page)).size());
        assertEquals("问题回复率：33%", ((TextView) page.getView().findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void loadMoreAddsTheSecondPage() {
        // The dates 1719000000000L + i make 问题11 the newest of these rows. With ten rows to a
        // page, the first page then runs from 问题11 down to 问题2, as long as no other unsolved
        // feedback is newer.
        for (int i = 0; i < 12; i++) {
            addFeedback("问题" + i, null, 2, false, 1719000000000L + i);
        }
        IndexMainActivity home = tab();
        ListView list = list(page(home, 0));
        // The first load shows only the first ten rows.
        assertEquals(serverTitles(false, 0).subList(0, 10), titles(list));
        // The load-more footer asks for page 2, which appends the remaining rows, so the list then
        // matches all unsolved feedback.
        click(findText(list, "加载更多"));
        assertEquals(serverTitles(false, 0), titles(list));
    }

    static View findText(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        ((View) list.getParent()).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void resolvedPageListsTheServersResolvedFeedback() {
        Fragment page = page(tab(), 1);
        assertEquals(serverTitles(true, 0), titles(list(page)));
        // The rate line reads the same on both pages.
        assertEquals("问题回复率：50%", ((TextView) page.getView().findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void resolvedPageAfterAFailedLoadShowsTheEmptyViewAndAFailedPageIsAskedAgain() {
        // Points requests at an address the test expects to refuse them, so the page's first load,
        // made while tab() runs, fails. The property is restored right after.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        Fragment page = page(tab(), 1);
        System.setProperty("cpnews.server", server.baseUrl());
        // A failed first load leaves the empty view showing.
        assertTrue(page.getView().findViewById(R.id.module_nodata_layout).isShown());
        for (int i = 0; i < 12; i++) {
            addFeedback("已解决的问题" + i, null, 2, true, 1719000000000L + i);
        }
        // The new tab loads with the server reachable again, so the list holds the first ten
        // resolved rows.
        ListView list = list(page(tab(), 1));
        // This load-more fails: the list keeps its ten rows and the failed page is not counted as
        // read.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        click(findText(list, "加载更多"));
        System.setProperty("cpnews.server", server.baseUrl());
        assertEquals(serverTitles(true, 0).subList(0, 10), titles(list));
        // The next load-more asks for the same page again and appends the rest, so no row is
        // skipped.
        click(findText(list, "加载更多"));
        assertEquals(serverTitles(true, 0), titles(list));
    }

    @Test
    public void likeOnARowLikesThenUnlikesAndLoggedOutTellsToLogIn() throws Exception {
        ListView list = list(page(tab(), 0));
        // The test takes row 0 of the unresolved page to be the store's sixth feedback.
        String id = server.store.feedbacks.get(5).get("feedbackId").getAsString();
        // While logged out, a like only shows the log-in toast and adds no relation on the server.
        click(row(list, 0).findViewById(R.id.likeLayout));
        assertEquals("您还未登录，请先登录。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, relations(server.store.feedbackLikes, id));
        loginTest();
        // The tab is rebuilt after login so the rows load as the logged-in user.
        list = list(page(tab(), 0));
        click(row(list, 0).findViewById(R.id.likeLayout));
        // Like state is read from a freshly built row, and the server's store gains exactly one
        // like by TEST_UID.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkBox1)).isChecked());
        assertEquals(1, relations(server.store.feedbackLikes, id));
        // A second tap removes the like, both in the row and on the server.
        click(row(list, 0).findViewById(R.id.likeLayout));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkBox1)).isChecked());
        assertEquals(0, relations(server.store.feedbackLikes, id));
    }

    @Test
    public void favouriteOnARowIsListedUnderMyFollowsThenRemoved() throws Exception {
        loginTest();
        IndexMainActivity home = tab();
        ListView list = list(page(home, 1));
        // Row 0 of the resolved page is taken to be the store's first feedback.
        String id = server.store.feedbacks.get(0).get("feedbackId").getAsString();
        click(row(list, 0).findViewById(R.id.favLayout));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkBox2)).isChecked());
        assertEquals(1, relations(server.store.feedbackFavs, id));
        // UserFavActivity is built after the favourite is saved, so its list shows the feedback
        // only if the server returns it as a follow.
        UserFavActivity follows = Robolectric.buildActivity(UserFavActivity.class).setup().get();
        idle();
        ArrayList<View> found = new ArrayList<>();
        follows.getWindow().getDecorView().findViewsWithText(found, "小区门口路灯不亮", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        // The original list is still used after UserFavActivity was built; this second tap removes
        // the favourite.
        click(row(list, 0).findViewById(R.id.favLayout));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkBox2)).isChecked());
        assertEquals(0, relations(server.store.feedbackFavs, id));
    }

    @Test
    public void estimateOnARowOpensTheCommentScreenForIt() {
        IndexMainActivity home = tab();
        // Tapping estimateLayout on row 0 opens the comment screen, with that row's Feedback as
        // EXTRA_DATA.
        click(row(list(page(home, 0)), 0).findViewById(R.id.estimateLayout));
        com.andframe.h.f next = next(home);
        assertEquals(FeedbackEstimateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("学校周边交通拥堵", next.getObject("EXTRA_DATA", Feedback.class).getFTitle());
    }
}
