/*
 * Drives the scene-post screens under Robolectric against the shared test server from ScreenTest,
 * and checks both what each screen shows and what lands in server.store. The helpers play the
 * device's part. device fills a fake MediaStore with real PNG files grouped into albums.
 * addPicture taps a grid's add cell and then a popup button. camera, or gallery with pick and
 * done, carries a picture choice back into the screen as an activity result. Tests that upload
 * press the publish button and then poll with waitFor, because uploads finish off the main looper;
 * uploaded then proves each stored picture URL names a file the server holds.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.imageselector.ImageBucketActivity;
import com.brimetro.cpnews.model.receive.SceneNews;
import com.gengyun.wmb.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Scene posts (微活动): view, praise, favourite, share, pictures, publish and report. */
public class ScenePostTest extends ScreenTest {
    /**
     * LOTUS and MARKET are snid values of rows in server.store.scenes. The trailing notes record
     * what the tests rely on: each row's owner, its picture count, and whether the test user has
     * favourited it.
     */
    static final String LOTUS = "e0000000-0000-4000-8000-000000000001"; // test's, 2 pictures
    static final String MARKET = "e0000000-0000-4000-8000-000000000003"; // xiaoming's, 1 picture, test's favourite

    /**
     * Searches the server's scene rows in order for the given snid and returns null when none
     * matches, so callers that chain get() on the result assume the id exists.
     */
    static JsonObject scene(String snid) {
        for (JsonObject row : server.store.scenes) {
            if (snid.equals(row.get("snid").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Polls at most 400 times with 25 ms sleeps, about ten seconds. Each round drains the main
     * looper with idle(), so results posted back from background uploads get delivered. The final
     * assert fails with "timed out" if done is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Writes a solid-colour 40x30 PNG to file, creating any missing parent directories first, and
     * returns the same file so calls can be chained.
     */
    static File png(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's images: album i ("相册i") holds counts[i] pictures. */
    static void device(int... counts) throws IOException {
        // Each picture becomes a real file named album-index under the app's files dir. For
        // example, device(2, 1) writes dcim/0-0.png, dcim/0-1.png and dcim/1-0.png, and makes one
        // row per file pairing its path with "相册0" or "相册1".
        List<Object[]> rows = new ArrayList<>();
        for (int album = 0; album < counts.length; album++) {
            for (int i = 0; i < counts[album]; i++) {
                File file = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim/" + album + "-" + i + ".png"));
                rows.add(new Object[] {file.getAbsolutePath(), "相册" + album});
            }
        }
        // Only the DATA and BUCKET_DISPLAY_NAME columns exist, so a query that reads any other
        // column from this cursor gets no such column.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        rows.forEach(cursor::addRow);
        // Registered under MediaStore.AUTHORITY, so every media-store query returns this one
        // cursor and ignores uri, projection, selection and order. Because the same cursor object
        // is returned each time, its position is shared between queries. The remaining provider
        // methods do nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Taps the grid's add cell, then the popup's camera or gallery button: what the screen started. */
    static Intent addPicture(Activity screen, int gridId, int buttonId) {
        // Assumes the add cell is child 0, which holds while the grid has no pictures, and that
        // tapping it shows a PopupWindow holding buttonId.
        GridView grid = screen.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(buttonId).performClick();
        // Runs the click's queued work before reading what was started. getNextStartedActivity
        // returns null if the button started nothing.
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The camera answers as the device does: a photo in the file the app named. */
    static void camera(Activity screen, int gridId, int buttonId) throws IOException {
        // The capture intent's EXTRA_OUTPUT uri names where the screen expects the photo. Writing
        // a PNG there before delivering RESULT_OK with an empty intent behaves as a real camera
        // does when an output file is given.
        Intent capture = addPicture(screen, gridId, buttonId);
        png(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();
    }

    static ImageBucketActivity gallery(Activity screen, int gridId, int buttonId) {
        // Checks that the gallery button started ImageBucketActivity. The activity is then built
        // from that same intent, so its getIntent() is the intent that done() later reports back
        // on.
        Intent intent = addPicture(screen, gridId, buttonId);
        assertEquals(ImageBucketActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageBucketActivity.class, intent).setup().get();
    }

    /** Opens the album, taps its first count images, goes back to the albums. */
    static void pick(ImageBucketActivity bucket, int album, int count) {
        ((ListView) bucket.findViewById(R.id.imageselector_buckets)).performItemClick(null, album, album);
        // The album row tap above switches this activity to that album's image grid. Images are
        // tapped by position 0..count-1 with no view, so a count above the limit exercises the
        // screen's refusal.
        GridView images = bucket.findViewById(R.id.imageselector_grid);
        for (int i = 0; i < count; i++) {
            images.performItemClick(null, i, i);
        }
        // Back leaves the image grid for the album list rather than finishing, which lets one
        // session pick from several albums in turn.
        bucket.onBackPressed();
    }

    /** 完成: the picks go back to the screen, which loads them into its grid. */
    static void done(Activity screen, ImageBucketActivity bucket) {
        // The title bar's 完成 button sets the picker's result. That code and intent are handed to
        // the calling screen with receiveResult, keyed by the intent the screen started.
        bucket.findViewById(R.id.titlebar_setting_setup).performClick();
        shadowOf(screen).receiveResult(bucket.getIntent(), shadowOf(bucket).getResultCode(), shadowOf(bucket).getResultIntent());
        idle();
    }

    static int pictures(Activity screen, int gridId) {
        // Subtracts 2 from the adapter count, treating two grid entries as non-pictures, so a grid
        // that reports 5 counts as 3 pictures.
        return ((GridView) screen.findViewById(gridId)).getAdapter().getCount() - 2;
    }

    /**
     * ProgressDialog extends AlertDialog, so it is excluded to keep the upload progress dialog
     * from passing as the failure message. Returns null unless such a dialog is showing, which
     * waitFor treats as not yet.
     */
    static AlertDialog messageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    /**
     * Each scenePictures entry must carry a picUrl under the server's /qiniu/file/ path, and the
     * rest of that URL must name a file in server.store. This shows the picture was uploaded
     * before the post was saved. Returns the URLs in stored order.
     */
    static List<String> uploaded(JsonObject scene) {
        List<String> urls = new ArrayList<>();
        for (JsonElement picture : scene.getAsJsonArray("scenePictures")) {
            String url = picture.getAsJsonObject().get("picUrl").getAsString();
            assertTrue(url, url.startsWith(server.baseUrl() + "/qiniu/file/"));
            assertNotNull(server.store.file(url.substring((server.baseUrl() + "/qiniu/file/").length())));
            urls.add(url);
        }
        return urls;
    }

    /**
     * Opening by snid must load the post from the server. Name, text, praise count, a single
     * visible picture frame for MARKET's one picture, and the favourite label all come from the
     * store, and the stored clickNum rises by exactly one.
     */
    @Test
    public void postOpenedByItsIdLoadsFromTheServerWithPicturesPraiseAndFavouriteState() throws Exception {
        loginTest();
        long clicks = scene(MARKET).get("clickNum").getAsLong();
        ITalkContentActivity post = open(ITalkContentActivity.class, MARKET);
        assertEquals("小明", text(post, R.id.italkcontent_name));
        assertEquals("周末市集人气很旺，买了好多本地特产。", text(post, R.id.italkcontent_content));
        assertEquals("7", text(post, R.id.italkcontent_praise_text));
        assertEquals(View.VISIBLE, ((View) post.findViewById(R.id.italkcontent_img1).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) post.findViewById(R.id.italkcontent_img2).getParent()).getVisibility());
        assertEquals("已收藏", text(post, R.id.titlebar_content_favorite));
        assertEquals(clicks + 1, scene(MARKET).get("clickNum").getAsLong());
    }

    /**
     * While logged out, praise opens the login screen and the count stays at 12. After login, the
     * same screen raises it to 13 on screen and in the store. The post's result, handed to home by
     * hand, updates the first list row, which must therefore be LOTUS.
     */
    @Test
    public void praiseNeedsALoginThenCountsOnScreenInTheStandInAndOnTheTab() throws Exception {
        IndexMainActivity home = HomeTest.home();
        HomeTest.tap(home, R.id.home_tab_item_microhurty);
        ListView list = home.findViewById(R.id.micro_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ITalkContentActivity post = Robolectric.buildActivity(ITalkContentActivity.class, intent).setup().get();
        idle();
        post.findViewById(R.id.italkcontent_praise_layout).performClick();
        idle();
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(post));
        assertEquals("12", text(post, R.id.italkcontent_praise_text));

        loginTest();
        post.findViewById(R.id.italkcontent_praise_layout).performClick();
        idle();
        assertEquals("13", text(post, R.id.italkcontent_praise_text));
        assertEquals(13, scene(LOTUS).get("attitudeNum").getAsLong());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        idle();
        assertEquals(13, ((SceneNews) list.getItemAtPosition(0)).attitudeNum);
    }

    /**
     * Each tap flips the label and adds or removes the uid/snid row in sceneFavorites. After the
     * second tap no row for LOTUS remains for any user.
     */
    @Test
    public void favouriteTogglesTheStandInsSceneFavouriteForTheUser() throws Exception {
        String uid = loginTest().uid;
        ITalkContentActivity post = open(ITalkContentActivity.class, LOTUS);
        assertEquals("收藏", text(post, R.id.titlebar_content_favorite));
        post.findViewById(R.id.titlebar_content_favorite).performClick();
        idle();
        assertEquals("已收藏", text(post, R.id.titlebar_content_favorite));
        assertTrue(server.store.sceneFavorites.stream().anyMatch(
                r -> uid.equals(r.get("uid").getAsString()) && LOTUS.equals(r.get("snid").getAsString())));
        post.findViewById(R.id.titlebar_content_favorite).performClick();
        idle();
        assertEquals("收藏", text(post, R.id.titlebar_content_favorite));
        assertFalse(server.store.sceneFavorites.stream().anyMatch(r -> LOTUS.equals(r.get("snid").getAsString())));
    }

    @Test
    public void shareSendsTheScenePageAtTheAddressSettingToTheShareStandIn() throws Exception {
        ITalkContentActivity post = open(ITalkContentActivity.class, LOTUS);
        post.findViewById(R.id.titlebar_content_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        idle();
        String url = server.baseUrl() + "/gynewsapi/sceneWeb/getSeeScenBySnID/" + LOTUS;
        assertTrue(ShadowLog.getLogsForTag("api").stream().anyMatch(log -> log.msg.contains("\n" + url + "\n")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享成功"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("今天花溪公园的荷花开了"));
        }
    }

    @Test
    public void pictureTapOpensThePicturesAtThatOneAndBackReturns() {
        ITalkContentActivity post = open(ITalkContentActivity.class, LOTUS);
        post.findViewById(R.id.italkcontent_img2).performClick();
        ITalkImagesActivity images = Robolectric.buildActivity(ITalkImagesActivity.class, next(post)).setup().get();
        assertEquals("2/2", text(images, R.id.news_images_details_size));
        images.findViewById(R.id.news_images_details_goback).performClick();
        assertTrue(images.isFinishing());
    }

    @Test
    public void publishUploadsGalleryAndCameraPicturesThenStoresThePost() throws Exception {
        loginTest();
        device(2, 1);
        ITalkPublishActivity publish = open(ITalkPublishActivity.class, null);
        EditText content = publish.findViewById(R.id.italkpublish_text);
        // 150 characters are cut to 140, so the counter shows 140/140; 9 characters then show
        // 9/140.
        content.setText("荷".repeat(150));
        assertEquals("140/140", text(publish, R.id.italkpublish_text_num));
        content.setText("黔灵山的猴子下山了");
        assertEquals("9/140", text(publish, R.id.italkpublish_text_num));

        ImageBucketActivity bucket = gallery(publish, R.id.italkpublish_gridview, R.id.italkpublish_popupwindows_photo);
        // device(2, 1) yields two albums listed with their picture counts. One picture is then
        // taken from album 1 and one from album 0, giving 2 of the 9 allowed.
        assertEquals(Arrays.asList("相册0 (2)", "相册1 (1)"), Arrays.asList(
                ((ListView) bucket.findViewById(R.id.imageselector_buckets)).getAdapter().getItem(0),
                ((ListView) bucket.findViewById(R.id.imageselector_buckets)).getAdapter().getItem(1)));
        pick(bucket, 1, 1);
        pick(bucket, 0, 1);
        assertEquals("完成(2/9)", text(bucket, R.id.titlebar_setting_setup));
        done(publish, bucket);
        // A camera photo after the gallery picks makes the third picture.
        camera(publish, R.id.italkpublish_gridview, R.id.italkpublish_popupwindows_camera);
        assertEquals(3, pictures(publish, R.id.italkpublish_gridview));

        publish.findViewById(R.id.titlebar_setting_setup).performClick();
        // Publishing uploads in the background and the screen finishes only after the post is
        // stored, so the test polls rather than calling idle() once.
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is read as the newest post, so the test relies on new scenes being stored first.
        JsonObject post = server.store.scenes.get(0);
        assertEquals("黔灵山的猴子下山了", post.get("content").getAsString());
        assertEquals(3, uploaded(post).size());
        GridView grid = publish.findViewById(R.id.italkpublish_gridview);
        // The first cell's percent overlay is left reading 100% after its upload completes.
        TextView percent = grid.getChildAt(0).findViewById(R.id.italkpublish_griditem_percent);
        assertEquals("100%", percent.getText().toString());
    }

    @Test
    public void publishNeedsALoginAndTextAlonePublishesAtOnceFirstOnTheTab() throws Exception {
        IndexMainActivity home = HomeTest.home();
        HomeTest.tap(home, R.id.home_tab_item_microhurty);
        // The publish button on the scene tab starts the publish screen with an intent that is
        // reused after login.
        home.findViewById(R.id.micro_publish).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ITalkPublishActivity publish = Robolectric.buildActivity(ITalkPublishActivity.class, intent).setup().get();
        // Logged out, the publish screen finishes at once and starts the login screen.
        assertTrue(publish.isFinishing());
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(publish));

        loginTest();
        publish = Robolectric.buildActivity(ITalkPublishActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.italkpublish_text)).setText("   ");
        // Whitespace-only text is refused with a toast, so content is trimmed before the emptiness
        // check.
        publish.findViewById(R.id.titlebar_setting_setup).performClick();
        idle();
        assertEquals("请先填写内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.italkpublish_text)).setText("观山湖的晚霞");
        publish.findViewById(R.id.titlebar_setting_setup).performClick();
        idle();
        // With no pictures, publishing finishes after a single idle(), with no background upload
        // to wait for.
        assertTrue(publish.isFinishing());
        assertEquals(0, server.store.scenes.get(0).getAsJsonArray("scenePictures").size());
        // Even a cancelled result makes the tab reload its list, and the new post appears first.
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("观山湖的晚霞", ((SceneNews) ((ListView) home.findViewById(R.id.micro_listview)).getItemAtPosition(0)).content);
    }

    @Test
    public void galleryTakesNineAtMostAndTheGridOffersNoMoreAfterNine() throws Exception {
        loginTest();
        device(10);
        ITalkPublishActivity publish = open(ITalkPublishActivity.class, null);
        ImageBucketActivity bucket = gallery(publish, R.id.italkpublish_gridview, R.id.italkpublish_popupwindows_photo);
        // Ten taps are made; the tenth is refused with a toast and the counter stops at 9/9.
        pick(bucket, 0, 10);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", text(bucket, R.id.titlebar_setting_setup));
        done(publish, bucket);
        assertEquals(9, pictures(publish, R.id.italkpublish_gridview));
        GridView grid = publish.findViewById(R.id.italkpublish_gridview);
        // Child 9 is the cell after the nine pictures, and its add image is hidden once nine
        // pictures are in.
        assertEquals(View.GONE, grid.getChildAt(9).findViewById(R.id.italkpublish_griditem_imgadd).getVisibility());
    }

    @Test
    public void anUploadFailureOffersRetryWhichUploadsTheRestAndPublishes() throws Exception {
        loginTest();
        device(2);
        ITalkPublishActivity publish = open(ITalkPublishActivity.class, null);
        ((EditText) publish.findViewById(R.id.italkpublish_text)).setText("两张图");
        ImageBucketActivity bucket = gallery(publish, R.id.italkpublish_gridview, R.id.italkpublish_popupwindows_photo);
        pick(bucket, 0, 2);
        done(publish, bucket);
        // imagePaths is the screen's own list of chosen files. Renaming the second away makes its
        // upload fail while the first succeeds.
        File lost = new File(publish.imagePaths.get(1));
        File kept = new File(lost.getPath() + ".kept");
        assertTrue(lost.renameTo(kept));
        publish.findViewById(R.id.titlebar_setting_setup).performClick();
        waitFor(() -> messageDialog() != null);
        assertTrue(shadowOf(messageDialog()).getMessage().toString().startsWith("有1张图片上传失败"));
        // Restoring the file before pressing retry lets the retry upload it. The post then holds
        // both pictures, so the picture that succeeded the first time is kept.
        assertTrue(kept.renameTo(lost));
        messageDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(publish::isFinishing);
        JsonObject post = server.store.scenes.get(0);
        assertEquals("两张图", post.get("content").getAsString());
        assertEquals(2, uploaded(post).size());
    }

    @Test
    public void reportNeedsALoginThenStoresTextAndPhotoThroughTheServer() throws Exception {
        // Logged out, the report screen finishes and starts the login screen, as publishing does.
        ReportPublishActivity report = open(ReportPublishActivity.class, null);
        assertTrue(report.isFinishing());
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(report));

        loginTest();
        report = open(ReportPublishActivity.class, null);
        assertEquals("举报内容详情", text(report, R.id.titlebar_title));
        ((EditText) report.findViewById(R.id.reportpublish_text)).setText("这条帖子有广告");
        camera(report, R.id.reportpublish_gridview, R.id.reportpublish_popupwindows_camera);
        assertEquals(1, pictures(report, R.id.reportpublish_gridview));
        report.findViewById(R.id.titlebar_setting_setup).performClick();
        waitFor(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reports are stored in the same scenes list as posts, newest first.
        JsonObject stored = server.store.scenes.get(0);
        assertEquals("这条帖子有广告", stored.get("content").getAsString());
        assertEquals(1, uploaded(stored).size());
    }

    @Test
    public void cancellingAfterAnUploadFailureHidesThePercentOverlays() throws Exception {
        loginTest();
        device(2);
        ReportPublishActivity report = open(ReportPublishActivity.class, null);
        ((EditText) report.findViewById(R.id.reportpublish_text)).setText("举报");
        ImageBucketActivity bucket = gallery(report, R.id.reportpublish_gridview, R.id.reportpublish_popupwindows_photo);
        pick(bucket, 0, 2);
        done(report, bucket);
        // Deleting the second chosen file makes its upload fail, which brings up the message
        // dialog.
        assertTrue(new File(report.photoItems.get(1)).delete());
        report.findViewById(R.id.titlebar_setting_setup).performClick();
        waitFor(() -> messageDialog() != null);
        GridView grid = report.findViewById(R.id.reportpublish_gridview);
        View percent = grid.getChildAt(0).findViewById(R.id.reportpublish_griditem_percent);
        // While the failure dialog is showing, the first cell's percent overlay is still visible.
        assertEquals(View.VISIBLE, percent.getVisibility());
        messageDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling hides the overlay and clears report.newsSend to null.
        assertEquals(View.GONE, percent.getVisibility());
        assertNull(report.newsSend);
    }
}
