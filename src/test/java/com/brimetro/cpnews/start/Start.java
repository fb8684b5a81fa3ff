/*
 * Walks the app screen by screen without a device. It starts a StandInServer, points the app at
 * it, builds the launcher activity, waits for it to settle and prints its texts. It then builds
 * whichever activity that screen started, and repeats until a screen starts none. settle polls
 * each screen until it stops changing, and collect gathers the visible texts of its view tree,
 * depth first, on every poll.
 */
package com.brimetro.cpnews.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The start: Robolectric plays the device. It starts the server stand-in, launches the manifest's launcher and then
 * each screen the app asks for, and prints every screen's class and the texts it shows. Run it with the README's
 * start command (it is left out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("cpnews.server", server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent; if it is null, the walk ends before any screen is built.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // Each screen is built from the intent that started it, so its extras reach onCreate
            // as they would on a device.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            List<String> texts = settle(screen);
            // A screen that finished itself while settling is still printed, marked as finished.
            System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
            for (String text : texts) {
                System.out.println("   " + text);
            }
            // Only the next started activity is followed; null ends the loop.
            next = shadowOf(screen).getNextStartedActivity();
        }
        server.stop();
    }

    /** Lets the screen run (main looper, background work, timers) until what it shows stops changing. */
    static List<String> settle(Activity screen) throws InterruptedException {
        List<String> last = null;
        // The loop stops after five rounds in a row with the same texts, or after 100 rounds
        // whatever the state. Example: if the texts change up to round 3 and then stay the same,
        // steady is 1 at round 4 and reaches 5 at round 8, ending the loop.
        for (int steady = 0, round = 0; steady < 5 && round < 100; round++) {
            // idleFor advances the main looper's clock and runs what falls due, while the real
            // sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
            List<String> texts = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), texts);
            // The first round compares against null, so it never counts as steady.
            steady = texts.equals(last) ? steady + 1 : 0;
            last = texts;
        }
        // After 100 rounds this is whatever showed last, settled or not.
        return last;
    }

    static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
