// Stand-in for AndFrame's image service (AfImageService): HTTP fetch off the UI thread, memory cache by URL, files in
// the cache dir (DirManager).
package com.andframe.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.andframe.application.AfApplication;
import com.andframe.storage.DirManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class ImageLoader {
    private static LruCache<String, Bitmap> cache;
    private static AfApplication cacheOwner;
    /** The URL each view waits for, so a recycled row view shows only its latest image (UI thread only). */
    private static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    private interface Done {
        void done(Bitmap bitmap, Throwable error);
    }

    public static void display(String url, ImageView view) {
        display(url, view, null, 0);
    }

    /** Shows the default image, then the loaded one (cut round for ROUND); on failure the default stays. */
    public static void display(final String url, final ImageView view, final ImageEffect effect, int defaultRes) {
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        pending.put(view, url);
        load(url, (bitmap, error) -> {
            if (!Objects.equals(pending.get(view), url)) {
                return;
            }
            pending.remove(view);
            if (bitmap != null) {
                view.setImageBitmap(effect == ImageEffect.ROUND ? round(bitmap) : bitmap);
            }
        });
    }

    /** Loads into the cache and tells the listener, if any (none: a prefetch). */
    public static void loadImage(final String url, final LoadImageListener listener) {
        load(url, (bitmap, error) -> {
            if (listener == null) {
                return;
            }
            if (bitmap != null) {
                listener.onImageLoaded(null, new BitmapDrawable(AfApplication.getInstance().getResources(), bitmap));
            } else {
                listener.onImageFailed(null, url, error);
            }
        });
    }

    /** Calls back on the UI thread: at once when cached and already there, else after the fetch. */
    private static void load(final String url, final Done done) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Bitmap cached = url == null ? null : cache().get(url);
        if (cached != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                done.done(cached, null);
            } else {
                main.post(() -> done.done(cached, null));
            }
            return;
        }
        AfApplication.executor.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                bitmap = fetch(url);
                cache().put(url, bitmap);
            } catch (Throwable e) {
                error = e;
            }
            final Bitmap loaded = bitmap;
            final Throwable failure = error;
            main.post(() -> done.done(loaded, failure));
        });
    }

    /** The memory cache lives as long as the app object: a new app (process) starts with an empty one. */
    private static synchronized LruCache<String, Bitmap> cache() {
        if (cacheOwner != AfApplication.getInstance()) {
            cacheOwner = AfApplication.getInstance();
            cache = new LruCache<String, Bitmap>(64);
        }
        return cache;
    }

    /** Downloads the image once into the cache dir (DirManager, which 清除缓存 empties), then decodes it from there. */
    private static Bitmap fetch(String url) throws IOException {
        File file = new File(DirManager.getInstance().getCacheDir(), "img-" + Integer.toHexString(url.hashCode()));
        if (!file.exists()) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            File part = File.createTempFile("img-", ".part", file.getParentFile());
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                part.renameTo(file);
            } finally {
                part.delete();
                connection.disconnect();
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            file.delete();
            throw new IOException("无法解码图片：" + url);
        }
        return bitmap;
    }

    private static Bitmap round(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
