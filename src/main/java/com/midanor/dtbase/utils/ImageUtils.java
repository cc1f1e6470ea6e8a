/*
 * Converts between image file paths and MediaStore content uris. getImagePath reads the DATA
 * column for a uri, and getImageUri goes the other way by searching MediaStore for a row whose
 * DATA equals the path, inserting a new row when the file exists but no row matches. Both close
 * their cursor in a finally block.
 */
package com.midanor.dtbase.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Moves between MediaStore image uris and file paths.
 */
public class ImageUtils {

    /**
     * File path of an image uri: the path itself for file:// uris, the MediaStore DATA column for
     * content:// ones; null when unknown.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Any other scheme is queried; a null cursor, no row or no DATA column all leave path
            // null.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * content:// uri of the image file at path: its MediaStore entry, made when the file exists
     * but isn't listed yet; null when there's neither.
     */
    public static Uri getImageUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // Returning here still runs the finally block, which closes the cursor after the
                // id has been read.
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no matching row, a new MediaStore row holding only the DATA path is inserted, but
        // only for a file that exists on disk.
        if (new File(path).exists()) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, path);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
}
