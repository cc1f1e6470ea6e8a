/*
 * Persists byte values as files in one directory, one file per key, through one shared instance
 * per directory. get returns the same object for the same path, and because put and getAsBinary
 * are synchronized on it, reads and writes of one store never interleave within the process. put
 * writes a temporary file and renames it over the key's file; getAsBinary reads the whole file
 * back, with null standing for missing or unreadable.
 */
package com.midanor.dtidentify.pattern.widget;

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
 * Small key-value store of byte arrays, one file per key, used for the hashed gesture password.
 * The files live under the app's files dir (not the cache dir, which "clear cache" empties), so a
 * set pattern survives until it is replaced.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
        // Locking the map makes two threads asking at once get the same instance, which the
        // synchronized methods rely on.
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Key characters are written as hex, so any key makes a valid file name.
     */
    private File fileOf(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(Charset.forName("UTF-8"))) {
            // Each byte becomes two hex digits, e.g. the key "pwd" (bytes 0x70 0x77 0x64) becomes
            // the file name "707764"; non-ASCII characters take several bytes each.
            name.append(String.format("%02x", b));
        }
        return new File(mDir, name.toString());
    }

    /**
     * Stores value under key, replacing an earlier one; a null value removes the key.
     */
    public synchronized void put(String key, byte[] value) {
        File file = fileOf(key);
        // Removing needs no directory, so it comes before the mkdirs check; a missing file simply
        // stays missing.
        if (value == null) {
            file.delete();
            return;
        }
        if (!mDir.exists() && !mDir.mkdirs()) {
            return;
        }
        // 先写临时文件再改名，写一半时不会留下残缺的值
        File tmp = new File(mDir, file.getName() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value);
            out.flush();
            out.close();
            out = null;
            // File.renameTo is platform-dependent and may refuse to replace an existing file, so
            // the old file is deleted and the rename tried once more.
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the temporary file is removed and the previous value, if any, stays
            // in place.
            tmp.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * @return the stored bytes, or null when nothing is stored or it cannot be read
     */
    public synchronized byte[] getAsBinary(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file's length; read may return fewer bytes than asked,
            // hence the loop until it is full.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // The stream ending before the buffer is full gives null rather than a partial
                // value.
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
