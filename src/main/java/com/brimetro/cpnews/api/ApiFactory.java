/*
 * Gives callers one shared instance of each API class. Each getter checks its private static
 * field, builds the instance on the first call and returns that same object on every later call.
 * Any state an instance holds, such as AdvertApi's advert cache, is therefore shared by all
 * callers. No field is ever reset, so an instance lives as long as the class stays loaded.
 */
package com.brimetro.cpnews.api;

public class ApiFactory {
    /**
     * Construction happens on the first call, not at class load, so an API class is never built if
     * its getter is never called.
     */
    public static QiniuImageApi getQiniuImageApi() {
        if (qiniuImageApi == null) {
            qiniuImageApi = new QiniuImageApi();
        }
        return qiniuImageApi;
    }

    public static ColumnApi getColumnApi() {
        if (columnApi == null) {
            columnApi = new ColumnApi();
        }
        return columnApi;
    }

    public static NewsApi getNewsApi() {
        if (newsApi == null) {
            newsApi = new NewsApi();
        }
        return newsApi;
    }

    public static SpecialTopicApi getSpecialTopicApi() {
        if (specialTopicApi == null) {
            specialTopicApi = new SpecialTopicApi();
        }
        return specialTopicApi;
    }

    public static FollowApi getFollowApi() {
        if (followApi == null) {
            followApi = new FollowApi();
        }
        return followApi;
    }

    public static UserApi getUserApi() {
        if (userApi == null) {
            userApi = new UserApi();
        }
        return userApi;
    }

    public static SuggestApi getSuggestApi() {
        if (suggestApi == null) {
            suggestApi = new SuggestApi();
        }
        return suggestApi;
    }

    public static SceneNewsApi getSceneNewsApi() {
        if (sceneNewsApi == null) {
            sceneNewsApi = new SceneNewsApi();
        }
        return sceneNewsApi;
    }

    public static NotifyApi getNotifyApi() {
        if (notifyApi == null) {
            notifyApi = new NotifyApi();
        }
        return notifyApi;
    }

    public static GZLocationApi getGZLocationApi() {
        if (gzLocationApi == null) {
            gzLocationApi = new GZLocationApi();
        }
        return gzLocationApi;
    }

    public static FavoriteApi getFavoriteApi() {
        if (favoriteApi == null) {
            favoriteApi = new FavoriteApi();
        }
        return favoriteApi;
    }

    /**
     * Building AdvertApi opens its "advert" preference store through its field initializer, so
     * that store is opened here on the first call.
     */
    public static AdvertApi getAdvertApi() {
        if (advertApi == null) {
            advertApi = new AdvertApi();
        }
        return advertApi;
    }

    public static JoinPlayApi getJoinPlayApi() {
        if (joinPlayApi == null) {
            joinPlayApi = new JoinPlayApi();
        }
        return joinPlayApi;
    }

    public static FeedbackApi getFeedbackApi() {
        if (feedbackApi == null) {
            feedbackApi = new FeedbackApi();
        }
        return feedbackApi;
    }

    /**
     * These fields are declared after the getters, but as static initializers they run at class
     * load, so each is null before any getter runs.
     */
    private static QiniuImageApi qiniuImageApi = null;
    private static ColumnApi columnApi = null;
    private static NewsApi newsApi = null;
    private static SpecialTopicApi specialTopicApi = null;
    private static FollowApi followApi = null;
    private static UserApi userApi = null;
    private static SuggestApi suggestApi = null;
    private static SpareApi spareApi = null;
    private static SceneNewsApi sceneNewsApi = null;
    private static NotifyApi notifyApi = null;
    private static GZLocationApi gzLocationApi = null;
    private static FavoriteApi favoriteApi = null;
    private static ReservedApi reserveApi = null;
    private static AdvertApi advertApi = null;
    private static JoinPlayApi joinPlayApi = null;
    private static FeedbackApi feedbackApi = null;
}
