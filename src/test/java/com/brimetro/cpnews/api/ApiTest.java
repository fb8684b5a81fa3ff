/*
 * Exercises the API classes and BaseApi end to end over HTTP. One StandInServer runs for the whole
 * class, and its base URL is published in the system property cpnews.server, which the requests
 * read. Every test therefore talks to the same running server and can see data that other tests
 * left in its store. The tests cover a normal list result, a server-reported error, a non-200
 * answer, the three ways a rejected token is handled depending on the login user held by
 * Application, a register-then-login round trip, and paging.
 */
package com.brimetro.cpnews.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.GZLocation;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** BaseApi's rules and the API classes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Shared by all tests of the class; it is started once before them and stopped once after
     * them.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // Set before any test runs, because the API calls take the server address from this
        // property.
        System.setProperty("cpnews.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void okResultIsReturned() throws Exception {
        List<GZLocation> locations = ApiFactory.getGZLocationApi().getGZLocationList();
        // Checks both count and order: the list keeps the server's order, so index 0 is the
        // location with id "0".
        assertEquals(11, locations.size());
        assertEquals("0", locations.get(0).locationID);
    }

    @Test
    public void serverErrorCarriesItsMessage() throws Exception {
        // A random name keeps this registration from clashing with users already in the shared
        // store.
        String name = "u" + UUID.randomUUID();
        ApiFactory.getUserApi().registerUserWithoutLocation(name, "secret");
        try {
            // The account was registered with "secret", so logging in with "wrong" must throw;
            // reaching fail() means nothing was thrown.
            ApiFactory.getUserApi().login(name, "wrong");
            fail();
        } catch (ServerException e) {
            // The server's error code is kept in serverError, and the exception's own message is
            // the server error's message rather than a generic one.
            assertEquals("40004", e.serverError.errorCode);
            assertEquals(e.serverError.getMessage(), e.getMessage());
            assertFalse(e.getMessage().isEmpty());
        }
    }

    @Test
    public void non200AnswerIsApiException() {
        try {
            BaseApi.request("/no/such/path", null);
            fail();
        } catch (Throwable e) {
            assertTrue(e instanceof ApiException);
            // An unknown path gets a non-200 answer, which BaseApi turns into an ApiException
            // carrying the network-error text.
            assertEquals("网络异常", e.getMessage());
        }
    }

    @Test
    public void rejectedTokenWithoutUserAsksToLogIn() throws Exception {
        // With no login user, the empty uid and token are rejected, and the client asks the user
        // to log in instead of logging anyone out.
        Application.getInstance().setLoginUser(null);
        try {
            ApiFactory.getFavoriteApi().getFavoriteNewsList("", "", 1, 10);
            fail();
        } catch (com.andframe.exception.AfToastException e) {
            assertEquals("您还未登录，请先登录。", e.getMessage());
        }
    }

    @Test
    public void rejectedTokenOfExpiredLoginLogsOut() throws Exception {
        User user = new User();
        user.uid = "nobody";
        user.token = "stale";
        // An expiry one second in the past marks this login as expired, which selects the
        // expired-login branch.
        user.expiresTime = System.currentTimeMillis() - 1000;
        Application.getInstance().setLoginUser(user);
        try {
            ApiFactory.getFavoriteApi().getFavoriteNewsList(user.uid, user.token, 1, 10);
            fail();
        } catch (com.andframe.exception.AfToastException e) {
            assertEquals("登录验证过期，点击刷新重试", e.getMessage());
        }
        // This is checked without idling the looper: on an expired login the user is cleared
        // before the exception reaches the caller.
        assertNull(Application.getInstance().getLoginUser());
    }

    @Test
    public void rejectedTokenOfLiveLoginLogsOutOnTheMainThread() throws Exception {
        User user = new User();
        user.uid = "nobody";
        user.token = "other-device";
        // An expiry a minute ahead makes the login live, so the rejection takes the live-login
        // branch.
        user.expiresTime = System.currentTimeMillis() + 60000;
        Application.getInstance().setLoginUser(user);
        try {
            ApiFactory.getFavoriteApi().getFavoriteNewsList(user.uid, user.token, 1, 10);
            fail();
        } catch (com.andframe.exception.AfToastException e) {
            assertTrue(e.getMessage().startsWith("用户验证过期"));
        }
        // The user is still logged in right after the call, because the logout is posted to the
        // main looper. Only idling the looper runs it and clears the user.
        assertNotNull(Application.getInstance().getLoginUser());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Application.getInstance().getLoginUser());
    }

    @Test
    public void registerThenLogInWithTheSamePassword() throws Exception {
        String name = "u" + UUID.randomUUID();
        User registered = ApiFactory.getUserApi().registerUserWithoutLocation(name, "secret");
        // validateUser answers false for a name that is already registered.
        assertFalse(ApiFactory.getUserApi().validateUser(name));
        User user = ApiFactory.getUserApi().login(name, "secret");
        // Login returns the same account as registration, with a token and an expiry later than
        // now.
        assertEquals(registered.uid, user.uid);
        assertNotNull(user.token);
        assertTrue(user.expiresTime > System.currentTimeMillis());
        // A new user has no favourites, and the new token is accepted by an authenticated call.
        assertEquals(0, ApiFactory.getFavoriteApi().getFavoriteNewsList(user.uid, user.token, 1, 10).size());
    }

    @Test
    public void listIsReadPageByPage() {
        List<String> ids = new ArrayList<>();
        // The loop has no upper bound: it ends only when a page comes back empty.
        for (int page = 1; ; page++) {
            List<News> list = ApiFactory.getNewsApi().getRecommendNewsList(page, 2);
            // Pages are numbered from 1 and never hold more than the requested size of 2.
            assertTrue(list.size() <= 2);
            if (list.isEmpty()) break;
            for (News news : list) {
                // No id may appear on two pages; a repeat would mean the pages overlap.
                assertFalse(ids.contains(news.newsID));
                ids.add(news.newsID);
            }
        }
        // More than 2 ids means at least two non-empty pages were read, so paging went past page
        // 1.
        assertTrue(ids.size() > 2);
    }
}
