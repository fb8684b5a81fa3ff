// Stand-in for AndFrame's cache directory (AfImageCaches): a folder in the app's cache dir, its size, clearing it.
package com.andframe.storage;

import com.andframe.application.AfApplication;
import com.andframe.util.common.FileUtil;

import java.io.File;

public class DirManager {
    private final File dir;

    private DirManager() {
        dir = new File(AfApplication.getInstance().getCacheDir(), "caches");
    }

    public static DirManager getInstance() {
        return new DirManager();
    }

    public File getCacheDir() {
        dir.mkdirs();
        return dir;
    }

    /** Deletes everything in the cache dir. */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtil.delete(file);
            }
        }
    }

    /** Bytes held in the cache dir. */
    public int getCacheSize() {
        return (int) size(dir);
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }
}
