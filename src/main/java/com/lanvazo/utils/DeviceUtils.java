package com.lanvazo.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设备相关工具
 */
public class DeviceUtils {

    /**
     * 把相册等返回的 Uri 转成本地文件：file:// 直接取路径；content:// 先查媒体库的文件路径，
     * 查不到（或无法读取）时把内容复制到缓存目录
     *
     * @return 文件，读取失败时为 null
     */
    public static File uri2File(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = queryDataColumn(activity, uri);
        if (path != null) {
            File file = new File(path);
            if (file.canRead()) {
                return file;
            }
        }
        // Reached when the provider gives no DATA path or the path it gives cannot be read.
        return copyToCache(activity, uri);
    }

    private static String queryDataColumn(Activity activity, Uri uri) {
        Cursor cursor = null;
        try {
            // A provider that rejects the column or the query throws a runtime exception, which is
            // logged and treated as no path.
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static File copyToCache(Activity activity, Uri uri) {
        // The timestamp gives each copy its own name; the .jpg suffix is used whatever the content
        // type is.
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                // openInputStream can return null for some providers, and that counts as failure.
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
