// Stand-in for AndFrame's application base (AfApplication): the app object, the page in front, UI-thread dispatch.
package com.andframe.c;

import android.os.Handler;
import android.os.Looper;

import com.andframe.activity.BaseFragmentActivity;

public class b extends android.app.Application {
    private static b app;
    private BaseFragmentActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static b getInstance() {
        return app;
    }

    public static void postTask(com.andframe.m.a dispatch) {
        new Handler(Looper.getMainLooper()).post(dispatch);
    }

    public BaseFragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseFragmentActivity activity) {
        currentActivity = activity;
    }
}
