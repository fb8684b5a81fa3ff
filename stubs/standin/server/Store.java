// Stand-in for the app's news server, for local runs and tests: the in-memory data (seeded from
// seed.json) and the rules behind every REST call of /gynewsapi/RESTful.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;
    static final long UPLOAD_TOKEN_LIFE = 3600L * 1000;
    static final String[] USER_KEYS = {"uid", "name", "pwd", "nickName", "profileImageUrl", "qqNum", "email", "tel",
            "locationID", "location", "terminalID", "platformID", "platformUid", "token", "expiresTime", "isDel"};

    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final String baseUrl;
    // Rows are kept in the shape of seed.json; relation rows are {<id key>, uid, <target key>, at}.
    public final List<JsonObject> users, locations, columns, news, topics, scenes, plays, feedbacks,
            feedbackComments, notifications;
    public final List<JsonObject> suggestions = new ArrayList<>(), attitudes = new ArrayList<>();
    public final List<JsonObject> newsFavorites, newsFollows, sceneFavorites, feedbackLikes, feedbackFavs, playJoins,
            playFavs;
    public final JsonObject adverts;
    public final Map<String, JsonObject> pages = new LinkedHashMap<>();
    public final Map<String, JsonArray> userColumns = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Long> uploadTokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    // SMS codes come in the same order on every start, so that a script that tries the app can type them.
    private final java.util.Random smsRandom = new java.util.Random(20240610L);

    public Store(JsonObject seed, String baseUrl) {
        this.baseUrl = baseUrl;
        users = rows(seed, "users");
        locations = rows(seed, "locations");
        columns = rows(seed, "columns");
        news = rows(seed, "news");
        topics = rows(seed, "topics");
        scenes = rows(seed, "scenes");
        plays = rows(seed, "plays");
        feedbacks = rows(seed, "feedbacks");
        feedbackComments = rows(seed, "feedbackComments");
        notifications = rows(seed, "notifications");
        newsFavorites = rows(seed, "newsFavorites");
        newsFollows = rows(seed, "newsFollows");
        sceneFavorites = rows(seed, "sceneFavorites");
        feedbackLikes = rows(seed, "feedbackLikes");
        feedbackFavs = rows(seed, "feedbackFavs");
        playJoins = rows(seed, "playJoins");
        playFavs = rows(seed, "playFavs");
        adverts = seed.has("adverts") ? seed.getAsJsonObject("adverts") : new JsonObject();
        if (seed.has("userColumns")) {
            // seed: uid -> the ids of the columns that user has saved
            seed.getAsJsonObject("userColumns").entrySet().forEach(e -> {
                JsonArray saved = new JsonArray();
                e.getValue().getAsJsonArray().forEach(id -> saved.add(columnView(find(columns, "columnID", id.getAsString()))));
                userColumns.put(e.getKey(), saved);
            });
        }
        if (seed.has("pages")) {
            seed.getAsJsonObject("pages").entrySet().forEach(e -> pages.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
        for (JsonObject u : users) {
            if (blank(str(u, "token"))) u.addProperty("token", hex(16));
            if (!u.has("expiresTime")) u.addProperty("expiresTime", now() + TOKEN_LIFE);
            if (!u.has("isDel")) u.addProperty("isDel", false);
        }
        for (JsonObject f : feedbacks) {
            if (!f.has("location")) f.addProperty("location", locationName(str(f, "locationId")));
        }
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean uploadAllowed(String token) {
        Long expires = token == null ? null : uploadTokens.get(token);
        return expires != null && expires > now();
    }

    public synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** Answers one REST call; null when the path is not a server path. */
    public synchronized JsonElement call(String path, JsonObject in) {
        switch (path) {
            case "/advert/opensrceen": return copy(adverts.get("openScreen"));
            case "/advert/newslist": return copy(adverts.get("newsList"));
            case "/advert/newsdetail": return copy(adverts.get("newsDetail"));

            case "/column/getColumnList": return array(defaultColumns());
            case "/column/getUserColumnList": return userColumnList(in);
            case "/column/timingUserColumn": return saveUserColumns(in);

            case "/news/getTopRecommendNewsList": return array(newsViews(n -> bool(n, "recommend") && bool(n, "top")));
            case "/news/getRecommendNewsList": return pageOf(in, newsViews(n -> bool(n, "recommend")));
            case "/news/getLocationNewsList": return locationNews(in);
            case "/news/getTopNewsListByColumnID": return array(newsViews(n -> bool(n, "top") && inColumn(n, in)));
            case "/news/getNewsListByColumnID": return pageOf(in, newsViews(n -> inColumn(n, in)));
            case "/news/getNewsInfo": return newsInfo(in);
            case "/specialTopic/getSpecialTopics": return specialTopic(in);
            case "/notify/getNotificationList":
                return pageOf(in, newest(notifications, "notifyDate").stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
            case "/gzLocation/getGZLocationList": return array(new ArrayList<>(locations));

            case "/favoriteNews/newsIsFavorite":
                return obj("favnID", relationId(newsFavorites, "favnID", optionalUser(in), "newsID", str(in, "newsID")));
            case "/favoriteNews/addUserFavoriteNews": return addFor(newsFavorites, "favnID", in, news, "newsID", "该新闻不存在");
            case "/favoriteNews/getFavoriteNewsList":
                return pageOf(in, joined(newsFavorites, requireUser(in), news, "newsID", (row, n) -> with(newsView(n), "favnID", str(row, "favnID"))));
            case "/favoriteNews/deleteUserFavoriteNews": return deleteRelation(newsFavorites, "favnID", requireUser(in), str(in, "favnID"));

            case "/followNews/addUserFollowNews": return addFor(newsFollows, "folnID", in, news, "newsID", "该新闻不存在");
            case "/followNews/getUserFollowList":
                return pageOf(in, joined(newsFollows, requireUser(in), news, "newsID", (row, n) -> newsView(n)));
            case "/followNews/getFollowRelatedList": return followRelated(in);
            case "/followNews/newsIsFollow":
                return obj("folnID", relationId(newsFollows, "folnID", optionalUser(in), "newsID", str(in, "newsID")));
            case "/followNews/deleteUserFollowNews": return deleteRelation(newsFollows, "folnID", requireUser(in), str(in, "folnID"));

            case "/seeScenNews/getSeeSceneInfo": return sceneInfo(in);
            case "/seeScenNews/getSeeSceneList": {
                JsonObject user = optionalUser(in);
                return pageOf(in, newest(scenes, "publicDate").stream().map(sc -> sceneView(sc, user)).collect(Collectors.toList()));
            }
            case "/seeScenNews/addSeeScene": return addScene(in);
            case "/userAttitude/addUserAttitude": return addAttitude(in);
            case "/favoriteScene/addUserFavSeeScene": return addFor(sceneFavorites, "favsnID", in, scenes, "snid", "该现场新闻不存在");
            case "/favoriteScene/getFavoriteSceneList": {
                JsonObject user = requireUser(in);
                return pageOf(in, joined(sceneFavorites, user, scenes, "snid", (row, sc) -> sceneView(sc, user)));
            }
            case "/favoriteScene/sceneIsFavorite":
                return obj("favsnID", relationId(sceneFavorites, "favsnID", optionalUser(in), "snid", str(in, "snid")));
            case "/favoriteScene/deleteUserFavSeeScene": return deleteRelation(sceneFavorites, "favsnID", requireUser(in), str(in, "favsnID"));

            case "/feedback/addFeedback": return addFeedback(in);
            case "/feedback/getFeedbackDetails": {
                JsonObject user = optionalUser(in);
                return feedbackView(need(feedbacks, "feedbackId", str(in, "feedbackId"), "该反馈不存在"), user, true);
            }
            case "/feedback/updateFeedback": return updateSatisfaction(in);
            case "/feedback/getMyFeedbackList": {
                JsonObject user = requireUser(in);
                return pageOf(in, feedbackViews(f -> Objects.equals(str(f, "uid"), str(user, "uid")), user));
            }
            case "/feedback/getFeedbackListByLocationID": return feedbackByLocation(in);
            case "/feedback/getAllPrecent": return allPercents(in);
            case "/feedback/getPrecent": return percent(in);
            case "/commentFeedback/addCommentFeedback": return addComment(in);
            case "/commentFeedback/getCommentList": {
                String id = str(in, "feedbackId");
                return pageOf(in, newest(feedbackComments, "commentDate").stream().filter(c -> Objects.equals(id, str(c, "feedbackId")))
                        .map(c -> pick(c, "commentId", "userId", "userName", "commentContent", "commentDate")).collect(Collectors.toList()));
            }
            case "/favoriteFeedback/addFavFeedback": return addFor(feedbackFavs, "favId", in, feedbacks, "feedbackId", "该反馈不存在");
            case "/favoriteFeedback/getFavFeedbackList": {
                JsonObject user = requireUser(in);
                return pageOf(in, joined(feedbackFavs, user, feedbacks, "feedbackId", (row, f) -> feedbackView(f, user, false)));
            }
            case "/favoriteFeedback/delFavFeedback": return deleteRelation(feedbackFavs, "favId", requireUser(in), str(in, "favId"));
            case "/likeFeedback/addLikeFeedback": return addFor(feedbackLikes, "likeId", in, feedbacks, "feedbackId", "该反馈不存在");
            case "/likeFeedback/delLikeFeedback": return deleteRelation(feedbackLikes, "likeId", requireUser(in), str(in, "likeId"));

            case "/play/getPlayList": {
                JsonObject user = optionalUser(in);
                return pageOf(in, newest(plays, "date").stream().map(p -> playView(p, user)).collect(Collectors.toList()));
            }
            case "/play/getPlayDetials": {
                JsonObject user = optionalUser(in);
                return playView(need(plays, "playId", str(in, "playId"), "该活动不存在"), user);
            }
            case "/joinPlay/addJoinPlay": return joinPlay(in);
            case "/joinPlay/getMyJoinPlay": {
                JsonObject user = requireUser(in);
                return pageOf(in, joined(playJoins, user, plays, "playId", (row, p) -> playView(p, user)));
            }
            case "/joinPlay/delJoinPlay": return deleteRelation(playJoins, "joinId", requireUser(in), str(in, "joinId"));
            case "/favoritePlay/addFavPlay": return addFor(playFavs, "favId", in, plays, "playId", "该活动不存在");
            case "/favoritePlay/getFavPlayList": {
                JsonObject user = requireUser(in);
                return pageOf(in, joined(playFavs, user, plays, "playId", (row, p) -> playView(p, user)));
            }
            case "/favoritePlay/delFavPlay": return deleteRelation(playFavs, "favId", requireUser(in), str(in, "favId"));

            case "/suggest/addSuggest": {
                JsonObject user = optionalUser(in);
                String content = str(in, "sugContent");
                if (blank(content)) throw new ApiError("30003", "反馈内容不能为空");
                JsonObject row = obj("sugId", UUID.randomUUID().toString());
                row.addProperty("uid", user == null ? null : str(user, "uid"));
                row.addProperty("sugContent", content);
                row.addProperty("date", now());
                suggestions.add(0, row);
                return JsonNull.INSTANCE;
            }

            case "/qiniu/getITalkImageToken":
            case "/qiniu/getProfileImageToken": return uploadToken(in);
            case "/qiniu/deleteImageByUris": {
                requireUser(in);
                String prefix = baseUrl + "/qiniu/file/";
                for (String uri : strings(in, "uris")) {
                    if (uri.startsWith(prefix)) files.remove(uri.substring(prefix.length()));
                }
                return JsonNull.INSTANCE;
            }

            case "/user/register": return register(in);
            case "/user/valiateUser": {
                if (userByName(str(in, "name")) != null) throw new ApiError("40002", "该用户已存在");
                return JsonNull.INSTANCE;
            }
            case "/user/login": return login(in);
            case "/user/registerTel": {
                String phone = str(in, "name");
                if (blank(phone)) throw new ApiError("30003", "请输入手机号");
                if (phoneTaken(phone)) throw new ApiError("40002", "该手机号已注册");
                sendCode(phone);
                return JsonNull.INSTANCE;
            }
            case "/user/authTel":
                checkCode(str(in, "tel"), str(in, "msg"));
                return JsonNull.INSTANCE;
            case "/user/addKey": return registerByPhone(in);
            case "/user/updateKeyByMsg": {
                JsonObject user = existingUser(str(in, "name"));
                sendCode(str(in, "name"));
                JsonObject v = userView(user);
                v.add("pwd", JsonNull.INSTANCE);
                v.add("token", JsonNull.INSTANCE);
                return v;
            }
            case "/user/authMsg2":
                checkCode(str(in, "name"), str(in, "msg"));
                return JsonNull.INSTANCE;
            case "/user/updateKey1": {
                JsonObject user = existingUser(str(in, "name"));
                checkCode(str(in, "name"), str(in, "msg"));
                if (blank(str(in, "key2"))) throw new ApiError("30003", "新密码不能为空");
                user.addProperty("pwd", str(in, "key2"));
                smsCodes.remove(str(in, "name"));
                JsonObject v = new JsonObject();
                v.addProperty("result", true);
                return v;
            }
            case "/user/updateKey2": {
                JsonObject user = requireUser(in);
                if (!Objects.equals(str(user, "pwd"), str(in, "key1"))) throw new ApiError("40004", "原密码错误");
                if (blank(str(in, "key2"))) throw new ApiError("30003", "新密码不能为空");
                user.addProperty("pwd", str(in, "key2"));
                return userView(user);
            }
            case "/user/oauthLogin": return oauthLogin(in);
            case "/user/updateUserInfo": {
                JsonObject user = requireUser(in);
                for (String key : new String[] {"nickName", "email", "tel", "qqNum", "profileImageUrl", "location", "locationID"}) {
                    if (in.has(key) && !in.get(key).isJsonNull()) user.addProperty(key, str(in, key));
                }
                return without(userView(user), "pwd");
            }
            default: return null;
        }
    }

    // ---- users

    JsonObject optionalUser(JsonObject in) {
        String uid = str(in, "uid"), token = str(in, "token");
        if (blank(uid) || blank(token)) return null;
        JsonObject user = find(users, "uid", uid);
        if (user == null || !token.equals(str(user, "token")) || longOf(user, "expiresTime") < now() || bool(user, "isDel")) {
            throw new ApiError("40001", "用户验证已失效，请重新登录");
        }
        return user;
    }

    JsonObject requireUser(JsonObject in) {
        JsonObject user = optionalUser(in);
        if (user == null) throw new ApiError("40001", "您还未登录，请先登录");
        return user;
    }

    JsonObject userByName(String name) {
        return blank(name) ? null : find(users, "name", name);
    }

    boolean phoneTaken(String phone) {
        return userByName(phone) != null || find(users, "tel", phone) != null;
    }

    JsonObject existingUser(String name) {
        JsonObject user = userByName(name);
        if (user == null) throw new ApiError("40010", "该用户不存在");
        return user;
    }

    JsonObject userView(JsonObject u) {
        JsonObject v = pick(u, USER_KEYS);
        v.addProperty("expiresTime", longOf(u, "expiresTime"));
        v.addProperty("isDel", bool(u, "isDel"));
        return v;
    }

    JsonObject newUser(String name, String pwd, JsonObject in) {
        JsonObject u = obj("uid", UUID.randomUUID().toString());
        u.addProperty("name", name);
        u.addProperty("pwd", pwd);
        for (String key : new String[] {"terminalID", "location", "locationID"}) u.addProperty(key, str(in, key));
        u.addProperty("isDel", false);
        issueToken(u);
        users.add(u);
        return u;
    }

    void issueToken(JsonObject u) {
        u.addProperty("token", hex(16));
        u.addProperty("expiresTime", now() + TOKEN_LIFE);
    }

    JsonElement register(JsonObject in) {
        String name = str(in, "name"), pwd = str(in, "pwd");
        if (blank(name) || blank(pwd)) throw new ApiError("40003", "用户名或密码不能为空");
        if (userByName(name) != null) throw new ApiError("40002", "该用户已存在");
        return userView(newUser(name, pwd, in));
    }

    JsonElement login(JsonObject in) {
        JsonObject user = userByName(str(in, "name"));
        if (user == null || bool(user, "isDel") || !Objects.equals(str(user, "pwd"), str(in, "pwd"))) {
            throw new ApiError("40004", "用户名或密码错误");
        }
        issueToken(user);
        return userView(user);
    }

    JsonElement registerByPhone(JsonObject in) {
        String tel = str(in, "tel");
        checkCode(tel, str(in, "msg"));
        if (blank(str(in, "pwd"))) throw new ApiError("40003", "密码不能为空");
        if (phoneTaken(tel)) throw new ApiError("40002", "该手机号已注册");
        JsonObject user = newUser(tel, str(in, "pwd"), in);
        user.addProperty("tel", tel);
        smsCodes.remove(tel);
        return userView(user);
    }

    void sendCode(String phone) {
        String code = String.format("%06d", smsRandom.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    void checkCode(String phone, String code) {
        String expected = phone == null ? null : smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new ApiError("30002", "验证码错误");
    }

    JsonElement oauthLogin(JsonObject in) {
        String platformID = str(in, "platformID"), platformUid = str(in, "platformUid");
        if (blank(platformID) || blank(platformUid)) throw new ApiError("40005", "第三方登录失败");
        JsonObject user = users.stream()
                .filter(u -> platformID.equals(str(u, "platformID")) && platformUid.equals(str(u, "platformUid")))
                .findFirst().orElse(null);
        if (user == null) {
            user = newUser("oauth_" + platformID + "_" + platformUid, null, in);
            user.addProperty("platformID", platformID);
            user.addProperty("platformUid", platformUid);
        }
        for (String key : new String[] {"nickName", "profileImageUrl"}) {
            if (!blank(str(in, key))) user.addProperty(key, str(in, key));
        }
        issueToken(user);
        return userView(user);
    }

    // ---- columns

    List<JsonElement> defaultColumns() {
        return columns.stream().sorted(Comparator.comparingLong(c -> longOf(c, "index")))
                .map(this::columnView).collect(Collectors.toList());
    }

    JsonObject columnView(JsonObject c) {
        return pick(c, "columnID", "columnName", "description", "index");
    }

    /** A user's saved columns; without a user, or before the user saves any, the columns marked "subscribed". */
    JsonElement userColumnList(JsonObject in) {
        JsonObject user = optionalUser(in);
        JsonArray saved = user == null ? null : userColumns.get(str(user, "uid"));
        if (saved != null) return saved.deepCopy();
        return array(columns.stream().filter(c -> bool(c, "subscribed")).sorted(Comparator.comparingLong(c -> longOf(c, "index")))
                .map(this::columnView).collect(Collectors.toList()));
    }

    JsonElement saveUserColumns(JsonObject in) {
        JsonObject user = requireUser(in);
        JsonElement given = in.get("columns");
        if (given != null && given.isJsonPrimitive()) given = JsonParser.parseString(given.getAsString());
        if (given == null || !given.isJsonArray()) throw new ApiError("30003", "栏目数据有误");
        JsonArray saved = new JsonArray();
        for (JsonElement c : given.getAsJsonArray()) {
            if (!c.isJsonObject() || blank(str(c.getAsJsonObject(), "columnID"))) throw new ApiError("30003", "栏目数据有误");
            saved.add(c.deepCopy());
        }
        userColumns.put(str(user, "uid"), saved);
        return saved.deepCopy();
    }

    // ---- news

    JsonObject newsView(JsonObject n) {
        JsonObject v = pick(n, "newsID", "title", "type", "summary", "originName", "homeImageUrl", "topicID");
        v.addProperty("publicDate", longOf(n, "publicDate"));
        v.addProperty("clickNum", longOf(n, "clickNum"));
        v.add("homePictures", array(strings(n, "homePictures")));
        boolean topic = bool(n, "topicFlag") && !blank(str(n, "topicID"));
        v.addProperty("topicFlag", topic);
        v.addProperty("topicIsPass", topic);
        v.addProperty("topicEntrance", topic);
        return v;
    }

    List<JsonElement> newsViews(Predicate<JsonObject> filter) {
        return newest(news, "publicDate").stream().filter(filter).map(this::newsView).collect(Collectors.toList());
    }

    List<JsonElement> newsByIds(List<String> ids) {
        return ids.stream().map(id -> find(news, "newsID", id)).filter(Objects::nonNull).map(this::newsView).collect(Collectors.toList());
    }

    boolean inColumn(JsonObject n, JsonObject in) {
        return Objects.equals(str(n, "columnID"), str(in, "columnID"));
    }

    JsonElement locationNews(JsonObject in) {
        String loc = str(in, "locationID");
        boolean any = blank(loc) || "0".equals(loc);
        return pageOf(in, newsViews(n -> !blank(str(n, "locationID")) && (any || loc.equals(str(n, "locationID")))));
    }

    JsonElement newsInfo(JsonObject in) {
        optionalUser(in);
        JsonObject n = need(news, "newsID", str(in, "newsID"), "该新闻不存在");
        n.addProperty("clickNum", longOf(n, "clickNum") + 1);
        JsonObject v = newsView(n);
        v.addProperty("content", str(n, "content"));
        v.add("ralateNewses", array(newsByIds(strings(n, "related"))));
        JsonArray pictures = new JsonArray();
        if (n.has("pictures") && n.get("pictures").isJsonArray()) {
            for (JsonElement p : n.getAsJsonArray("pictures")) pictures.add(pick(p.getAsJsonObject(), "picUrl", "description"));
        }
        v.add("pictures", pictures);
        return v;
    }

    JsonElement followRelated(JsonObject in) {
        optionalUser(in);
        JsonObject n = need(news, "newsID", str(in, "newsID"), "该新闻不存在");
        List<JsonElement> views = newsByIds(strings(n, "followUps"));
        views.sort(Comparator.comparingLong((JsonElement e) -> longOf(e.getAsJsonObject(), "publicDate")).reversed());
        return pageOf(in, views);
    }

    JsonElement specialTopic(JsonObject in) {
        optionalUser(in);
        JsonObject t = need(topics, "topicID", str(in, "topicID"), "该专题不存在");
        JsonObject v = pick(t, "topicID", "title", "description", "topicImageUrl");
        v.add("newses", array(newsByIds(strings(t, "newsIds"))));
        return v;
    }

    // ---- scenes

    JsonObject sceneView(JsonObject sc, JsonObject user) {
        String snid = str(sc, "snid");
        JsonObject v = pick(sc, "snid", "content", "location", "videoUrl");
        JsonArray pictures = new JsonArray();
        if (sc.has("scenePictures") && sc.get("scenePictures").isJsonArray()) {
            for (JsonElement p : sc.getAsJsonArray("scenePictures")) pictures.add(pick(p.getAsJsonObject(), "picUrl"));
        }
        String image = str(sc, "imageUrl");
        if (image == null && pictures.size() > 0) image = str(pictures.get(0).getAsJsonObject(), "picUrl");
        v.addProperty("imageUrl", image);
        for (String key : new String[] {"clickNum", "attitudeNum", "shareNum", "publicDate"}) v.addProperty(key, longOf(sc, key));
        v.addProperty("favoriteNum", sceneFavorites.stream().filter(r -> snid.equals(str(r, "snid"))).count());
        v.addProperty("hasPic", pictures.size() > 0);
        JsonObject info = sc.has("userInfo") && sc.get("userInfo").isJsonObject() ? sc.getAsJsonObject("userInfo") : new JsonObject();
        JsonObject userInfo = pick(info, "uid", "nickName", "profileImageUrl");
        if (blank(str(info, "nickName"))) userInfo.addProperty("nickName", "匿名用户");
        if (blank(str(info, "profileImageUrl"))) userInfo.addProperty("profileImageUrl", baseUrl + "/img/avatar.png");
        v.add("userInfo", userInfo);
        v.add("scenePictures", pictures);
        v.addProperty("favsnID", relationId(sceneFavorites, "favsnID", user, "snid", snid));
        return v;
    }

    JsonElement sceneInfo(JsonObject in) {
        JsonObject user = optionalUser(in);
        JsonObject sc = need(scenes, "snid", str(in, "snid"), "该现场新闻不存在");
        sc.addProperty("clickNum", longOf(sc, "clickNum") + 1);
        return sceneView(sc, user);
    }

    JsonElement addScene(JsonObject in) {
        JsonObject user = requireUser(in);
        List<String> pictures = strings(in, "pictureUrls");
        if (blank(str(in, "content")) && pictures.isEmpty()) throw new ApiError("30003", "内容不能为空");
        JsonObject sc = obj("snid", UUID.randomUUID().toString());
        sc.addProperty("uid", str(user, "uid"));
        sc.addProperty("content", str(in, "content"));
        sc.addProperty("publicDate", now());
        sc.addProperty("location", str(user, "location"));
        JsonObject info = obj("uid", str(user, "uid"));
        info.addProperty("nickName", blank(str(user, "nickName")) ? str(user, "name") : str(user, "nickName"));
        info.addProperty("profileImageUrl", str(user, "profileImageUrl"));
        sc.add("userInfo", info);
        JsonArray pics = new JsonArray();
        pictures.forEach(url -> pics.add(obj("picUrl", url)));
        sc.add("scenePictures", pics);
        scenes.add(0, sc);
        return JsonNull.INSTANCE;
    }

    JsonElement addAttitude(JsonObject in) {
        JsonObject user = requireUser(in);
        JsonObject sc = need(scenes, "snid", str(in, "newsID"), "该现场新闻不存在");
        String snid = str(sc, "snid");
        if (find(userRows(attitudes, user), "snid", snid) != null) throw new ApiError("30001", "您已经赞过了");
        addRelation(attitudes, "attitudeId", user, "snid", snid);
        sc.addProperty("attitudeNum", longOf(sc, "attitudeNum") + 1);
        return JsonNull.INSTANCE;
    }

    // ---- feedback

    String locationName(String index) {
        try {
            return str(locations.get(Integer.parseInt(index)), "locationName");
        } catch (RuntimeException e) {
            return null;
        }
    }

    boolean replied(JsonObject f) {
        return !blank(str(f, "replyContent"));
    }

    JsonObject feedbackView(JsonObject f, JsonObject user, boolean details) {
        String id = str(f, "feedbackId");
        JsonObject v = pick(f, "feedbackId", "fTitle", "location");
        v.addProperty("fEditDate", longOf(f, "fEditDate"));
        v.addProperty("solve", bool(f, "solve"));
        JsonArray pictures = new JsonArray();
        List<String> urls = strings(f, "picUrls");
        for (int i = 0; i < urls.size(); i++) {
            JsonObject p = obj("pnid", UUID.nameUUIDFromBytes((id + urls.get(i)).getBytes(StandardCharsets.UTF_8)).toString());
            p.addProperty("feedbackID", id);
            p.addProperty("picUrl", urls.get(i));
            p.addProperty("pnIndex", i);
            p.addProperty("homepage", i == 0);
            p.addProperty("description", "");
            pictures.add(p);
        }
        String likeId = relationId(feedbackLikes, "likeId", user, "feedbackId", id);
        String favId = relationId(feedbackFavs, "favId", user, "feedbackId", id);
        v.addProperty("like", likeId != null);
        v.addProperty("likeId", likeId);
        v.addProperty("fav", favId != null);
        v.addProperty("favId", favId);
        if (!details) {
            v.add("picurl", pictures);
            v.addProperty("isReply", replied(f));
            return v;
        }
        v.add("list", pictures);
        v.addProperty("userId", str(f, "uid"));
        v.addProperty("content", str(f, "content"));
        v.addProperty("replyContent", replied(f) ? str(f, "replyContent") : null);
        v.addProperty("department", str(f, "department"));
        v.addProperty("replyDate", longOf(f, "replyDate"));
        v.addProperty("satisfaction", blank(str(f, "satisfaction")) ? "0" : str(f, "satisfaction"));
        v.addProperty("likeCount", feedbackLikes.stream().filter(r -> id.equals(str(r, "feedbackId"))).count());
        v.addProperty("favCount", feedbackFavs.stream().filter(r -> id.equals(str(r, "feedbackId"))).count());
        v.addProperty("commentCount", feedbackComments.stream().filter(r -> id.equals(str(r, "feedbackId"))).count());
        return v;
    }

    List<JsonElement> feedbackViews(Predicate<JsonObject> filter, JsonObject user) {
        return newest(feedbacks, "fEditDate").stream().filter(filter).map(f -> feedbackView(f, user, false)).collect(Collectors.toList());
    }

    JsonElement addFeedback(JsonObject in) {
        JsonObject user = optionalUser(in);
        String index = str(in, "locationId");
        String location = locationName(index);
        if (location == null) throw new ApiError("30003", "请选择所在地区");
        if (blank(str(in, "fTitle")) && blank(str(in, "content"))) throw new ApiError("30003", "反馈内容不能为空");
        JsonObject f = obj("feedbackId", UUID.randomUUID().toString());
        f.addProperty("uid", user == null ? null : str(user, "uid"));
        for (String key : new String[] {"fName", "fContact", "fTitle", "content"}) f.addProperty(key, str(in, key));
        f.addProperty("locationId", index);
        f.addProperty("location", location);
        f.add("picUrls", array(strings(in, "picUrl")));
        f.addProperty("fEditDate", now());
        f.addProperty("solve", false);
        f.addProperty("satisfaction", "0");
        feedbacks.add(0, f);
        return feedbackView(f, user, true);
    }

    JsonElement updateSatisfaction(JsonObject in) {
        JsonObject user = requireUser(in);
        JsonObject f = find(feedbacks, "feedbackId", str(in, "feedbackId"));
        if (f == null || !Objects.equals(str(f, "uid"), str(user, "uid"))) return new JsonPrimitive(0);
        f.addProperty("satisfaction", bool(in, "satisfied") ? "1" : "2");
        return new JsonPrimitive(1);
    }

    boolean inArea(JsonObject f, String index) {
        return blank(index) || "0".equals(index) || index.equals(str(f, "locationId"));
    }

    JsonElement feedbackByLocation(JsonObject in) {
        JsonObject user = optionalUser(in);
        String index = str(in, "locationId");
        boolean solved = bool(in, "isSlove");
        return pageOf(in, feedbackViews(f -> bool(f, "solve") == solved && inArea(f, index), user));
    }

    static String percentText(long reply, long post) {
        return (post == 0 ? 0 : Math.round(reply * 100.0 / post)) + "%";
    }

    JsonElement percent(JsonObject in) {
        optionalUser(in);
        String index = str(in, "locationId");
        List<JsonObject> area = feedbacks.stream().filter(f -> inArea(f, index)).collect(Collectors.toList());
        return obj("fbPrecent", percentText(area.stream().filter(this::replied).count(), area.size()));
    }

    JsonElement allPercents(JsonObject in) {
        optionalUser(in);
        boolean byRate = bool(in, "solve");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 1; i < locations.size(); i++) {
            String index = String.valueOf(i);
            long post = feedbacks.stream().filter(f -> index.equals(str(f, "locationId"))).count();
            long reply = feedbacks.stream().filter(f -> index.equals(str(f, "locationId")) && replied(f)).count();
            JsonObject row = obj("locationName", str(locations.get(i), "locationName"));
            row.addProperty("post", post);
            row.addProperty("reply", reply);
            row.addProperty("precent", percentText(reply, post));
            row.addProperty("rate", post == 0 ? 0 : reply / (double) post);
            rows.add(row);
        }
        Comparator<JsonObject> byPost = Comparator.comparingLong(r -> longOf(r, "post"));
        Comparator<JsonObject> byReplyRate = Comparator.comparingDouble(r -> r.get("rate").getAsDouble());
        rows.sort((byRate ? byReplyRate.thenComparing(byPost) : byPost.thenComparing(byReplyRate)).reversed());
        return array(rows.stream().map(r -> without(r, "rate")).collect(Collectors.toList()));
    }

    JsonElement addComment(JsonObject in) {
        JsonObject user = requireUser(in);
        JsonObject f = need(feedbacks, "feedbackId", str(in, "feedbackId"), "该反馈不存在");
        if (blank(str(in, "commentContent"))) throw new ApiError("30003", "评论内容不能为空");
        JsonObject c = obj("commentId", UUID.randomUUID().toString());
        c.addProperty("feedbackId", str(f, "feedbackId"));
        c.addProperty("userId", str(user, "uid"));
        c.addProperty("userName", blank(str(user, "nickName")) ? str(user, "name") : str(user, "nickName"));
        c.addProperty("commentContent", str(in, "commentContent"));
        c.addProperty("commentDate", now());
        feedbackComments.add(0, c);
        return obj("commentId", str(c, "commentId"));
    }

    // ---- plays

    JsonObject playView(JsonObject p, JsonObject user) {
        String id = str(p, "playId");
        boolean joinable = longOf(p, "date") > now();
        String joinId = relationId(playJoins, "joinId", user, "playId", id);
        String favId = relationId(playFavs, "favId", user, "playId", id);
        JsonObject v = pick(p, "playId", "title", "picUrl", "location", "department", "contact", "content");
        v.addProperty("id", id);
        v.addProperty("imageUrl", str(p, "picUrl"));
        v.addProperty("date", longOf(p, "date"));
        v.addProperty("time", longOf(p, "date"));
        v.addProperty("address", str(p, "location"));
        v.addProperty("data", str(p, "content"));
        v.addProperty("count", String.valueOf(playJoins.stream().filter(r -> id.equals(str(r, "playId"))).count()));
        v.addProperty("status", joinable ? 1 : 0);
        v.addProperty("joinable", joinable);
        for (String key : new String[] {"join", "userJoin", "joined"}) v.addProperty(key, joinId != null);
        v.addProperty("joinId", joinId);
        for (String key : new String[] {"userFav", "followed"}) v.addProperty(key, favId != null);
        v.addProperty("favId", favId);
        v.addProperty("followId", favId);
        return v;
    }

    JsonElement joinPlay(JsonObject in) {
        JsonObject user = requireUser(in);
        JsonObject p = need(plays, "playId", str(in, "playId"), "该活动不存在");
        if (blank(str(in, "name")) || blank(str(in, "mobile"))) throw new ApiError("30003", "请填写姓名和手机号");
        String existing = relationId(playJoins, "joinId", user, "playId", str(p, "playId"));
        if (existing == null && longOf(p, "date") <= now()) throw new ApiError("30003", "活动已结束，无法报名");
        String joinId = addRelation(playJoins, "joinId", user, "playId", str(p, "playId"));
        JsonObject row = find(playJoins, "joinId", joinId);
        for (String key : new String[] {"name", "address", "IDCard", "mobile"}) row.addProperty(key, str(in, key));
        return obj("joinId", joinId);
    }

    // ---- uploads

    JsonElement uploadToken(JsonObject in) {
        requireUser(in);
        long expires = now() + UPLOAD_TOKEN_LIFE;
        uploadTokens.values().removeIf(e -> e <= now());
        String policy = "{\"scope\":\"cpnews\",\"deadline\":" + expires / 1000 + "}";
        // The token keeps the three-part shape of a Qiniu upload token, with the URL-safe Base64
        // put policy last and its deadline in Unix seconds. Qiniu signs that policy with an
        // HMAC-SHA1 of the account's secret key in the middle part and checks the signature on
        // upload. Here the first part is a fixed prefix and the middle is random hex that signs
        // nothing, so the token is honoured only because uploadAllowed finds it in uploadTokens
        // before its expiry time.
        String token = "standin:" + hex(12) + ":"
                + Base64.getUrlEncoder().withoutPadding().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, expires);
        JsonObject v = obj("qiniuToken", token);
        v.addProperty("qiniuUrl", baseUrl + "/qiniu/file");
        return v;
    }

    // ---- relations: per-user rows {<idKey>, uid, <targetKey>, at}

    List<JsonObject> userRows(List<JsonObject> rows, JsonObject user) {
        String uid = str(user, "uid");
        return rows.stream().filter(r -> uid.equals(str(r, "uid"))).collect(Collectors.toList());
    }

    String relationId(List<JsonObject> rows, String idKey, JsonObject user, String targetKey, String target) {
        if (user == null || target == null) return null;
        JsonObject row = find(userRows(rows, user), targetKey, target);
        return row == null ? null : str(row, idKey);
    }

    String addRelation(List<JsonObject> rows, String idKey, JsonObject user, String targetKey, String target) {
        String existing = relationId(rows, idKey, user, targetKey, target);
        if (existing != null) return existing;
        JsonObject row = obj(idKey, UUID.randomUUID().toString());
        row.addProperty("uid", str(user, "uid"));
        row.addProperty(targetKey, target);
        row.addProperty("at", now());
        rows.add(0, row);
        return str(row, idKey);
    }

    JsonElement addFor(List<JsonObject> rows, String idKey, JsonObject in, List<JsonObject> targets, String targetKey, String missing) {
        JsonObject user = requireUser(in);
        String target = str(need(targets, targetKey, str(in, targetKey), missing), targetKey);
        return obj(idKey, addRelation(rows, idKey, user, targetKey, target));
    }

    JsonElement deleteRelation(List<JsonObject> rows, String idKey, JsonObject user, String id) {
        String uid = str(user, "uid");
        if (!rows.removeIf(r -> Objects.equals(id, str(r, idKey)) && uid.equals(str(r, "uid")))) throw new ApiError("30003", "该记录不存在");
        return JsonNull.INSTANCE;
    }

    List<JsonElement> joined(List<JsonObject> rows, JsonObject user, List<JsonObject> targets, String key,
                             BiFunction<JsonObject, JsonObject, JsonObject> view) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject row : userRows(rows, user)) {
            JsonObject target = find(targets, key, str(row, key));
            if (target != null) out.add(view.apply(row, target));
        }
        return out;
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static List<JsonObject> rows(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int intOr(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static boolean blank(String v) {
        return v == null || v.isEmpty();
    }

    /** A list value, given as a JSON array (any other value is a wrong parameter). */
    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return out;
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        if (value == null) return null;
        for (JsonObject r : rows) if (value.equals(str(r, key))) return r;
        return null;
    }

    static JsonObject need(List<JsonObject> rows, String key, String value, String message) {
        JsonObject row = find(rows, key, value);
        if (row == null) throw new ApiError("30003", message);
        return row;
    }

    static List<JsonObject> newest(List<JsonObject> rows, String dateKey) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject r) -> longOf(r, dateKey)).reversed());
        return out;
    }

    static JsonArray pageOf(JsonObject in, List<? extends JsonElement> rows) {
        int current = intOr(in, "currentPage", 1), size = intOr(in, "pageSize", 10);
        JsonArray out = new JsonArray();
        if (current < 1 || size < 1) return out;
        rows.stream().skip((long) (current - 1) * size).limit(size).forEach(out::add);
        return out;
    }

    static JsonArray array(List<?> items) {
        JsonArray out = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) out.add(((JsonElement) item).deepCopy());
            else out.add((String) item);
        }
        return out;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject v = new JsonObject();
        for (String key : keys) {
            JsonElement e = src.get(key);
            v.add(key, e == null ? JsonNull.INSTANCE : e.deepCopy());
        }
        return v;
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    static JsonObject without(JsonObject o, String key) {
        o.remove(key);
        return o;
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }
}
