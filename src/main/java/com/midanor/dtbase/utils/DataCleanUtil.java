/*
 * Measures and empties the app's internal cache dir and, while external storage is mounted, its
 * external cache dir. getTotalCacheSize sums both trees with the recursive getFolderSize and turns
 * the byte count into text with getFormatSize. clearAllCache walks the same two dirs with the
 * recursive deleteDir, so the two public methods always cover the same places.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and removal of the app's caches (internal and external cache dirs).
 */
public class DataCleanUtil {

    /**
     * Total size of the caches as text, "0K" when they hold less than 1 KB.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted, the same test clearAllCache
        // uses before deleting it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what is inside dir (and sub dirs); dir itself stays.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        // listFiles gives null when the dir can't be read, and the dir is then treated as empty.
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A sub dir is emptied first because File.delete removes a directory only when
                    // it has no entries; results are and-ed, so one failure anywhere makes the
                    // call return false while the walk still goes on.
                    ok &= deleteDir(child);
                    ok &= child.delete();
                } else {
                    ok &= child.delete();
                }
            }
        }
        return ok;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Files add their length and directories recurse, so the total is the sum of all file
        // lengths in the tree.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit under 1, rounding to two places;
        // for example 1536 bytes is 1.5 KB, printed "1.50KB", and 3145728 bytes is 3.0 MB, printed
        // "3.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
