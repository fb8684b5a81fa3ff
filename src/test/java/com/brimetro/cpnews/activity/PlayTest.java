/*
 * Covers the play screens against the test server's store: details and the sign-up button, follow
 * and unfollow in the share dialog, the join form and its cancelling, the list of my plays with
 * paging, and sharing. play(id) fetches a play through the same API the app uses, as the logged-in
 * user or as nobody, and details opens the detail screen with it. joinForm and fill drive a
 * sign-up from the detail button through the form's submit, and testRow and row look rows up in
 * the store. testRow needs a login.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.model.Play;
import com.brimetro.cpnews.model.User;
import com.gengyun.wmb.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plays (活动): details, follow, sign-up and its cancelling, my plays, share. */
public class PlayTest extends ScreenTest {
    static final String OPEN_JOINED = "f0000000-0000-4000-8000-000000000001";
    static final String OPEN = "f0000000-0000-4000-8000-000000000002";
    static final String PAST_JOINED = "f0000000-0000-4000-8000-000000000003";

    /** The play as the server sends it to the logged-in user (or to nobody), as the lists hand it on. */
    static Play play(String id) throws Exception {
        User user = com.brimetro.cpnews.application.Application.getInstance().getLoginUser();
        // Logged out, the call passes empty uid and token, so the server answers as for nobody and
        // the joined state comes back unset.
        return ApiFactory.getJoinPlayApi().getPlayDetail(user == null ? "" : user.uid, user == null ? "" : user.token, id);
    }

    static PlayActDetailsActivity details(String id) throws Exception {
        return open(PlayActDetailsActivity.class, play(id));
    }

    /** Taps the share dialog's entry whose label contains the text. */
    static void tapShare(PlayActDetailsActivity details, String label) {
        // Opens a fresh share dialog on each call, so the labels reflect the current follow state.
        tap(details, R.id.titlebar_content_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is looked for anywhere under the dialog's decor view, not at a fixed child
        // position.
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by contains and taps the first hit, so 关注 also matches 已关注 when that entry
            // comes first. If no entry matches, an AssertionError names the label.
            if (String.valueOf(list.getAdapter().getItem(i)).contains(label)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no share entry " + label);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    static JsonObject row(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            // Rows without the key are skipped rather than failing on getAsString; the first
            // matching row wins, or null if none.
            if (row.has(key) && value.equals(row.get(key).getAsString())) return row;
        }
        return null;
    }

    static JsonObject testRow(List<JsonObject> rows, String playId) {
        for (JsonObject row : rows) {
            // Matches both the play and the logged-in user's uid, so other users' rows for the
            // same play are ignored; getLoginUser() must not be null.
            if (playId.equals(row.get("playId").getAsString()) && row.get("uid").getAsString().equals(
                    com.brimetro.cpnews.application.Application.getInstance().getLoginUser().uid)) return row;
        }
        return null;
    }

    @Test
    public void detailsShowTheServersPlayAndTheSignUpButtonOnlyWhenJoinable() throws Exception {
        loginTest();
        PlayActDetailsActivity joined = details(OPEN_JOINED);
        JsonObject seed = row(server.store.plays, "playId", OPEN_JOINED);
        // The title, date, location and department fields are compared with the seed row; the date
        // uses yyyy-MM-dd HH:mm in the device's default time zone.
        assertEquals(seed.get("title").getAsString(), text(joined, R.id.textView2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seed.get("date").getAsLong())),
                text(joined, R.id.textView4));
        assertEquals(seed.get("location").getAsString(), text(joined, R.id.textView6));
        assertEquals(seed.get("department").getAsString(), text(joined, R.id.textView8));
        // textView10 holds the joined count, 1 for the play the user joined and 0 for the open one
        // below.
        assertEquals("1", text(joined, R.id.textView10));
        assertEquals(View.VISIBLE, joined.findViewById(R.id.im_bgm).getVisibility());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.button1).getVisibility());
        assertEquals("取消参加", text(joined, R.id.button1));

        PlayActDetailsActivity open = details(OPEN);
        assertEquals(View.VISIBLE, open.findViewById(R.id.button1).getVisibility());
        assertEquals("参加", text(open, R.id.button1));
        assertEquals("0", text(open, R.id.textView10));

        PlayActDetailsActivity past = details(PAST_JOINED);
        // A past play hides the button as INVISIBLE, keeping its space, even though the user
        // joined it.
        assertEquals(View.INVISIBLE, past.findViewById(R.id.button1).getVisibility());
    }

    @Test
    public void followAndUnfollowFromTheShareDialogChangeTheServersFavourites() throws Exception {
        User user = loginTest();
        PlayActDetailsActivity details = details(OPEN_JOINED);
        tapShare(details, "关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following stores a favourite row for this user and play.
        assertNotNull(testRow(server.store.playFavs, OPEN_JOINED));
        List<JsonElement> favourites = new ArrayList<>();
        JsonObject in = new JsonObject();
        in.addProperty("uid", user.uid);
        in.addProperty("token", user.token);
        // Calls the store's own getFavPlayList handler with the user's uid and token to check the
        // follow is visible through that route; the new favourite must come first.
        server.store.call("/favoritePlay/getFavPlayList", in).getAsJsonArray().forEach(favourites::add);
        assertEquals(OPEN_JOINED, favourites.get(0).getAsJsonObject().get("playId").getAsString());

        // After following, the dialog's entry reads 已关注 and a tap unfollows.
        tapShare(details, "已关注");
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertNull(testRow(server.store.playFavs, OPEN_JOINED));
    }

    @Test
    public void loggedOutFollowAndSignUpOpenTheLogin() throws Exception {
        // No loginTest here, so play(OPEN) is fetched for nobody and both follow and sign-up must
        // send the user to the login screen.
        PlayActDetailsActivity details = details(OPEN);
        tapShare(details, "关注");
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(details));
        tap(details, R.id.button1);
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(details));
    }

    /**
     * The array is an out parameter: request[0] receives the intent the detail screen started,
     * which the caller later needs to hand a result back.
     */
    static PlayActJoinActivity joinForm(PlayActDetailsActivity details, com.andframe.h.f[] request) {
        tap(details, R.id.button1);
        request[0] = next(details);
        assertEquals(PlayActJoinActivity.class.getName(), request[0].getComponent().getClassName());
        // The form is built from that intent so it gets the same extra the detail screen passed.
        PlayActJoinActivity form = Robolectric.buildActivity(PlayActJoinActivity.class, request[0]).setup().get();
        // Lets the form's start-up work finish before fields are filled.
        idle();
        return form;
    }

    static void fill(Activity form, String name, String remark, String phone, String company) {
        ((EditText) form.findViewById(R.id.editText1)).setText(name);
        ((EditText) form.findViewById(R.id.editText2)).setText(remark);
        ((EditText) form.findViewById(R.id.editText3)).setText(phone);
        ((EditText) form.findViewById(R.id.editText4)).setText(company);
        // Submits after setting all four fields; the result shows as an alert dialog, read by
        // dialogMessage.
        tap(form, R.id.button1);
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signUpStoresTheFormAndTheDetailsShowThePlayJoined() throws Exception {
        loginTest();
        PlayActDetailsActivity details = details(OPEN);
        com.andframe.h.f[] request = new com.andframe.h.f[1];
        PlayActJoinActivity form = joinForm(details, request);
        // The name has spaces around it and must be stored trimmed; the remark ends up stored
        // under IDCard, the phone under mobile and the company under address.
        fill(form, " 张三 ", "带孩子", "13900000000", "市一中");
        assertEquals("报名成功", dialogMessage());
        JsonObject join = testRow(server.store.playJoins, OPEN);
        assertEquals("张三", join.get("name").getAsString());
        assertEquals("带孩子", join.get("IDCard").getAsString());
        assertEquals("13900000000", join.get("mobile").getAsString());
        assertEquals("市一中", join.get("address").getAsString());

        // Confirming the success dialog finishes the form with the new joinId as a result extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals(join.get("joinId").getAsString(), shadowOf(form).getResultIntent().getStringExtra("joinId"));
        // Hands that result to the detail screen as a started-for-result activity would, so its
        // button switches to the cancel label.
        shadowOf(details).receiveResult(request[0], shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("取消参加", text(details, R.id.button1));
        // Joined now: the button cancels this sign-up.
        tap(details, R.id.button1);
        assertNull(testRow(server.store.playJoins, OPEN));
    }

    @Test
    public void signUpWithAnEmptyFieldShowsTheFailureAndStoresNothing() throws Exception {
        loginTest();
        PlayActJoinActivity form = joinForm(details(OPEN), new com.andframe.h.f[1]);
        // Empty name, remark and company make the submit fail: the failure dialog shows, no row is
        // stored and the form stays open.
        fill(form, "", "", "13900000000", "");
        assertEquals("报名失败", dialogMessage());
        assertNull(testRow(server.store.playJoins, OPEN));
        assertTrue(!form.isFinishing());
    }

    @Test
    public void cancellingASignUpDropsItAndTheButtonSignsUpAgain() throws Exception {
        loginTest();
        PlayActDetailsActivity details = details(OPEN_JOINED);
        // For a play already joined, the button cancels at once with a toast and removes the join
        // row.
        tap(details, R.id.button1);
        assertEquals("取消参加成功", ShadowToast.getTextOfLatestToast());
        assertNull(testRow(server.store.playJoins, OPEN_JOINED));
        assertEquals("参加", text(details, R.id.button1));
        // After cancelling the button offers sign-up again and opens the join form.
        tap(details, R.id.button1);
        assertEquals(PlayActJoinActivity.class.getName(), nextScreen(details));
    }

    /** Joins the user to n more open plays, added to the server. */
    static void morePlays(User user, int n) {
        for (int i = 0; i < n; i++) {
            // Each extra play copies OPEN's row so it is joinable, with ids more-0, more-1 and so
            // on and titles to match.
            JsonObject play = row(server.store.plays, "playId", OPEN).deepCopy();
            play.addProperty("playId", "more-" + i);
            play.addProperty("title", "活动" + i);
            server.store.plays.add(play);
            JsonObject join = new JsonObject();
            join.addProperty("joinId", "more-join-" + i);
            join.addProperty("uid", user.uid);
            join.addProperty("playId", "more-" + i);
            // Each join gets a distinct at value, 1000 plus i, one per added play.
            join.addProperty("at", 1000L + i);
            server.store.playJoins.add(join);
        }
    }

    static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only Play items count; footers or other adapter items are skipped.
            if (item instanceof Play) titles.add(((Play) item).getTitle());
        }
        return titles;
    }

    @Test
    public void myPlaysListTheJoinedPlaysAndATapOpensTheDetails() throws Exception {
        loginTest();
        UserJoinActivity mine = open(UserJoinActivity.class, null);
        ListView list = (ListView) mine.findViewById(R.id.play_listview);
        // The user's two seeded joins appear in this order: the open play first, then PAST_JOINED.
        assertEquals(List.of("文明城市志愿服务启动仪式", "社区读书分享会"), rows(list));
        list.performItemClick(list.getChildAt(1), 1, 1);
        com.andframe.h.f intent = next(mine);
        assertEquals(PlayActDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAST_JOINED, intent.getObject("EXTRA_DATA", Play.class).getPlayId());
    }

    @Test
    public void myPlaysRefreshShowsTheServersNewListAndATapOpensItsRow() throws Exception {
        loginTest();
        UserJoinActivity mine = open(UserJoinActivity.class, null);
        ListView list = (ListView) mine.findViewById(R.id.play_listview);
        // The join is removed in the store only; the list changes only after onRefresh asks the
        // server again.
        server.store.playJoins.remove(testRow(server.store.playJoins, OPEN_JOINED));
        mine.onRefresh();
        idle();
        assertEquals(List.of("社区读书分享会"), rows(list));
        // After the refresh the remaining row sits at position 0 and still opens PAST_JOINED.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(PAST_JOINED, next(mine).getObject("EXTRA_DATA", Play.class).getPlayId());
    }

    @Test
    public void myPlaysLoadTheNextPageIntoTheShownList() throws Exception {
        // Two seeded joins plus twelve added make fourteen: the first page shows ten and onMore
        // must append the remaining four.
        morePlays(loginTest(), 12);
        UserJoinActivity mine = open(UserJoinActivity.class, null);
        ListView list = (ListView) mine.findViewById(R.id.play_listview);
        assertEquals(10, rows(list).size());
        mine.onMore();
        idle();
        assertEquals(14, rows(list).size());
        // The list's parent must stay visible after the next page is appended.
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
    }

    @Test
    public void sharingAPlaySendsItsShareUrlAtTheAddressSetting() throws Exception {
        // No login: sharing a play needs none.
        PlayActDetailsActivity details = details(OPEN);
        tapShare(details, "微信");
        // The share URL is the server base plus /newsapi/playWeb/getSharePlay/ and the play id.
        assertEquals(server.baseUrl() + "/newsapi/playWeb/getSharePlay/" + OPEN, ShareAction.last.targetUrl);
        assertEquals("全民健身环湖跑", ShareAction.last.title);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
