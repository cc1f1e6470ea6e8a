/*
 * File-per-key string cache under the cache subfolder ACache, with each file named by the MD5 of
 * its key so any key text makes a legal file name. get() hands out one instance per absolute
 * directory path from a static map guarded by its own lock. put, getAsString and clear are
 * synchronized on that instance, so every thread in the process takes turns on a given directory.
 * Values are stored as raw UTF-8 bytes with no expiry and no size limit.
 */
package com.lanvazo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个 key 存成缓存目录 ACache/ 下的一个文件（文件名为 key 的 MD5），
 * 进程内同一目录只有一个实例。
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute path, so different Context objects of the same app share one instance.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        // Lookup and insert happen under one lock, so two threads never create two instances for
        // the same path.
        synchronized (sInstances) {
            String path = dir.getAbsolutePath();
            ACache cache = sInstances.get(path);
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(path, cache);
            }
            return cache;
        }
    }

    private File fileOf(String key) {
        return new File(mDir, Md5Util.md5Hash(key));
    }

    /**
     * 保存字符串；value 为 null 时删除该 key
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            // Deleting a missing file only returns false, so removing an absent key does nothing.
            file.delete();
            return;
        }
        // Recreates the folder in case it was deleted after construction, for example when the
        // system clears the cache.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        OutputStream out = null;
        try {
            // Opening without append truncates the file, so a shorter new value fully replaces a
            // longer old one.
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * @return 保存的字符串，没有时为 null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reads in a loop because one read may return fewer bytes than asked. If the file
            // shrinks meanwhile, the loop stops at -1 and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 清空全部缓存
     */
    public synchronized void clear() {
        // Deletes only the files directly in the folder; listFiles returns null when the folder is
        // missing.
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
