/*
 * Downloads a file, by default an APK, into a folder on external storage through OkGo, then starts
 * the system installer on it. A caller creates an instance with newBuild, sets url, tag, query
 * parameters and destination through the chained setters, and calls download with an IDownload
 * listener that receives every callback. installApk rebuilds the path from the same folder and
 * file name fields, so they must match the values used for the download. Requests can be stopped
 * by tag or all at once.
 */
package com.midanor.dtupdate.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtupdate.inter.IDownload;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadHelper {

    private Context mContext;

    /**
     * Folder name appended to the storage root; with the default the path ends in /WJZW.
     */
    private String mDestFileDirName = "WJZW";

    private String mDestFileName = "wjGovernment.apk";

    /**
     * Overwritten by every newBuild call.
     */
    private static DownloadHelper downloadHelper;

    private Object mTag;

    /**
     * Query parameters sent with the GET; a repeated key keeps the last value, because HashMap.put
     * replaces it.
     */
    private final Map<String, String> mParams;

    private String mUrl;

    private DownloadHelper(Context context) {
        this.mContext = context;
        mParams = new HashMap<>();
    }

    /**
     * Creates a fresh helper each time, so settings never carry over from an earlier build.
     */
    public static DownloadHelper newBuild(Context context) {
        downloadHelper = new DownloadHelper(context);
        return downloadHelper;
    }

    public DownloadHelper setDestFileDir(String destFileDirName) {
        this.mDestFileDirName = destFileDirName;
        return this;
    }

    public DownloadHelper setDestFileName(String destFileName) {
        this.mDestFileName = destFileName;
        return this;
    }

    public DownloadHelper url(String url) {
        this.mUrl = url;
        return this;
    }

    public DownloadHelper tag(Object tag) {
        this.mTag = tag;
        return this;
    }

    public DownloadHelper addParmas(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * Cancels every OkGo request carrying this tag, not only the ones started by this helper.
     */
    public void cancelCall(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * Sends a GET with the configured url, tag and parameters. FileCallback writes the body to
     * getDestFileDir()/mDestFileName, and each of its callbacks is passed straight to the
     * listener.
     */
    public void download(final IDownload mListener) {
        OkGo.get(mUrl).
                tag(mTag)
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .params(mParams)
                .execute(new FileCallback(getDestFileDir(), mDestFileName) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        mListener.onBefore(request);
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        mListener.onSuccess(file, call, response);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        mListener.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // The superclass handler runs before the listener is told of the failure.
                        super.onError(call, response, e);
                        mListener.onError(call, response, e);
                    }
                });
    }

    /**
     * Builds the download folder path; it stays null when external storage is not mounted. From
     * Android 11 (API R) on, the app-specific external files directory replaces the shared storage
     * root, giving for example <app external files>/WJZW with the default name.
     */
    private String getDestFileDir() {
        String path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                dir = mContext.getExternalFilesDir(null);
            }
            path = dir.getPath() + File.separator + mDestFileDirName;
        }
        return path;
    }

    /**
     * Opens the downloaded APK in the system installer. From Android 7 (N) on, the file is shared
     * through a FileProvider content URI and read permission is granted on the intent; below that
     * a plain file URI is used.
     */
    public void installApk() {
        File file = new File(getDestFileDir(), mDestFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .myprovider, so for package a.b it is
            // a.b.myprovider; it must match a provider declared for the app.
            fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationInfo().packageName + ".myprovider", file);//Android 7.0安装没有权限问题的写法
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
                boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
                // From Android 8 (O) on, the app needs the install-unknown-apps permission.
                // Without it the user is sent to that settings screen and no install starts, so
                // installApk has to be called again after the permission is granted.
                if (!canInstall) {
                    Tools.showToast("请打开安装未知应用的许可！");
                    //请求安装未知应用来源的权限
                    startInstallPermissionSettingActivity(mContext);
                    return;
                }
            }
        } else {
            fileUri = Uri.fromFile(file);
        }
        if (fileUri != null) {
            // The APK MIME type makes the intent resolve to the package installer.
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the system screen where the user lets this app install unknown apps; NEW_TASK allows a
     * non-activity context to start it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
