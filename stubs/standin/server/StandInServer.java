// Stand-in for the app's news server, for local runs and tests: an in-memory HTTP server on
// 127.0.0.1 serving the REST calls, web pages, placeholder images and a small upload endpoint.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

public class StandInServer {
    static final String REST = "/gynewsapi/RESTful";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static byte[] placeholderPng;

    public volatile Store store;
    private final HttpServer http;

    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer server = new StandInServer(http);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in news server running at " + server.baseUrl());
        System.out.println("The app reads the server address from the Java system property cpnews.server, e.g. -Dcpnews.server="
                + server.baseUrl());
    }

    private StandInServer(HttpServer http) throws IOException {
        this.http = http;
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(loadSeed(base), base);
        http.createContext("/", this::handle);
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    /** Back to the seed, so that each test starts from the same data. */
    public void reset() throws IOException {
        store = new Store(loadSeed(baseUrl()), baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    static JsonObject loadSeed(String base) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside " + StandInServer.class.getName());
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith(REST + "/")) {
                if (method.equals("POST")) rest(ex, path.substring(REST.length()));
                else send(ex, 405, "text/plain", "POST only");
            } else if (path.equals("/qiniu/upload")) {
                if (method.equals("POST")) upload(ex);
                else send(ex, 405, "text/plain", "POST only");
            } else if (!method.equals("GET")) {
                send(ex, 405, "text/plain", "GET only");
            } else if (path.startsWith("/qiniu/file/")) {
                byte[] bytes = store.file(path.substring("/qiniu/file/".length()));
                if (bytes == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, contentType(bytes), bytes);
            } else if (path.startsWith("/img/") && path.length() > "/img/".length()) {
                send(ex, 200, "image/png", placeholderPng());
            } else {
                String html = webPage(path);
                if (html == null) send(ex, 404, "text/html; charset=utf-8", "<h1>404</h1>");
                else send(ex, 200, "text/html; charset=utf-8", html);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error");
        } finally {
            ex.close();
        }
    }

    private void rest(HttpExchange ex, String path) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject reply = new JsonObject();
        try {
            JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            JsonElement result = store.call(path, body.isJsonNull() ? new JsonObject() : body.getAsJsonObject());
            if (result == null) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(error("30003", "接口不存在")));
                return;
            }
            reply.addProperty("status", "ok");
            reply.add("result", result);
        } catch (Store.ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply = error("30003", "请求参数有误");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    static JsonObject error(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", code);
        result.addProperty("errorMessage", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "error");
        reply.add("result", result);
        return reply;
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring("UpToken ".length()).trim() : null;
        if (!store.uploadAllowed(token)) {
            send(ex, 401, "application/json", "{\"error\":\"invalid token\"}");
            return;
        }
        String key = queryParam(ex.getRequestURI().getRawQuery(), "key");
        if (key == null || key.isEmpty()) {
            send(ex, 400, "application/json", "{\"error\":\"missing key\"}");
            return;
        }
        store.putFile(key, body);
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        // The hash here is the lower-case hex SHA-1 of the body, unlike Qiniu's upload host, whose
        // hash is its own etag of the file, a URL-safe Base64 string built on SHA-1, so a client
        // that checks the hash against Qiniu's format will not match.
        reply.addProperty("hash", sha1(body));
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, 200, "application/json", GSON.toJson(reply));
    }

    static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String contentType(byte[] bytes) {
        try {
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            return type != null ? type : "application/octet-stream";
        } catch (IOException e) {
            return "application/octet-stream";
        }
    }

    static synchronized byte[] placeholderPng() {
        if (placeholderPng == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xB0C4DE));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    // ---- web pages

    private String webPage(String path) {
        synchronized (store) {
            String id;
            if ((id = idAfter(path, "/gynewsapi/newsWeb/getNewsByNewsID/")) != null
                    || (id = idAfter(path, "/newsapi/newsWeb/getShareNews/")) != null) {
                JsonObject n = Store.find(store.news, "newsID", id);
                if (n == null) return null;
                List<String> images = new ArrayList<>();
                if (n.has("pictures")) n.getAsJsonArray("pictures").forEach(p -> images.add(Store.str(p.getAsJsonObject(), "picUrl")));
                else if (Store.str(n, "homeImageUrl") != null) images.add(Store.str(n, "homeImageUrl"));
                return html(Store.str(n, "title"), join(Store.str(n, "originName"), date(n, "publicDate")), Store.str(n, "content"), images);
            }
            if ((id = idAfter(path, "/gynewsapi/advertWeb/getListAdvert/")) != null) {
                StringBuilder body = new StringBuilder();
                for (String key : store.adverts.keySet()) {
                    JsonElement e = store.adverts.get(key);
                    if (!e.isJsonObject() || !id.equals(Store.str(e.getAsJsonObject(), "contentId"))) continue;
                    JsonObject ad = e.getAsJsonObject();
                    body.append("<h2>").append(esc(Store.str(ad, "title"))).append("</h2>")
                            .append(img(Store.str(ad, "imageUrl")));
                }
                return body.length() == 0 ? null : document("广告", body.toString());
            }
            if ((id = idAfter(path, "/gynewsapi/sceneWeb/getSeeScenBySnID/")) != null) {
                JsonObject sc = Store.find(store.scenes, "snid", id);
                if (sc == null) return null;
                JsonObject view = store.sceneView(sc, null);
                List<String> images = new ArrayList<>();
                view.getAsJsonArray("scenePictures").forEach(p -> images.add(Store.str(p.getAsJsonObject(), "picUrl")));
                String author = Store.str(view.getAsJsonObject("userInfo"), "nickName");
                return html(author + "的现场", join(author, date(sc, "publicDate")), Store.str(sc, "content"), images);
            }
            if ((id = idAfter(path, "/newsapi/playWeb/getSharePlay/")) != null) {
                JsonObject p = Store.find(store.plays, "playId", id);
                if (p == null) return null;
                String meta = join(date(p, "date"), Store.str(p, "location"), Store.str(p, "department"), Store.str(p, "contact"));
                List<String> images = Store.str(p, "picUrl") == null ? List.of() : List.of(Store.str(p, "picUrl"));
                return html(Store.str(p, "title"), meta, Store.str(p, "content"), images);
            }
            JsonObject stored = store.pages.get(path);
            return stored == null ? null : html(Store.str(stored, "title"), null, Store.str(stored, "content"), List.of());
        }
    }

    static String idAfter(String path, String prefix) {
        if (!path.startsWith(prefix)) return null;
        String id = path.substring(prefix.length());
        return id.isEmpty() || id.contains("/") ? null : id;
    }

    static String date(JsonObject o, String key) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(Store.longOf(o, key)));
    }

    static String join(String... parts) {
        return Arrays.stream(parts).filter(p -> p != null && !p.isEmpty()).collect(Collectors.joining("  "));
    }

    static String html(String title, String meta, String content, List<String> images) {
        StringBuilder body = new StringBuilder("<h1>").append(esc(title)).append("</h1>");
        if (meta != null && !meta.isEmpty()) body.append("<p class=\"meta\">").append(esc(meta)).append("</p>");
        if (content != null) {
            for (String line : content.split("\n")) body.append("<p>").append(esc(line)).append("</p>");
        }
        images.forEach(url -> body.append(img(url)));
        return document(title, body.toString());
    }

    static String img(String url) {
        return url == null ? "" : "<p><img src=\"" + esc(url) + "\" style=\"max-width:100%\"></p>";
    }

    static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
