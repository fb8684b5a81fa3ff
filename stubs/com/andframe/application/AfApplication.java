// Stand-in for AndFrame's application base (AfApplication): the app object, the page in front, UI-thread dispatch.
package com.andframe.application;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.andframe.activity.BaseFragmentActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AfApplication extends android.app.Application {
    /** Runs the work of posted tasks and image loads; a test may swap in its own (e.g. Runnable::run). */
    public static Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AfTask");
        thread.setDaemon(true);
        return thread;
    });
    private static AfApplication app;
    private BaseFragmentActivity currentActivity;
    private BaseFragmentActivity mainActivity;
    private AfAppSettings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static AfApplication getInstance() {
        return app;
    }

    public static void postTask(com.andframe.m.a dispatch) {
        new Handler(Looper.getMainLooper()).post(dispatch);
    }

    /** Prepares the task on the UI thread, then runs its work on the executor. */
    public static void postTask(final com.andframe.m.AfTask task) {
        Runnable start = () -> {
            if (task.a()) {
                executor.execute(task);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    public BaseFragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseFragmentActivity activity) {
        currentActivity = activity;
    }

    /** The main page: the oldest page still alive (see BaseFragmentActivity.onCreate). */
    public BaseFragmentActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(BaseFragmentActivity activity) {
        mainActivity = activity;
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** One-way digest of a password (MD5, lower-case hex); the server keeps it as it is. */
    public String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte value : digest) {
                hex.append(String.format("%02x", value & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return app.getPackageInfo().versionName;
    }

    /** The settings object, made once by newSettings(). */
    public AfAppSettings getSettings() {
        if (settings == null) {
            settings = newSettings();
        }
        return settings;
    }

    /** Makes the settings object; the app overrides this to make its own subclass. */
    protected AfAppSettings newSettings() {
        return new AfAppSettings(this);
    }
}
