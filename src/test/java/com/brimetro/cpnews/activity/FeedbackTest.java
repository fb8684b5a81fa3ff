/*
 * Robolectric tests cover the feedback details screen, its comments, new reports with photos, the
 * user's own list and the area ranking, checking each against server.store rows or against the
 * feedback API read directly. feedback(id) fetches a Feedback the way the lists do, so details
 * open with the same like and favourite state a user would see. Helpers drain the main looper with
 * idle(); until() also sleeps real time for work that runs on other threads, such as uploads.
 * Tests that need a failed load point the cpnews.server property elsewhere for one step and then
 * restore server.baseUrl().
 */
package com.brimetro.cpnews.activity;

import static com.brimetro.cpnews.feedback.PeopleTabTest.TEST_UID;
import static com.brimetro.cpnews.feedback.PeopleTabTest.addFeedback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.h.f;
import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.feedback.PeopleTabTest;
import com.brimetro.cpnews.model.ExtraFeeback;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;
import com.gengyun.wmb.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A feedback's details and comments, new reports with photos, 我的反馈 and the ranking. */
public class FeedbackTest extends ScreenTest {
    /**
     * detailsShow reads server.store.feedbacks.get(0) as this feedback's row, so it has to stay
     * first in the seed.
     */
    static final String LAMP = "b0000000-0000-4000-8000-000000000001";

    /** The feedback as the lists hand it on (with the user's like and favourite). */
    static Feedback feedback(String id) throws Exception {
        User user = Application.getInstance().getLoginUser();
        // Logged out, the empty uid and token still fetch the lists, without any per-user state.
        String uid = user == null ? "" : user.uid, token = user == null ? "" : user.token;
        // Searches the unsolved list, then the solved one, one page of 99 from page 1; a feedback
        // beyond that is not found and throws an AssertionError carrying its id.
        for (boolean solved : new boolean[] {false, true}) {
            for (Feedback f : ApiFactory.getFeedbackApi().getFeedbackListByLocation(token, uid, 1, 99, "0", solved)) {
                if (id.equals(f.getFeedbackId())) {
                    return f;
                }
            }
        }
        throw new AssertionError(id);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Copying the intent keeps the caller's one reusable, as the reopen test depends on.
        T activity = Robolectric.buildActivity(screen, new Intent(intent)).setup().get();
        idle();
        return activity;
    }

    static void confirm() {
        // Presses the positive button of the most recent dialog; it throws if no dialog has been
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through getView with no recycled view, so rows that are not on
            // screen are read too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Up to 100 rounds of idle plus 50 ms, about five seconds, before the final assert fails.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static void loadMore(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the phrase, ignoring case, and the first
        // match is clicked; with no match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, "加载更多", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    static int background(View view) {
        // Gives the drawable resource that the background was inflated from, so it compares with
        // R.drawable constants.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The stand-in's comments on the feedback, newest first. */
    static List<JsonObject> comments(String feedbackId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : server.store.feedbackComments) {
            if (feedbackId.equals(c.get("feedbackId").getAsString())) {
                rows.add(c);
            }
        }
        // Newest first by commentDate, the order the screens are expected to show.
        rows.sort((a, b) -> Long.compare(b.get("commentDate").getAsLong(), a.get("commentDate").getAsLong()));
        return rows;
    }

    static FeedbackDetailsActivity details(String id, boolean menu) throws Exception {
        f intent = new f(RuntimeEnvironment.getApplication(), FeedbackDetailsActivity.class);
        intent.a("EXTRA_DATA", feedback(id));
        if (menu) {
            // showMenu is set only when menu is true, so details(id, false) opens the screen
            // without it.
            intent.a("showMenu", Boolean.valueOf(true));
        }
        return start(FeedbackDetailsActivity.class, intent);
    }

    @Test
    public void detailsShowTheFeedbackItsReplyPicturesAndFirstComments() throws Exception {
        FeedbackDetailsActivity details = details(LAMP, false);
        JsonObject lamp = server.store.feedbacks.get(0);
        assertEquals(lamp.get("content").getAsString(), text(details, R.id.textView4));
        assertEquals(lamp.get("department").getAsString(), text(details, R.id.textView11));
        assertEquals(lamp.get("replyContent").getAsString(), text(details, R.id.textView12));
        // The seed gives this feedback two comments and one picture.
        assertEquals("2人评论", text(details, R.id.textView10));
        assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.imgLayout)).getChildCount());
        assertEquals(List.of(comments(LAMP).get(0).get("commentContent").getAsString(),
                comments(LAMP).get(1).get("commentContent").getAsString()), rows(details.findViewById(R.id.ListView1), R.id.textView2));
    }

    static long relations(List<JsonObject> rows, String feedbackId) {
        // Counts rows of every user for the feedback, so a leftover row of any user shows up.
        return rows.stream().filter(r -> feedbackId.equals(r.get("feedbackId").getAsString())).count();
    }

    @Test
    public void detailsLikeUnlikeFavouriteUnfavouriteAndTheMenuRemovesTheFavourite() throws Exception {
        loginTest();
        String id = "b0000000-0000-4000-8000-000000000002";
        FeedbackDetailsActivity details = details(id, true);
        // `test` already holds this feedback as a favourite, so the first favourite tap below
        // removes it.
        assertTrue(((android.widget.CheckBox) details.findViewById(R.id.checkBox2)).isChecked());
        tap(details, R.id.likeLayout);
        assertEquals("1人点赞", text(details, R.id.textView8));
        assertEquals(1, relations(server.store.feedbackLikes, id));
        tap(details, R.id.likeLayout);
        assertEquals("0人点赞", text(details, R.id.textView8));
        assertEquals(0, relations(server.store.feedbackLikes, id));
        tap(details, R.id.favLayout);
        // Trace: a favourite of 1 becomes 0 on the first tap and 1 on the second, then the menu's
        // cancel takes it back to 0.
        assertEquals("0人收藏", text(details, R.id.textView9));
        assertEquals(0, relations(server.store.feedbackFavs, id));
        tap(details, R.id.favLayout);
        assertEquals(1, relations(server.store.feedbackFavs, id));
        tap(details, R.id.titlebar_content_share);
        assertEquals("取消关注？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        assertEquals("0人收藏", text(details, R.id.textView9));
        assertEquals(0, relations(server.store.feedbackFavs, id));
    }

    @Test
    public void detailsReopenedFromTheSameRowUnlikeAndUnfavourite() throws Exception {
        loginTest();
        // The same intent, and so the same Feedback extra, opens both screens; the asserts require
        // the second pair of taps to undo the first rather than repeat them.
        f row = new f(RuntimeEnvironment.getApplication(), FeedbackDetailsActivity.class);
        row.a("EXTRA_DATA", feedback(LAMP));
        FeedbackDetailsActivity first = start(FeedbackDetailsActivity.class, row);
        tap(first, R.id.likeLayout);
        tap(first, R.id.favLayout);
        FeedbackDetailsActivity again = start(FeedbackDetailsActivity.class, row);
        tap(again, R.id.likeLayout);
        tap(again, R.id.favLayout);
        assertEquals("0人点赞", text(again, R.id.textView8));
        assertEquals(0, relations(server.store.feedbackLikes, LAMP));
        assertEquals(0, relations(server.store.feedbackFavs, LAMP));
    }

    @Test
    public void ratingTheReplyAsksThenStoresAndShowsItOnlyForTheOwner() throws Exception {
        loginTest();
        FeedbackDetailsActivity mine = details("b0000000-0000-4000-8000-000000000003", false);
        // Feedback 3 belongs to `test`, so its rating is accepted.
        tap(mine, R.id.textView6);
        assertEquals("对本次反馈回复满意吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        // The third stored feedback is the one rated, and its satisfaction becomes "1".
        assertEquals("1", server.store.feedbacks.get(2).get("satisfaction").getAsString());
        assertEquals(R.drawable.bt_tv_outline_green, background(mine.findViewById(R.id.textView6)));
        FeedbackDetailsActivity other = details("b0000000-0000-4000-8000-000000000005", false);
        // Feedback 5 belongs to someone else: confirming brings the failure toast and leaves its
        // stored satisfaction at "2".
        tap(other, R.id.textView6);
        confirm();
        assertEquals("操作失败，或不是本人的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.store.feedbacks.get(4).get("satisfaction").getAsString());
    }

    @Test
    public void inlineReplyIsStoredAsACommentAndShown() throws Exception {
        loginTest();
        FeedbackDetailsActivity details = details(LAMP, false);
        ((EditText) details.findViewById(R.id.editText1)).setText("我也遇到了");
        tap(details, R.id.button2);
        // The newest comment is the one just sent, so it heads both the stored list and the
        // screen's list.
        JsonObject stored = comments(LAMP).get(0);
        assertEquals("我也遇到了", stored.get("commentContent").getAsString());
        assertEquals(TEST_UID, stored.get("userId").getAsString());
        assertEquals("我也遇到了", rows(details.findViewById(R.id.ListView1), R.id.textView2).get(0));
        assertEquals("3人评论", text(details, R.id.textView10));
    }

    /** A photo through SelectPhotoActivity, the gallery answering as the device does. */
    static void addPhoto(FeedbackAddActivity add) throws Exception {
        tap(add, R.id.addImg);
        Intent select = shadowOf(add).getNextStartedActivity();
        SelectPhotoActivity picker = start(SelectPhotoActivity.class, select);
        tap(picker, R.id.bt_pick_photo);
        // A real 40 by 30 PNG in the cache is used because the report later uploads the file at
        // that path.
        File file = File.createTempFile("picked", ".png", add.getCacheDir());
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = new Intent().setData(Uri.fromFile(file));
        // Answers the gallery request, which finishes the picker; its result is then passed on to
        // the report screen as its own result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, gallery);
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void newReportWithPhotosIsStoredWithWhatWasTypedAndTheUploadedPictures() throws Exception {
        loginTest();
        FeedbackAddActivity add = open(FeedbackAddActivity.class, null);
        ((EditText) add.findViewById(R.id.editText1)).setText("路灯坏了三天");
        ((EditText) add.findViewById(R.id.editText5)).setText("红花岗区中华路");
        ((EditText) add.findViewById(R.id.editText2)).setText("13800000009");
        ((EditText) add.findViewById(R.id.editText4)).setText("a@b.cn");
        tap(add, R.id.editText3);
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.itemlistView);
        // Picks row 7 of the area popup, which the report stores as its location.
        areas.performItemClick(areas.getAdapter().getView(7, null, areas), 7, 7);
        addPhoto(add);
        addPhoto(add);
        int before = server.store.feedbacks.size();
        // Each photo view's tag holds the file path; renaming the second file away makes the first
        // submit fail.
        File second = new File((String) add.imageViews.get(1).getTag());
        File kept = new File(second.getPath() + ".kept");
        assertTrue(second.renameTo(kept));
        tap(add, R.id.button1);
        // The upload runs off the main looper, so until() waits in real time for the failure
        // toast.
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is stored when an upload fails, and the form stays open for another try.
        assertEquals(before, server.store.feedbacks.size());
        assertTrue(kept.renameTo(second));
        tap(add, R.id.button1);
        until(() -> server.store.feedbacks.size() > before && add.isFinishing());
        JsonObject stored = server.store.feedbacks.get(0);
        // The fields map as editText1 to fTitle, editText5 to content, editText2 to fContact and
        // editText4 to fName.
        assertEquals("路灯坏了三天", stored.get("fTitle").getAsString());
        assertEquals("红花岗区中华路", stored.get("content").getAsString());
        assertEquals("13800000009", stored.get("fContact").getAsString());
        assertEquals("a@b.cn", stored.get("fName").getAsString());
        assertEquals("遵义市", stored.get("location").getAsString());
        assertEquals(TEST_UID, stored.get("uid").getAsString());
        assertEquals(2, stored.getAsJsonArray("picUrls").size());
        for (com.google.gson.JsonElement url : stored.getAsJsonArray("picUrls")) {
            // Each picture URL's last path segment names a file that the server now holds.
            assertNotNull(url.getAsString(), server.store.file(url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1)));
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        UserFeedbackActivity mine = open(UserFeedbackActivity.class, null);
        assertEquals("路灯坏了三天", rows(mine.findViewById(R.id.play_listview), R.id.textView1).get(0));
    }

    @Test
    public void reportFormChecksShowTheirMessages() throws Exception {
        FeedbackAddActivity add = open(FeedbackAddActivity.class, null);
        int before = server.store.feedbacks.size();
        tap(add, R.id.button1);
        // An empty form is refused before anything is sent.
        assertEquals("提交失败：反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.feedbacks.size());
        for (int i = 0; i < 9; i++) {
            addPhoto(add);
        }
        // After nine photos, the add button only shows a toast and starts no picker.
        tap(add, R.id.addImg);
        assertEquals("最多上传9张图片哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void selectPhotoReturnsTheGalleryPictureOrTheCroppedCameraPicture() throws Exception {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class);
        SelectPhotoActivity gallery = start(SelectPhotoActivity.class, ask);
        tap(gallery, R.id.bt_pick_photo);
        Uri picked = Uri.fromFile(new File(gallery.getCacheDir(), "p.png"));
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Without crop, the gallery's URI is returned unchanged.
        assertEquals(picked, shadowOf(gallery).getResultIntent().getData());

        // The camera path writes to external storage, so the state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectPhotoActivity camera = start(SelectPhotoActivity.class, new Intent(ask).putExtra("crop", true));
        tap(camera, R.id.bt_take_photo);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop works on the camera's output file, so the crop intent's data is the URI the
        // capture was asked to write to.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        assertTrue(camera.isFinishing());
        assertEquals(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(camera).getResultIntent().getData());
        // A crop result with no intent or an empty one still finishes with the crop's output URI.
        for (Intent bare : new Intent[] {null, new Intent()}) {
            SelectPhotoActivity cropped = start(SelectPhotoActivity.class, new Intent(ask).putExtra("crop", true));
            tap(cropped, R.id.bt_take_photo);
            shadowOf(cropped).receiveResult(shadowOf(cropped).getNextStartedActivity(), Activity.RESULT_OK, null);
            crop = shadowOf(cropped).getNextStartedActivity();
            shadowOf(cropped).receiveResult(crop, Activity.RESULT_OK, bare);
            assertTrue(cropped.isFinishing());
            assertEquals(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(cropped).getResultIntent().getData());
        }

        SelectPhotoActivity closed = start(SelectPhotoActivity.class, ask);
        // Tapping outside the buttons closes the picker with RESULT_CANCELED.
        tap(closed, R.id.dialog_layout);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void myFeedbackListsTheUsersOwnPagedWithItsMarksAndOpensOne() throws Exception {
        loginTest();
        for (int i = 0; i < 10; i++) {
            // Ten newer own reports fill the first page, and one solved report of another user
            // must never appear.
            addFeedback("我的问题" + i, TEST_UID, 3, false, 1719000000000L + i);
        }
        addFeedback("别人的已解决问题", "90000000-0000-4000-8000-000000000002", 3, true, 1719500000000L);
        UserFeedbackActivity mine = open(UserFeedbackActivity.class, null);
        ListView list = mine.findViewById(R.id.play_listview);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("我的问题9", rows(list, R.id.textView1).get(0));
        loadMore(mine);
        assertTrue(list.isShown());
        // Rows 9 to 12 are the oldest added report followed by the seeded ones `test` owns, so the
        // other user's report is left out.
        assertEquals(List.of("我的问题0", "学校周边交通拥堵", "小区门口路灯不亮", "菜市场周边占道经营"),
                rows(list, R.id.textView1).subList(9, 13));
        View lamp = list.getAdapter().getView(11, null, list);
        // Row 11 is the solved feedback LAMP and row 10 an unsolved one, each with its own status
        // drawable.
        assertEquals(R.drawable.img_que_slove, background(lamp.findViewById(R.id.listitem_play_img)));
        assertEquals(R.drawable.img_que_unslove, background(list.getAdapter().getView(10, null, list).findViewById(R.id.listitem_play_img)));
        list.performItemClick(lamp, 11, 11);
        f next = next(mine);
        assertEquals(FeedbackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LAMP, next.getObject("EXTRA_DATA", Feedback.class).getFeedbackId());
        addFeedback("刚提交的问题", TEST_UID, 3, false, 1720000000000L);
        // A refresh starts again from page one, so the count goes back to ten with the newest
        // report first.
        mine.onRefresh();
        idle();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("刚提交的问题", rows(list, R.id.textView1).get(0));
    }

    static List<String> names(List<ExtraFeeback> rows) {
        List<String> names = new ArrayList<>();
        for (ExtraFeeback row : rows) {
            names.add(row.getLocationName());
        }
        return names;
    }

    @Test
    public void rankingListsTheAreasByTheServerAsThePageThatOpensItAsks() throws Exception {
        for (int index : new int[] {0, 1}) {
            com.brimetro.cpnews.activity.IndexMainActivity home = PeopleTabTest.tab();
            PeopleTabTest.page(home, index).getView().findViewById(R.id.button1).performClick();
            LocationReplyArrayActivity ranking = start(LocationReplyArrayActivity.class, next(home));
            // Page index 1 asks for the ranking with true and index 0 with false, and the list has
            // to match the API's answer for that flag.
            List<ExtraFeeback> expected = ApiFactory.getFeedbackApi().getAllFeedbackPrecents("", "", index == 1);
            ListView list = ranking.findViewById(R.id.play_listview);
            assertEquals(names(expected), rows(list, R.id.textView1));
            View first = list.getAdapter().getView(0, null, list);
            assertEquals(expected.get(0).getPost() + "", ((TextView) first.findViewById(R.id.textView2)).getText().toString());
            assertEquals(expected.get(0).getReply() + "", ((TextView) first.findViewById(R.id.textView3)).getText().toString());
        }
        // The two flags give different orders, so the loop above could not pass with the flag
        // ignored.
        assertNotEquals(names(ApiFactory.getFeedbackApi().getAllFeedbackPrecents("", "", true)),
                names(ApiFactory.getFeedbackApi().getAllFeedbackPrecents("", "", false)));
    }

    @Test
    public void rankingLoadMoreAfterAFailedLoadFetchesTheRanking() throws Exception {
        // The ranking opens while the server setting points elsewhere, so its first load fails.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        LocationReplyArrayActivity ranking = open(LocationReplyArrayActivity.class, null);
        System.setProperty("cpnews.server", server.baseUrl());
        // A fresh page-1 load task, run after the address is restored, has to fill the whole
        // ranking.
        ranking.a(new LocationReplyLoadTask(ranking, 1, false));
        idle();
        assertEquals(names(ApiFactory.getFeedbackApi().getAllFeedbackPrecents("", "", false)),
                rows(ranking.findViewById(R.id.play_listview), R.id.textView1));
    }

    @Test
    public void commentsScreenListsAllCommentsPaged() throws Exception {
        String id = "b0000000-0000-4000-8000-000000000004";
        for (int i = 0; i < 23; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("commentId", "c" + i);
            c.addProperty("feedbackId", id);
            c.addProperty("userName", "小明");
            c.addProperty("commentContent", "评论" + i);
            // Dates rise with i, so 评论22 is the newest and comes first.
            c.addProperty("commentDate", 1719000000000L + i);
            server.store.feedbackComments.add(c);
        }
        CommentActivity comments = open(CommentActivity.class, feedback(id));
        ListView list = comments.findViewById(R.id.ListView1);
        assertEquals("评论22", rows(list, R.id.textView2).get(0));
        assertEquals(10, list.getAdapter().getCount());
        loadMore(comments);
        // Pages of ten: 23 comments load as 10, 20, then 23.
        assertEquals(20, list.getAdapter().getCount());
        loadMore(comments);
        assertEquals(23, list.getAdapter().getCount());
        assertEquals("评论0", rows(list, R.id.textView2).get(22));
        // The newest comment copies the last stored one so its other fields carry over, and gets a
        // later date.
        JsonObject newest = server.store.feedbackComments.get(server.store.feedbackComments.size() - 1).deepCopy();
        newest.addProperty("commentId", "c23");
        newest.addProperty("commentContent", "最新评论");
        newest.addProperty("commentDate", 1720000000000L);
        server.store.feedbackComments.add(newest);
        comments.onRefresh();
        idle();
        // A refresh drops to the first page of ten, headed by the new comment.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("最新评论", rows(list, R.id.textView2).get(0));
    }

    @Test
    public void commentWrittenFromTheCommentsScreenIsStoredAndShownOnReturn() throws Exception {
        loginTest();
        CommentActivity comments = open(CommentActivity.class, feedback(LAMP));
        tap(comments, R.id.button2);
        Intent ask = shadowOf(comments).getNextStartedActivityForResult().intent;
        FeedbackEstimateActivity estimate = start(FeedbackEstimateActivity.class, ask);
        EditText input = estimate.findViewById(R.id.editText1);
        input.setText("好的");
        // Gives the screen a focused view, as a real tap into the field would, before the send is
        // tapped.
        shadowOf(estimate).setCurrentFocus(input);
        tap(estimate, R.id.textView11);
        assertEquals("好的", comments(LAMP).get(0).get("commentContent").getAsString());
        assertTrue(estimate.isFinishing());
        shadowOf(comments).receiveResult(ask, shadowOf(estimate).getResultCode(), shadowOf(estimate).getResultIntent());
        idle();
        assertEquals("好的", rows(comments.findViewById(R.id.ListView1), R.id.textView2).get(0));

        Feedback lamp = feedback(LAMP);
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        // This screen's own load fails, so its list starts empty.
        CommentActivity offline = open(CommentActivity.class, lamp);
        System.setProperty("cpnews.server", server.baseUrl());
        tap(offline, R.id.button2);
        shadowOf(offline).receiveResult(shadowOf(offline).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(estimate).getResultIntent());
        idle();
        // The list holds only the returned comment, so the result is added as it comes back rather
        // than by reloading from the server, which was restored and holds three comments.
        assertEquals(List.of("好的"), rows(offline.findViewById(R.id.ListView1), R.id.textView2));
    }

    @Test
    public void commentScreenChecksItsInputAndABackgroundTapClosesIt() throws Exception {
        FeedbackEstimateActivity estimate = open(FeedbackEstimateActivity.class, feedback(LAMP));
        // Logged out, sending is refused with a toast.
        tap(estimate, R.id.textView11);
        assertEquals("你还没登录耶", ShadowToast.getTextOfLatestToast());
        loginTest();
        estimate = open(FeedbackEstimateActivity.class, feedback(LAMP));
        tap(estimate, R.id.textView11);
        assertEquals("你没输入内容哦", ShadowToast.getTextOfLatestToast());
        // A tap on the background closes the screen with RESULT_CANCELED.
        tap(estimate, R.id.RelativeLayout1);
        assertTrue(estimate.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(estimate).getResultCode());
        // LAMP still has only its two seeded comments, so neither refused send was stored.
        assertEquals(2, comments(LAMP).size());
    }
}
