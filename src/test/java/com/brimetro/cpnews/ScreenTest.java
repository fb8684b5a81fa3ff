/*
 * The base class for the screen tests, run under Robolectric on a 400x1600dp configuration. Before
 * each test it starts StandInServer once per JVM on a free port, resets it and publishes its
 * address under the cpnews.server system property. It also replaces AfApplication's executor so
 * background tasks run on the calling thread. The static helpers open screens, tap views, read
 * text and follow started intents. Each helper drains the main looper with idle, so posted results
 * land before the assertions.
 */
package com.brimetro.cpnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The tests' shared setup: one server stand-in for the run, back at its seed before each test, background work run
 * inline (its results still come through the main looper), screens built from their intents, and a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class ScreenTest {
    /**
     * Static, so one server serves every test in the JVM; resetServer creates it lazily, and it is
     * never stopped here.
     */
    protected static StandInServer server;

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Runs before every test, so data one test changes on the server does not carry into the
        // next.
        server.reset();
        // Set on every test because tests overwrite it with an unreachable address to force
        // failures.
        System.setProperty("cpnews.server", server.baseUrl());
        // Runnable::run executes each task at once on the calling thread, but anything the task
        // posts to the main looper still waits for idle().
        com.andframe.application.AfApplication.executor = Runnable::run;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id, then lets the app settle. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The text that the TextView with this id shows. */
    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen, started as the app starts it: EXTRA_DATA holds the object (as AndFrame's intent carries it). */
    public static <T extends Activity> T open(Class<T> screen, Object data) {
        // With null data no extra is put, for screens that need none.
        com.andframe.h.f intent = new com.andframe.h.f(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (data != null) {
            intent.a("EXTRA_DATA", data);
        }
        // setup() drives create, start and resume; idle then runs whatever those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen that the activity started, as AndFrame's intent; fails when none. */
    public static com.andframe.h.f next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started");
        }
        return new com.andframe.h.f(intent);
    }

    /** The class name of the next screen that the activity started. */
    public static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** Logs the seed user in at the server and keeps them as the app's user. */
    public static User login(String name, String password) throws Exception {
        Application app = Application.getInstance();
        User user = ApiFactory.getUserApi().login(name, app.encodePassword(password));
        app.setLoginUser(user);
        return user;
    }

    public static User loginTest() throws Exception {
        return login("test", "123456");
    }

    /**
     * A restart of the app, as far as one process can play it: what the app saved is written out, the saved preferences
     * are read back from their files, and the Application is created again (settings object and login user anew).
     */
    public static void restartApp() throws Exception {
        // Pending apply() writes are flushed first so the files hold the latest values before the
        // cache is dropped.
        android.app.QueuedWork.waitToFinish();
        // Clearing ContextImpl's static SharedPreferences cache makes the next lookup build its
        // preferences from the files again.
        java.lang.reflect.Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        cache.set(null, null);
        // Nulling the settings field before onCreate, with the file cache already cleared, leaves
        // onCreate to build the settings object again.
        java.lang.reflect.Field settings = com.andframe.application.AfApplication.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(Application.getInstance(), null);
        Application.getInstance().onCreate();
        idle();
    }
}
