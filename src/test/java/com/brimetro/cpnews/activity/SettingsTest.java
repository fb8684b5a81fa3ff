/*
 * Checks the settings screens under Robolectric against the shared server and app state from
 * ScreenTest: cache size and clearing, the push switch, font size, suggestions and logout. Several
 * tests span screens. newsImagesLoaded fills the cache dir by running the home screen.
 * newsTextZoom and notificationTextSize open content screens to see whether they follow the font
 * setting. restartApp shows what survives in stored settings.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframe.storage.DirManager;
import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FontSize;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.NotificationInfo;
import com.brimetro.cpnews.model.User;
import com.gengyun.wmb.R;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Settings: cache size and clearing, push, font size, suggestion, logout. */
public class SettingsTest extends ScreenTest {
    /**
     * assertTicked walks all three buttons, so exactly one must be both checked and showing the
     * tick.
     */
    static final int[] FONT_BUTTONS = {R.id.setfont_big, R.id.setfont_in, R.id.setfont_small};

    static SettingActivity settings() {
        return open(SettingActivity.class, null);
    }

    /** The home screen shows the news list; the app keeps the images it loads in the cache dir. */
    static long newsImagesLoaded() {
        // Builds the home screen and idles so its news images are loaded into the cache dir before
        // the size is summed.
        Robolectric.buildActivity(IndexMainActivity.class).setup();
        idle();
        long size = 0;
        // Sums the length() of each entry directly in the cache dir, then asserts the total is
        // positive so later size checks have something to compare.
        for (File file : DirManager.getInstance().getCacheDir().listFiles()) {
            size += file.length();
        }
        assertTrue(size > 0);
        return size;
    }

    /** The tick (the hook icon) is on the given button only, and only that one is checked. */
    static void assertTicked(SetFontActivity screen, int id) {
        for (int button : FONT_BUTTONS) {
            RadioButton radio = screen.findViewById(button);
            assertEquals(button == id, radio.isChecked());
            // Index 2 of getCompoundDrawables is the right-hand drawable, so the tick must be
            // drawn at the end of the checked button and be absent on the others.
            assertEquals(button == id, radio.getCompoundDrawables()[2] != null);
        }
    }

    static int newsTextZoom() {
        News news = new News();
        // Only newsID is set on the News passed to the page, taken from the first stored news row.
        news.newsID = server.store.news.get(0).getAsJsonObject().get("newsID").getAsString();
        NewsDetailsNewActivity page = open(NewsDetailsNewActivity.class, news);
        // textZoom is a percentage; the tests expect 80, 100 and 130 for the small, middle and big
        // settings.
        return ((WebView) page.findViewById(R.id.newsdetails_webview)).getSettings().getTextZoom();
    }

    static float notificationTextSize() {
        NotificationInfo notification = new NotificationInfo();
        notification.notifyTitle = "停水通知";
        notification.notifyContent = "明日停水";
        NotifyContentActivity page = open(NotifyContentActivity.class, notification);
        // getTextSize returns pixels, which the test compares against the layout size plus or
        // minus a resource integer.
        return ((TextView) page.findViewById(R.id.notifycontent_content)).getTextSize();
    }

    @Test
    public void settingsShowTheCacheSizeAndTheLogoutRowOnlyWhileLoggedIn() throws Exception {
        SettingActivity loggedOut = settings();
        // "0B" is the cache text while nothing has been loaded.
        assertEquals("0B", text(loggedOut, R.id.setting_cache_text));
        assertEquals(View.GONE, loggedOut.findViewById(R.id.setting_logout).getVisibility());

        loginTest();
        long size = newsImagesLoaded();
        SettingActivity screen = settings();
        assertNotEquals("0B", text(screen, R.id.setting_cache_text));
        // The screen's text must equal FileUtil.formatSize applied to the bytes summed here, cast
        // to int.
        assertEquals(com.andframe.util.common.FileUtil.formatSize((int) size), text(screen, R.id.setting_cache_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_logout).getVisibility());
    }

    @Test
    public void pushRowAndBoxStoreTheSettingAcrossARestartAndStopOrResumePush() throws Exception {
        loginTest();
        SettingActivity screen = settings();
        CheckBox box = screen.findViewById(R.id.setting_item_push_cb);
        assertTrue(box.isChecked());
        // Tapping the row toggles the box and stops JPush.
        tap(screen, R.id.setting_item_push);
        assertFalse(box.isChecked());
        assertTrue(JPushInterface.isPushStopped(screen));

        // After a restart the box is still unchecked and push is still stopped, so the setting is
        // stored rather than held in memory.
        restartApp();
        screen = settings();
        box = screen.findViewById(R.id.setting_item_push_cb);
        assertFalse(box.isChecked());
        assertTrue(JPushInterface.isPushStopped(screen));
        // Clicking the box itself also works, turning the stored setting and JPush back on.
        box.performClick();
        idle();
        assertTrue(box.isChecked());
        assertTrue(AppSettings.getInstance().isPushEnabled());
        assertFalse(JPushInterface.isPushStopped(screen));
    }

    @Test
    public void clearingTheCacheDeletesItsFilesAndAnEmptyCacheIsLeftAlone() throws Exception {
        loginTest();
        newsImagesLoaded();
        SettingActivity screen = settings();
        tap(screen, R.id.setting_item_cache);
        // Clearing removes every file in the cache dir, and the size text returns to "0B".
        assertEquals(0, DirManager.getInstance().getCacheDir().listFiles().length);
        assertEquals("0B", text(screen, R.id.setting_cache_text));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shown while clearing is dismissed afterwards.
        assertFalse(progress.isShowing());

        int toasts = ShadowToast.shownToastCount();
        // Tapping again on an empty cache shows no new dialog and no new toast.
        tap(screen, R.id.setting_item_cache);
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void pickedFontSizeIsTickedAndStoredAndTheNewsAndNotificationFollowIt() {
        SetFontActivity screen = open(SetFontActivity.class, null);
        assertTicked(screen, R.id.setfont_in);
        // The middle size is the default, at zoom 100.
        assertEquals(100, newsTextZoom());
        float layoutSize = notificationTextSize();

        tap(screen, R.id.setfont_big);
        assertTicked(screen, R.id.setfont_big);
        assertEquals(FontSize.大, AppSettings.getInstance().getFontSize());
        assertEquals(130, newsTextZoom());
        int bigger = screen.getResources().getInteger(R.integer.font_size_bigger);
        // The expected size is the layout size cast to int plus font_size_bigger, compared with
        // zero tolerance. For example, 42.0 px in the layout with bigger 6 must give exactly 48.
        assertEquals((int) layoutSize + bigger, notificationTextSize(), 0);

        tap(screen, R.id.setfont_small);
        assertTicked(screen, R.id.setfont_small);
        assertEquals(80, newsTextZoom());
        int smaller = screen.getResources().getInteger(R.integer.font_size_smaller);
        // Small subtracts font_size_smaller from the same truncated layout size.
        assertEquals((int) layoutSize - smaller, notificationTextSize(), 0);
    }

    @Test
    public void fontSizeIsReadBackAfterARestart() throws Exception {
        tap(open(SetFontActivity.class, null), R.id.setfont_small);
        restartApp();
        assertTicked(open(SetFontActivity.class, null), R.id.setfont_small);
        assertEquals(80, newsTextZoom());
    }

    /**
     * Opens a fresh suggestion screen, types text and presses send, returning the screen so
     * callers can check whether it finished.
     */
    static SetSuggestActivity send(String text) {
        SetSuggestActivity screen = open(SetSuggestActivity.class, null);
        ((EditText) screen.findViewById(R.id.setsuggest_text)).setText(text);
        tap(screen, R.id.titlebar_setting_setup);
        return screen;
    }

    @Test
    public void suggestionIsStoredWithTheDeviceLineAndTheUser() throws Exception {
        User user = loginTest();
        // Surrounding spaces are trimmed. The stored text is the trimmed text, then CRLF twice,
        // then the info line, which shows the device model and ends with the app's versionName.
        SetSuggestActivity screen = send("  希望增加夜间模式 ");
        String info = text(screen, R.id.setsuggest_info);
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        assertTrue(info, info.contains(Build.MODEL) && info.endsWith("客户端版本：" + version));
        JsonObject row = server.store.suggestions.get(0);
        assertEquals("希望增加夜间模式\r\n\r\n" + info, row.get("sugContent").getAsString());
        assertEquals(user.uid, row.get("uid").getAsString());
        assertEquals("发送成功，感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void suggestionWithoutLoginIsAnonymousAndAnEmptyTextIsRefused() {
        // Whitespace alone is refused with a toast, nothing is stored, and the screen stays open.
        SetSuggestActivity empty = send("   ");
        assertEquals("请先填写内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.suggestions.isEmpty());
        assertFalse(empty.isFinishing());

        send("不错");
        JsonObject row = server.store.suggestions.get(0);
        assertTrue(row.get("sugContent").getAsString().startsWith("不错\r\n\r\n设备："));
        // Without a login the uid is a JSON null rather than a missing field.
        assertTrue(row.get("uid").isJsonNull());
    }

    @Test
    public void suggestionTextStopsAt140Characters() {
        SetSuggestActivity screen = open(SetSuggestActivity.class, null);
        EditText edit = screen.findViewById(R.id.setsuggest_text);
        // new char[150] holds 150 NUL characters, each replaced with 字; the field accepts only 140
        // of them.
        edit.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals(140, edit.length());
        assertEquals("140/140", text(screen, R.id.setsuggest_text_num));
    }

    @Test
    public void logoutClearsTheUserHidesTheRowAndTheUserTabShowsLoggedOut() throws Exception {
        loginTest();
        // The home screen is kept as a controller so it can be paused around the logout and
        // resumed afterwards.
        ActivityController<IndexMainActivity> home = Robolectric.buildActivity(IndexMainActivity.class).setup();
        idle();
        tap(home.get(), R.id.home_tab_item_user);
        assertEquals("测试用户", text(home.get(), R.id.textView5));
        tap(home.get(), R.id.imageView5);
        assertEquals(SettingActivity.class.getName(), nextScreen(home.get()));
        home.pause().stop();

        SettingActivity screen = settings();
        tap(screen, R.id.setting_logout);
        assertNull(Application.getInstance().getLoginUser());
        assertEquals(View.GONE, screen.findViewById(R.id.setting_logout).getVisibility());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Resuming home must refresh the user tab so the name is empty.
        home.restart().start().resume();
        idle();
        assertEquals("", text(home.get(), R.id.textView5));
        // The logout survives a restart, so the cleared user is also stored.
        restartApp();
        assertNull(Application.getInstance().getLoginUser());
    }
}
