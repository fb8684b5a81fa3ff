// Stand-in for AndFrame's settings singleton (AfAppSettings): the saved login account and password.
package com.andframe.c;

import android.content.Context;
import android.content.SharedPreferences;

public class a {
    protected final SharedPreferences preferences;

    protected a(Context context) {
        preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    /** The application's settings object (b.getSettings()). */
    public static a getInstance() {
        return b.getInstance().getSettings();
    }

    /** Saved login account. */
    public String h() {
        return preferences.getString("LoginAccount", null);
    }

    /** Saved login password (already encoded). */
    public String i() {
        return preferences.getString("LoginPassword", null);
    }

    public void a(String account) {
        preferences.edit().putString("LoginAccount", account).apply();
    }

    public void b(String password) {
        preferences.edit().putString("LoginPassword", password).apply();
    }
}
