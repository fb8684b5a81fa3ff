// Stand-in for AndFrame's settings singleton (AfAppSettings): the saved login account and password.
package com.andframe.application;

import android.content.Context;
import android.content.SharedPreferences;

public class AfAppSettings {
    protected final SharedPreferences preferences;

    protected AfAppSettings(Context context) {
        preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    /** The application's settings object (b.getSettings()). */
    public static AfAppSettings getInstance() {
        return AfApplication.getInstance().getSettings();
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
