// Stand-in for the Qiniu upload SDK's UploadManager: sends the file to the server stand-in's /qiniu/upload.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UploadManager {

    /** The SDK's codes for a request that never got an HTTP answer. */
    private static final int NETWORK_ERROR = -1;
    private static final int INVALID_FILE = -3;

    private static final int CHUNK = 64 * 1024;

    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /** Returns at once; progress and the result reach the handlers on the main looper. */
    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null options throws here; the Qiniu SDK falls back to default options instead.
                upload(new File(filePath), key, token, completionHandler, options.progressHandler);
            }
        }, "qiniu-upload").start();
    }

    private void upload(File file, final String key, String token, UpCompletionHandler completionHandler,
            UpProgressHandler progressHandler) {
        byte[] bytes;
        try {
            bytes = readAll(file);
        } catch (IOException e) {
            complete(completionHandler, key, new ResponseInfo(INVALID_FILE, null, "cannot read " + file + ": " + e), null);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // Sends the raw bytes with the token in an "UpToken" Authorization header to the
            // cpnews.server address. Qiniu's form upload goes to its own hosts as a multipart form
            // with the token as a field.
            String base = System.getProperty("cpnews.server", "http://127.0.0.1:8080");
            URL url = new URL(base + "/qiniu/upload?key=" + URLEncoder.encode(key, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "UpToken " + token);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(bytes.length);
            progress(progressHandler, key, 0.0);
            OutputStream out = connection.getOutputStream();
            for (int offset = 0; offset < bytes.length; offset += CHUNK) {
                int length = Math.min(CHUNK, bytes.length - offset);
                out.write(bytes, offset, length);
                progress(progressHandler, key, (offset + length) / (double) bytes.length);
            }
            out.close();
            int status = connection.getResponseCode();
            String reqId = connection.getHeaderField("X-Reqid");
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            if (status != 200 || reqId == null) {
                complete(completionHandler, key, new ResponseInfo(status, reqId, body.isEmpty() ? "HTTP " + status : body), null);
                return;
            }
            JSONObject response;
            try {
                response = new JSONObject(body);
            } catch (JSONException e) {
                complete(completionHandler, key, new ResponseInfo(status, reqId, "bad response: " + body), null);
                return;
            }
            complete(completionHandler, key, new ResponseInfo(status, reqId, null), response);
        } catch (IOException e) {
            complete(completionHandler, key, new ResponseInfo(NETWORK_ERROR, null, e.toString()), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final UpProgressHandler handler, final String key, final double percent) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // A null progress handler throws here, while Qiniu's options supply a default
                // handler.
                handler.progress(key, percent);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
            final JSONObject response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
