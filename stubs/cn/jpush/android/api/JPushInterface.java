// Stand-in for the JPush push SDK's JPushInterface: no push service runs here, so its calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
