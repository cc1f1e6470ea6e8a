// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
// create(activity).openGallery(..)/openCamera(..) opens the system's picker or camera for the host's request code;
// obtainSelectorList(data) turns the result into LocalMedia, each with a readable copy in the app's files.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Application context, kept to read the picked content after the picker returns. */
    static Context sAppContext;
    /** The settings of the selection last started. */
    static PictureSelectionConfig sConfig = new PictureSelectionConfig();
    /** The file the camera was asked to write, until its result is read. */
    static String sPendingCameraPath;
    static String sPendingCameraMime;

    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode, true);
    }

    /** The picked media in the result intent, or the camera's file; empty when nothing came back. */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        // PictureSelector reads back the list that its own screen put into the intent's extras;
        // this stub instead builds the list from the picker's clip data, its single data uri or
        // the pending camera file, and copies each picked item into app storage.
        ArrayList<LocalMedia> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        String cameraPath = sPendingCameraPath;
        String cameraMime = sPendingCameraMime;
        sPendingCameraPath = null;
        sPendingCameraMime = null;
        if (uris.isEmpty()) {
            if (cameraPath != null && new File(cameraPath).length() > 0) {
                result.add(new LocalMedia(cameraPath, cameraPath, cameraMime));
            }
            return result;
        }
        // The system picker cannot hold the user to maxSelectNum the way PictureSelector's screen
        // does, so in this stub any picks past the limit are dropped here without a tip.
        int max = sConfig.selectionMode == com.luck.picture.lib.config.SelectModeConfig.SINGLE ? 1
                : Math.max(1, sConfig.maxSelectNum);
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toLocalMedia(uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getPath();
            return new LocalMedia(path, path, mimeOfName(path));
        }
        if (sAppContext == null) {
            return new LocalMedia(uri.toString(), null, null);
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        String mime = resolver.getType(uri);
        if (TextUtils.isEmpty(mime)) {
            mime = sConfig.chooseMode == SelectMimeType.TYPE_VIDEO ? "video/mp4" : "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = sandboxDir(sAppContext, mime.startsWith("video") ? Environment.DIRECTORY_MOVIES
                : Environment.DIRECTORY_PICTURES);
        File copy = new File(dir, "select_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return new LocalMedia(uri.toString(), null, mime);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            copy.delete();
            return new LocalMedia(uri.toString(), null, mime);
        }
        return new LocalMedia(uri.toString(), copy.getAbsolutePath(), mime);
    }

    static File sandboxDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String mimeOfName(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase())
                : null;
        return mime != null ? mime : "image/jpeg";
    }
}
