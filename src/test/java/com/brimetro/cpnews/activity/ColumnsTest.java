/*
 * Robolectric tests cover the column subscribe screen opened from the news tab's ＋. Each test taps
 * cells between the user grid and the other grid, presses back, then checks that three places
 * agree: ColumnService's local lists, the server's per-uid store and the news tab's column strip.
 * Logged-in tests start with loginTest() or loginOnScreen(), while logged-out tests start straight
 * from HomeTest.home(). The static helpers turn a GridView or a Column list into a list of names,
 * so one assertEquals checks both content and order.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.channel.ChannelItem;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.receive.Column;
import com.gengyun.wmb.R;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Column subscription: the subscribe screen, its saving, and the columns following the login. */
public class ColumnsTest extends ScreenTest {
    /**
     * The server's saved list for user `test` is read and removed under this key, so it has to be
     * the uid that logging in as `test` yields.
     */
    static final String TEST_UID = "90000000-0000-4000-8000-000000000001";

    /**
     * Reads names in adapter order by casting every item to ChannelItem, so an adapter holding any
     * other item type fails here with a ClassCastException.
     */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ChannelItem) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Has the same shape as the GridView overload, so a saved list and a grid compare with one
     * assertEquals.
     */
    static List<String> names(List<Column> columns) {
        List<String> names = new ArrayList<>();
        columns.forEach(c -> names.add(c.columnName));
        return names;
    }

    /** A tap on a grid cell, then the fly animation to its end. */
    static void tap(GridView grid, int position) {
        // The position is passed as both the index and the id, and getChildAt(position) assumes
        // the grid's visible children start at adapter position 0, which holds for these short
        // grids.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // One second of looper time has to outlast the move; with a longer animation the grids
        // would be asserted while the item is still between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The news tab's ＋ opens the subscribe screen for request 10, as the app starts it. */
    static IntentForResult subscribe(IndexMainActivity home) {
        // The screen has to be started for a result: getNextStartedActivityForResult returns null
        // otherwise, and the caller then fails on request.requestCode.
        home.findViewById(R.id.news_tab_subscribe).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void movesBothWaysThenBackSaveBothListsAndTheServersCopyAndTheNewsTabShowsThem() throws Exception {
        loginTest();
        IndexMainActivity home = HomeTest.home();
        IntentForResult request = subscribe(home);
        assertEquals(10, request.requestCode);
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class, request.intent).setup().get();
        assertEquals(List.of("头条", "本地", "时政", "财经"), names(screen.userGrid));
        assertEquals(List.of("社会", "文旅"), names(screen.otherGrid));
        // Trace: user [头条,本地,时政,财经] and other [社会,文旅]; tapping other 0 appends 社会 to the user grid
        // and leaves other [文旅].
        tap(screen.otherGrid, 0);
        // Tapping user 2 (时政) moves it to the end of the other grid, giving user [头条,本地,财经,社会] and
        // other [文旅,时政].
        tap(screen.userGrid, 2);
        assertEquals(List.of("头条", "本地", "财经", "社会"), names(screen.userGrid));
        assertEquals(List.of("文旅", "时政"), names(screen.otherGrid));
        screen.onBackPressed();
        // Back starts the save, and idle lets its queued work and the server request finish before
        // the lists are read.
        idle();
        assertEquals(List.of("头条", "本地", "财经", "社会"), names(ColumnService.getUserColumns()));
        assertEquals(List.of("文旅", "时政"), names(ColumnService.getOtherColumns()));
        List<String> onServer = new ArrayList<>();
        for (JsonElement c : server.store.userColumns.get(TEST_UID)) {
            onServer.add(c.getAsJsonObject().get("columnName").getAsString());
        }
        // The server copy lacks the two leading columns 头条 and 本地 and holds only the user's own
        // choices after them; the one-column test below shows the reverse, where a saved [财经]
        // comes back as 头条, 本地, 财经.
        assertEquals(List.of("财经", "社会"), onServer);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // receiveResult matches the pending request by its intent, so passing request.intent hands
        // RESULT_OK and the screen's result intent to the home screen under request code 10.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        assertEquals(List.of("头条", "本地", "财经", "社会"), HomeTest.texts(home.findViewById(R.id.news_tab_columns)));
    }

    @Test
    public void backWithoutAChangeSavesNothing() throws Exception {
        loginTest();
        // With the server entry removed, any save would create it again, and the last assert
        // detects that.
        server.store.userColumns.remove(TEST_UID);
        // Seeds a one-column other list, so a re-save on back would write [文旅] again.
        ColumnService.saveOtherColumns(List.of(new Column("c0000000-0000-4000-8000-000000000004", "文旅")));
        SubscribeActivity screen = open(SubscribeActivity.class, null);
        assertEquals(List.of("文旅"), names(screen.otherGrid));
        // were back to save, it would write the other grid's list again
        ColumnService.saveOtherColumns(new ArrayList<Column>());
        screen.onBackPressed();
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The other list stays empty, so back did not write the grid's list over the one cleared
        // above.
        assertEquals(0, ColumnService.getOtherColumns().size());
        assertFalse(server.store.userColumns.containsKey(TEST_UID));
    }

    @Test
    public void loggedOutTheOtherGridHoldsTheServersColumnsLessTheNewUsersAndAMoveStaysOnThePhone() {
        IndexMainActivity home = HomeTest.home();
        // Logged out, the news tab shows the default list that the other grid's contents are
        // checked against next.
        assertEquals(List.of("头条", "本地", "时政", "社会"), HomeTest.texts(home.findViewById(R.id.news_tab_columns)));
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class, subscribe(home).intent).setup().get();
        // The other grid holds the server's columns minus the four default ones, here 财经 and 文旅.
        assertEquals(List.of("财经", "文旅"), names(screen.otherGrid));
        // Tapping index 1 (文旅) appends it to the user list, as the next assert shows.
        tap(screen.otherGrid, 1);
        screen.onBackPressed();
        idle();
        assertEquals(List.of("头条", "本地", "时政", "社会", "文旅"), names(ColumnService.getUserColumns()));
        assertEquals(List.of("财经"), names(ColumnService.getOtherColumns()));
        // The store still holds only the single entry it started with, so the logged-out save
        // stayed on the phone.
        assertEquals(1, server.store.userColumns.size());
    }

    /** Logs test in through the login screen. */
    static void loginOnScreen() {
        // Drives the real login form rather than loginTest(), so the columns are loaded the same
        // way a user's login loads them.
        UserLoginNewActivity login = open(UserLoginNewActivity.class, null);
        ((EditText) login.findViewById(R.id.userlogin_username)).setText("test");
        ((EditText) login.findViewById(R.id.userlogin_password)).setText("123456");
        login.findViewById(R.id.userlogin_submit).performClick();
        // Lets the login request and the column load that follows it finish before the callers
        // assert.
        idle();
    }

    @Test
    public void afterLoggingInTheNewsTabShowsTheUsersColumnsFromTheServer() {
        IndexMainActivity home = HomeTest.home();
        loginOnScreen();
        // The home screen was created before the login and is refreshed in place with the server's
        // list for `test`.
        assertEquals(List.of("头条", "本地", "时政", "财经"), HomeTest.texts(home.findViewById(R.id.news_tab_columns)));
        assertEquals(List.of("社会", "文旅"), names(ColumnService.getOtherColumns()));
    }

    @Test
    public void aSavedListOfOneColumnIsAppliedAtTheLogin() throws Exception {
        User user = loginTest();
        // Writes a one-column list straight through the API, then clears the local login so
        // loginOnScreen() logs in again and fetches that list.
        ApiFactory.getColumnApi().saveUserColumns(user.uid, user.token, List.of(new Column("c0000000-0000-4000-8000-000000000003", "财经")));
        Application.getInstance().setLoginUser(null);
        IndexMainActivity home = HomeTest.home();
        loginOnScreen();
        // The two leading columns are always shown ahead of the saved choice, so [财经] becomes 头条,
        // 本地, 财经.
        assertEquals(List.of("头条", "本地", "财经"), HomeTest.texts(home.findViewById(R.id.news_tab_columns)));
    }

    @Test
    public void afterRegisteringTheColumnsAreReloadedForTheNewUser() {
        // Saves a local list before home opens, and 151 shows the same two leading columns put in
        // front of it locally too.
        ColumnService.saveUserColumns(List.of(new Column("c0000000-0000-4000-8000-000000000003", "财经"),
                new Column("c0000000-0000-4000-8000-000000000004", "文旅")));
        IndexMainActivity home = HomeTest.home();
        assertEquals(List.of("头条", "本地", "财经", "文旅"), HomeTest.texts(home.findViewById(R.id.news_tab_columns)));
        UserRegisterActivity register = open(UserRegisterActivity.class, null);
        ((EditText) register.findViewById(R.id.userregister_username)).setText("newreader");
        ((EditText) register.findViewById(R.id.userregister_password)).setText("abcdef");
        ((EditText) register.findViewById(R.id.userregister_confirm)).setText("abcdef");
        register.findViewById(R.id.userregister_submit).performClick();
        // Registering logs the new user in, after which the tab falls back to the defaults shown
        // logged out.
        idle();
        assertEquals(List.of("头条", "本地", "时政", "社会"), HomeTest.texts(home.findViewById(R.id.news_tab_columns)));
    }
}
