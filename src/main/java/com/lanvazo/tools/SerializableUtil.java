/*
 * Java-serializes one object per key into a file under the cache subfolder lanvazo_object_cache,
 * and reads it back. saveObject and restoreObject both go through getCacheFile, which creates the
 * folder on demand and uses the key itself as the file name. A null context or key makes both
 * report failure, as false or null. Failures are logged and swallowed, never thrown.
 */
package com.lanvazo.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 把可序列化对象存为缓存目录下的文件（每个 key 一个文件）
 */
public class SerializableUtil {

    private static final String CACHE_DIR = "lanvazo_object_cache";

    /**
     * @return key 对应的缓存文件（可能还不存在）；context 为 null 时为 null
     */
    public static File getCacheFile(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If it fails, opening the stream later throws
            // IOException, and the caller gets false or null.
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /**
     * 保存对象，对象须可序列化；失败时返回 false
     */
    public static boolean saveObject(Context context, String key, Object value) {
        File file = getCacheFile(context, key);
        // This check runs before the file is opened, so a value that is not Serializable leaves
        // any existing file untouched.
        if (file == null || !(value instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes the half-written file so a later restore does not read a truncated stream.
            // This path also catches NotSerializableException from a non-serializable field inside
            // value.
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return 读出的对象，文件不存在或读失败时为 null
     */
    public static Object restoreObject(Context context, String key) {
        File file = getCacheFile(context, key);
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Returns whatever type was written, and the caller must cast it. A changed class
            // fails here with InvalidClassException, an IOException, and so yields null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
