// Stand-in for AndFrame's settings singleton (AfAppSettings): the saved login account and password.
package com.andframe.application;

import android.content.Context;
import android.content.SharedPreferences;

public class AfAppSettings {
    protected final SharedPreferences preferences;

    protected AfAppSettings(Context context) {
        preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    /** The application's settings object (AfApplication.getSettings()). */
    public static AfAppSettings getInstance() {
        return AfApplication.getInstance().getSettings();
    }

    /** Saved login account. */
    public String getLoginAccount() {
        return preferences.getString("LoginAccount", null);
    }

    /** Saved login password (already encoded). */
    public String getLoginPassword() {
        return preferences.getString("LoginPassword", null);
    }

    public void setLoginAccount(String account) {
        preferences.edit().putString("LoginAccount", account).apply();
    }

    public void setLoginPassword(String password) {
        preferences.edit().putString("LoginPassword", password).apply();
    }
}
