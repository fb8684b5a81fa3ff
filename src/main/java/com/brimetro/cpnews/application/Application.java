/*
 * Application object holding the logged-in user and app-wide helpers: the user is read from a
 * PreferenceStore named "Application" at start and written back on every change, settings come
 * from newSettings as AppSettings, and openNews picks the screen for a news item. Logging out, on
 * token failure or expiry, means setting the user to null.
 */
package com.brimetro.cpnews.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.andframe.storage.PreferenceStore;
import com.brimetro.cpnews.activity.NewsDetailsNewActivity;
import com.brimetro.cpnews.activity.NewsImagesActivity;
import com.brimetro.cpnews.activity.SpecialActivity;
import com.brimetro.cpnews.model.News;
import com.brimetro.cpnews.model.User;

public class Application extends com.andframe.application.AfApplication {
    private static final String KEY_LOGIN_USER = "KEY_LOGIN_USER";
    /**
     * null when nobody is logged in; every change goes through setLoginUser so memory and storage
     * agree.
     */
    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        // 上次登录的用户在重启后继续有效
        user = getStorage().get(KEY_LOGIN_USER, User.class);
        // 刷新地区列表
        LocationManager.refreshLocations();
    }

    public static Application getInstance() {
        return (Application) com.andframe.application.AfApplication.getInstance();
    }

    public User getLoginUser() {
        return user;
    }

    public void setLoginUser(User user) {
        this.user = user;
        getStorage().put(KEY_LOGIN_USER, user);
    }

    /** 服务器不再认可当前用户的token：退出登录 */
    public void onTokenInvalid() {
        setLoginUser(null);
    }

    /** 登录已过期，与token失效同样处理 */
    public void onLoginExpired() {
        onTokenInvalid();
    }

    /** 第三方登录成功之后：按新用户重新加载栏目，并刷新首页 */
    public void onOauthLogin() {
        ColumnService.onUserLogin();
    }

    /** 设备当前没有可用的网络连接 */
    public boolean isNetworkError() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as an error.
        return info == null || !info.isConnected();
    }

    /** 打开新闻：专题入口进专题页，图集进图片页，其余进新闻详情 */
    public void openNews(Context context, News news) {
        Class<?> page = NewsDetailsNewActivity.class;
        // The special check wins over the type: a special item of type "2" still opens
        // SpecialActivity.
        if (news.isSpecial()) {
            page = SpecialActivity.class;
        } else if ("2".equals(news.type)) {
            page = NewsImagesActivity.class;
        }
        com.andframe.h.f intent = new com.andframe.h.f(context, page);
        intent.a("EXTRA_DATA", news);
        context.startActivity(intent);
    }

    @Override
    public AppSettings getSettings() {
        // The cast relies on newSettings below, which only ever makes an AppSettings.
        return (AppSettings) super.getSettings();
    }

    @Override
    protected com.andframe.application.AfAppSettings newSettings() {
        return new AppSettings(this);
    }

    private PreferenceStore getStorage() {
        // Opened by name on each call; the login user is the only key read or written through it
        // here.
        return PreferenceStore.open("Application");
    }
}
