/*
 * Exercises the news screens end to end against the test server's store: opening news by type,
 * detail pages with related news and adverts, font zoom, favourite and follow, picture news,
 * topics and sharing. The helper news(id) builds a News from a store row in the shape the lists
 * hand on, and pageLoaded stands in for a finished page load so code waiting on it runs. The
 * helper relations reads the store's favourite or follow rows for the logged-in user, and tapShare
 * picks a platform from the latest share dialog. Tests that call relations must log in first.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.FontSize;
import com.brimetro.cpnews.model.News;
import com.gengyun.wmb.R;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reading news, adverts, topics and sharing, against the server stand-in. */
public class NewsTest extends ScreenTest {
    static final String FLOOD = "a0000000-0000-4000-8000-000000000001", BUSINESS = "a0000000-0000-4000-8000-000000000002",
            TOPIC = "a0000000-0000-4000-8000-000000000012", EXPO = "a0000000-0000-4000-8000-000000000014";

    /**
     * Builds a News from the store row whose newsID matches; findFirst().get() throws
     * NoSuchElementException for an id the store lacks.
     */
    News news(String id) {
        JsonObject row = server.store.news.stream().filter(n -> n.get("newsID").getAsString().equals(id)).findFirst().get();
        News news = new News();
        news.newsID = id;
        news.title = row.get("title").getAsString();
        news.type = row.get("type").getAsString();
        // A row without topicID gives null here, which turns the three topic flags below false; a
        // topic row turns them all true.
        news.topicID = row.has("topicID") ? row.get("topicID").getAsString() : null;
        news.topicIsPass = news.topicFlag = news.topicEntrance = news.topicID != null;
        // Left as an empty list, not null, when the row has no pictures, so screens that read
        // homePictures get no NPE from rows without them.
        news.homePictures = new ArrayList<>();
        if (row.has("pictures")) {
            row.getAsJsonArray("pictures").forEach(p -> news.homePictures.add(p.getAsJsonObject().get("picUrl").getAsString()));
        }
        return news;
    }

    /** The device's WebView has loaded the page: its client hears of it. */
    static WebView pageLoaded(Activity screen) {
        WebView web = screen.findViewById(R.id.newsdetails_webview);
        // The WebView in these tests never finishes a page by itself, so the client is told
        // directly, with the URL last handed to loadUrl, as the page that finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /**
     * Collects the value under key from each row whose uid is the logged-in user's, in store order
     * and with duplicates kept. getLoginUser() must not be null, so call it only after
     * loginTest().
     */
    List<String> relations(List<JsonObject> rows, String key) {
        List<String> ids = new ArrayList<>();
        for (JsonObject row : rows) {
            // Filtering by uid keeps other users' seeded favourites out, so a contains check
            // speaks only for the logged-in user.
            if (row.get("uid").getAsString().equals(Application.getInstance().getLoginUser().uid)) {
                ids.add(row.get(key).getAsString());
            }
        }
        return ids;
    }

    static void tapShare(String platform) {
        // Takes the share board as the first child of the latest dialog's content view, so it
        // relies on that dialog's layout holding the ListView at index 0.
        ListView board = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < board.getCount(); i++) {
            // Compares the whole label with equals, so an entry whose label only contains the text
            // is not tapped. Every matching entry is clicked; if none matches nothing is clicked
            // and the test goes on.
            if (board.getItemAtPosition(i).equals(platform)) {
                board.performItemClick(null, i, i);
            }
        }
        // Lets posted and background work from the click finish before the caller checks the store
        // or the last ShareAction.
        idle();
    }

    @Test
    public void openNewsDispatchesByType() {
        Activity home = open(IndexMainActivity.class, null);
        ViewGroup headlines = home.findViewById(R.id.news_tab_headline_pager);
        for (int i = 0; i < headlines.getChildCount(); i++) {
            // Headline pages carry their News as the view tag; only the page tagged TOPIC is
            // clicked.
            if (TOPIC.equals(((News) headlines.getChildAt(i).getTag()).newsID)) {
                headlines.getChildAt(i).performClick();
            }
        }
        // next(home) gives the intent last started from home; its EXTRA_DATA must be the clicked
        // News.
        assertEquals(TOPIC, next(home).getObject("EXTRA_DATA", News.class).newsID);
        // Each pair is a news id and the activity openNews must start for it, named without its
        // package: plain news goes to NewsDetailsNewActivity, EXPO to NewsImagesActivity and TOPIC
        // to SpecialActivity.
        String[][] cases = {{FLOOD, "NewsDetailsNewActivity"}, {"a0000000-0000-4000-8000-000000000006", "NewsDetailsNewActivity"},
                {EXPO, "NewsImagesActivity"}, {TOPIC, "SpecialActivity"}};
        for (String[] c : cases) {
            Application.getInstance().openNews(home, news(c[0]));
            com.andframe.h.f next = next(home);
            // Strips the activity package, so the class name compares with the short names in
            // cases.
            assertEquals(c[1], next.getComponent().getClassName().replace("com.brimetro.cpnews.activity.", ""));
            assertEquals(c[0], next.getObject("EXTRA_DATA", News.class).newsID);
        }
    }

    @Test
    public void newsPageAtTheServerWithRelatedNewsThatOpen() {
        NewsDetailsActivtiy screen = open(NewsDetailsActivtiy.class, FLOOD);
        WebView web = pageLoaded(screen);
        // The detail page loads the server's base URL plus /gynewsapi/newsWeb/getNewsByNewsID/
        // plus the news id.
        assertEquals(server.baseUrl() + "/gynewsapi/newsWeb/getNewsByNewsID/" + FLOOD, shadowOf(web).getLastLoadedUrl());
        ListView related = screen.findViewById(R.id.newsdetails_listview);
        // The related list is checked only after pageLoaded, and the FLOOD story must bring
        // exactly two related items, BUSINESS first.
        assertEquals(2, related.getCount());
        assertEquals(news(BUSINESS).title, ((News) related.getItemAtPosition(0)).title);
        // Position 1 is a picture item, so the click starts NewsImagesActivity rather than a text
        // page.
        related.performItemClick(null, 1, 1);
        assertEquals(NewsImagesActivity.class.getName(), nextScreen(screen));

        NewsDetailsNewActivity other = open(NewsDetailsNewActivity.class, FLOOD);
        pageLoaded(other);
        ListView list = other.findViewById(R.id.newsdetails_listview);
        // The other detail screen routes its related items through the same extra, so a tap on
        // position 0 hands BUSINESS on.
        list.performItemClick(null, 0, 0);
        assertEquals(BUSINESS, next(other).getObject("EXTRA_DATA", News.class).newsID);
    }

    @Test
    public void fontSizeSetsTheTextZoom() {
        // Indexed by FontSize ordinal, so the order must follow the enum's declaration order:
        // ordinal 0 gives 130, ordinal 1 gives 100 and ordinal 2 gives 80.
        int[] zooms = {130, 100, 80};
        for (FontSize size : FontSize.values()) {
            AppSettings.getInstance().setFontSize(size);
            for (Class<? extends Activity> screen : List.of(NewsDetailsActivtiy.class, NewsDetailsNewActivity.class)) {
                // Each screen is opened after the setting changes, so the check is on the zoom a
                // fresh screen reads at start-up.
                WebView web = open(screen, FLOOD).findViewById(R.id.newsdetails_webview);
                assertEquals(zooms[size.ordinal()], web.getSettings().getTextZoom());
            }
        }
    }

    @Test
    public void detailAdvertComesFromTheLoadTaskAndOpensItsListPage() {
        NewsDetailsActivtiy screen = open(NewsDetailsActivtiy.class, FLOOD);
        pageLoaded(screen);
        View advert = screen.findViewById(R.id.newsdetails_advert_lyt);
        // The advert block is checked after pageLoaded and must be visible for FLOOD.
        assertEquals(View.VISIBLE, advert.getVisibility());
        advert.performClick();
        assertEquals(AdvertDetailsActivtiy.class.getName(), nextScreen(screen));
        WebView web = open(AdvertDetailsActivtiy.class, null).findViewById(R.id.advertdetails_webview);
        // The advert list page is the server's /gynewsapi/advertWeb/getListAdvert/ path followed
        // by the advert key ad-summer.
        assertEquals(server.baseUrl() + "/gynewsapi/advertWeb/getListAdvert/ad-summer", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sharingAnAdvertSendsItsTitleThePageItShowsAndItsImage() {
        NewsDetailsActivtiy screen = open(NewsDetailsActivtiy.class, FLOOD);
        pageLoaded(screen);
        screen.findViewById(R.id.newsdetails_advert_lyt).performClick();
        open(AdvertDetailsActivtiy.class, null).findViewById(R.id.titlebar_content_share).performClick();
        // Shares the advert to the platform labelled 朋友圈 after going through the detail page, so
        // the advert screen opened next is the one reached from that advert.
        tapShare("朋友圈");
        JsonObject advert = server.store.adverts.getAsJsonObject("newsDetail");
        assertEquals(advert.get("title").getAsString(), ShareAction.last.title);
        assertEquals(server.baseUrl() + "/gynewsapi/advertWeb/getListAdvert/ad-summer", ShareAction.last.targetUrl);
        // The media's toString wraps the advert's image URL, so this shows the store's imageUrl
        // reached the share action unchanged.
        assertEquals("UMImage[" + advert.get("imageUrl").getAsString() + "]", ShareAction.last.media.toString());
    }

    @Test
    public void advertOfAnotherTypeOpensItsOwnUrl() {
        IndexMainActivity home = open(IndexMainActivity.class, null);
        home.findViewById(R.id.news_tab_advert_img).performClick();
        assertEquals(AdvertDetailsActivtiy.class.getName(), nextScreen(home));
        AdvertDetailsActivtiy advert = open(AdvertDetailsActivtiy.class, null);
        WebView web = advert.findViewById(R.id.advertdetails_webview);
        // An advert from the home tab loads the url field of its own store row, not the list-page
        // path used by the detail advert.
        assertEquals(server.store.adverts.getAsJsonObject("newsList").get("url").getAsString(), shadowOf(web).getLastLoadedUrl());
        advert.findViewById(R.id.titlebar_content_share).performClick();
        tapShare("微信");
        // The share target is whatever URL the advert page loaded, so both advert kinds share what
        // they show.
        assertEquals(shadowOf(web).getLastLoadedUrl(), ShareAction.last.targetUrl);
    }

    @Test
    public void favouriteAndFollowStartFromTheServerAndToggleThere() throws Exception {
        loginTest();
        NewsDetailsActivtiy screen = open(NewsDetailsActivtiy.class, BUSINESS);
        // With a login, the screen starts from the server's state: BUSINESS is already favourited
        // but not followed by the seeded user.
        assertEquals("已收藏", text(screen, R.id.titlebar_content_favorite));
        assertEquals("追随", text(screen, R.id.titlebar_content_follow));
        screen.findViewById(R.id.titlebar_content_favorite).performClick();
        idle();
        // One favourite tap flips the label and deletes the server's favourite row for this user
        // and story.
        assertEquals("收藏", text(screen, R.id.titlebar_content_favorite));
        assertFalse(relations(server.store.newsFavorites, "newsID").contains(BUSINESS));
        // The second favourite tap re-adds the favourite and the follow tap adds a follow, both
        // checked after idle() below.
        screen.findViewById(R.id.titlebar_content_favorite).performClick();
        screen.findViewById(R.id.titlebar_content_follow).performClick();
        idle();
        assertEquals("已收藏", text(screen, R.id.titlebar_content_favorite));
        assertEquals("已追随", text(screen, R.id.titlebar_content_follow));
        assertTrue(relations(server.store.newsFavorites, "newsID").contains(BUSINESS));
        assertTrue(relations(server.store.newsFollows, "newsID").contains(BUSINESS));

        NewsImagesActivity images = open(NewsImagesActivity.class, news(EXPO));
        ImageView favorite = images.findViewById(R.id.news_images_details_favorite);
        favorite.performClick();
        images.findViewById(R.id.news_images_details_follow).performClick();
        idle();
        // On the picture screen the favourite state shows as a drawable: after the tap the icon is
        // icon_favorited.
        assertEquals(R.drawable.icon_favorited, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        assertTrue(relations(server.store.newsFavorites, "newsID").contains(EXPO));
        assertTrue(relations(server.store.newsFollows, "newsID").contains(EXPO));
    }

    @Test
    public void favouriteAndFollowLoggedOutOpenTheLogin() {
        // The combined size of both stores before any tap; it must not change while nobody is
        // logged in.
        int before = server.store.newsFavorites.size() + server.store.newsFollows.size();
        NewsDetailsActivtiy screen = open(NewsDetailsActivtiy.class, BUSINESS);
        for (int id : new int[] {R.id.titlebar_content_favorite, R.id.titlebar_content_follow}) {
            screen.findViewById(id).performClick();
            idle();
            // Each tap, favourite and then follow, must send the user to the login screen.
            assertEquals(UserLoginNewActivity.class.getName(), nextScreen(screen));
        }
        NewsDetailsNewActivity other = open(NewsDetailsNewActivity.class, news(BUSINESS));
        other.findViewById(R.id.titlebar_content_share).performClick();
        // On this screen favourite lives in the share dialog under the 关注 entry; logged out it too
        // opens the login.
        tapShare("关注");
        assertEquals(UserLoginNewActivity.class.getName(), nextScreen(other));
        assertEquals(before, server.store.newsFavorites.size() + server.store.newsFollows.size());
    }

    @Test
    public void newsTabNewsOpensTheNewScreenWhoseShareDialogTogglesTheFavourite() throws Exception {
        loginTest();
        IndexMainActivity home = open(IndexMainActivity.class, null);
        ListView list = home.findViewById(R.id.news_tab_listview);
        // Position 3 of the news tab list must be BUSINESS and open the new-style detail screen.
        list.performItemClick(null, 3, 3);
        com.andframe.h.f intent = next(home);
        assertEquals(NewsDetailsNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BUSINESS, intent.getObject("EXTRA_DATA", News.class).newsID);
        NewsDetailsNewActivity screen = open(NewsDetailsNewActivity.class, intent.getObject("EXTRA_DATA", News.class));
        WebView web = screen.findViewById(R.id.newsdetails_webview);
        assertEquals(server.baseUrl() + "/gynewsapi/newsWeb/getNewsByNewsID/" + BUSINESS, shadowOf(web).getLastLoadedUrl());
        // 100 is the zoom of ordinal 1, so this relies on the font setting having that default
        // when no test sets it.
        assertEquals(100, web.getSettings().getTextZoom());
        screen.findViewById(R.id.titlebar_content_share).performClick();
        // The share entry's label carries the favourite state: 已关注 while favourited, and a tap
        // removes the favourite.
        tapShare("已关注");
        assertFalse(relations(server.store.newsFavorites, "newsID").contains(BUSINESS));
        screen.findViewById(R.id.titlebar_content_share).performClick();
        // The dialog is opened again, so the entry now reads 关注 and a tap re-adds the favourite.
        tapShare("关注");
        assertTrue(relations(server.store.newsFavorites, "newsID").contains(BUSINESS));
    }

    @Test
    public void pictureNewsShowsTheServersPicturesAndATapTogglesTheBars() {
        NewsImagesActivity screen = open(NewsImagesActivity.class, news(EXPO));
        JsonObject first = server.store.news.stream().filter(n -> n.get("newsID").getAsString().equals(EXPO)).findFirst()
                .get().getAsJsonArray("pictures").get(0).getAsJsonObject();
        // The counter reads current over total: 1/3 for the first of the three pictures in EXPO's
        // row.
        assertEquals("1/3", text(screen, R.id.news_images_details_size));
        assertEquals(first.get("description").getAsString(), text(screen, R.id.news_images_details_tip));
        ViewGroup pager = screen.findViewById(R.id.news_images_details_pager);
        View title = screen.findViewById(R.id.news_images_details_title);
        pager.getChildAt(0).performClick();
        // Runs two seconds of main-looper time so delayed or animated visibility changes finish
        // before the title bar is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, title.getVisibility());
        // A second tap on the same page brings the title bar back, so taps toggle it.
        pager.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void privacyLinkOpensThePageAtTheAddressSetting() {
        UserRegisterNewActivity register = open(UserRegisterNewActivity.class, null);
        register.findViewById(R.id.userregister_privacy).performClick();
        com.andframe.h.f intent = next(register);
        // The privacy link's intent carries the URL as a string extra: the server base URL plus
        // /privacy/privacy.html.
        assertEquals(server.baseUrl() + "/privacy/privacy.html", intent.getString("EXTRA_DATA", null));
        WebView web = org.robolectric.Robolectric.buildActivity(WebViewActivtiy.class, intent).setup().get()
                .findViewById(R.id.webview_webview);
        assertEquals(server.baseUrl() + "/privacy/privacy.html", shadowOf(web).getLastLoadedUrl());
        String secure = "https://app.example/privacy/privacy.html";
        // Writes a second URL into the same intent; the Object cast picks the overload that takes
        // an Object.
        intent.a("EXTRA_DATA", (Object) secure);
        web = org.robolectric.Robolectric.buildActivity(WebViewActivtiy.class, intent).setup().get()
                .findViewById(R.id.webview_webview);
        shadowOf(web).getWebViewClient().onPageStarted(web, secure, null);
        // While a page is loading the WebView is kept hidden; onPageFinished below shows it again.
        assertFalse(web.getVisibility() == View.VISIBLE);
        shadowOf(web).getWebViewClient().onPageFinished(web, secure);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void topicShowsItsNewsOpensThemByTypeAndIsFavouredAndFollowed() throws Exception {
        loginTest();
        SpecialActivity topic = open(SpecialActivity.class, news(TOPIC));
        // The topic banner takes its description from the store's first topic row.
        JsonObject row = server.store.topics.get(0);
        assertEquals(row.get("description").getAsString(), text(topic, R.id.special_banner_desc));
        ListView list = topic.findViewById(R.id.special_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only News items are read; other adapter items are skipped. Each News is clicked and
            // the screen it opens is recorded right after its title.
            if (list.getItemAtPosition(i) instanceof News) {
                titles.add(((News) list.getItemAtPosition(i)).title);
                list.performItemClick(null, i, i);
                titles.add(nextScreen(topic).replace("com.brimetro.cpnews.activity.", ""));
            }
        }
        // The expected list pairs each title with the screen it opens: the picture story opens
        // NewsImagesActivity, the others NewsDetailsActivtiy.
        assertEquals(List.of("数博会签约项目金额创新高", "NewsDetailsActivtiy", "图集：数博会展馆探馆", "NewsImagesActivity",
                "视频：企业负责人谈大数据发展", "NewsDetailsActivtiy"), titles);
        topic.findViewById(R.id.titlebar_content_favorite).performClick();
        topic.findViewById(R.id.titlebar_content_follow).performClick();
        idle();
        assertTrue(relations(server.store.newsFavorites, "newsID").contains(TOPIC));
        assertTrue(relations(server.store.newsFollows, "newsID").contains(TOPIC));
        assertEquals("已收藏", text(topic, R.id.titlebar_content_favorite));
    }

    @Test
    public void shareHandsTheTitleAndTheUrlAtTheAddressSettingToThePlatform() {
        String newsUrl = server.baseUrl() + "/newsapi/newsWeb/getShareNews/";
        // Each row is a screen class, the news id it opens with and the id of its share button,
        // which differs on the picture screen.
        Object[][] cases = {{NewsDetailsActivtiy.class, FLOOD, R.id.titlebar_content_share},
                {NewsDetailsNewActivity.class, BUSINESS, R.id.titlebar_content_share},
                {NewsImagesActivity.class, EXPO, R.id.news_images_details_share}, {SpecialActivity.class, TOPIC, R.id.titlebar_content_share}};
        // The platforms and media line up by index with cases, so each screen is tried on a
        // different platform.
        String[] platforms = {"微信", "朋友圈", "QQ好友", "新浪微博"};
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        for (int i = 0; i < cases.length; i++) {
            // Cleared first, so a share left over from an earlier case cannot pass the checks
            // below.
            ShareAction.last = null;
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) cases[i][0], news((String) cases[i][1]));
            screen.findViewById((Integer) cases[i][2]).performClick();
            tapShare(platforms[i]);
            assertEquals(media[i], ShareAction.last.platform);
            assertEquals(news((String) cases[i][1]).title, ShareAction.last.title);
            // Shares use the /newsapi/newsWeb/getShareNews/ path plus the news id, not the
            // /gynewsapi/ path the detail pages load.
            assertEquals(newsUrl + cases[i][1], ShareAction.last.targetUrl);
            // The success toast starts with the SHARE_MEDIA constant's name, for example WEIXIN
            // for the first case.
            assertEquals(media[i] + " 分享成功啦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        Dialog board = ShadowDialog.getLatestDialog();
        // After a share goes through, the board it came from must be dismissed.
        assertFalse(board.isShowing());
        ShareAction.last = null;
        open(NewsDetailsActivtiy.class, FLOOD).findViewById(R.id.titlebar_content_share).performClick();
        tapShare("腾讯微博");
        // Tapping 腾讯微博 must leave ShareAction.last null, so no share is made for that label.
        assertNull(ShareAction.last);
    }
}
