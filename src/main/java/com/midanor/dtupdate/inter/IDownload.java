/*
 * Callbacks that DownloadHelper relays from the network library during a file download: a start
 * hook, progress with sizes and speed, then the saved file or the failure.
 */
package com.midanor.dtupdate.inter;

import android.support.annotation.Nullable;

import com.lzy.okgo.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public interface IDownload {
     void onBefore(BaseRequest request);

     void onSuccess(File file, Call call, Response response);

     void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);

     void onError(Call call, @Nullable Response response, @Nullable Exception e);
}
