// Stand-in for the JPush push SDK's JPushInterface: no push service runs here. Stopping and resuming push is kept, as the
// SDK keeps it, across restarts of the app (in the stand-in's own preferences); the other calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    private static android.content.SharedPreferences state(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
