// Stand-in for okgo 2.x (com.lzy.okgo.callback.FileCallback), not served by Maven Central.
// Saves the response body to destFileDir/destFileName, reporting progress on the main thread.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // A null folder throws here, unlike okgo 2.x, which saves to a download folder on external
        // storage when no folder is given.
        if (mDestFileDir == null) {
            throw new IOException("no folder to save the download in");
        }
        File dir = new File(mDestFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, mDestFileName);
        File partial = new File(dir, mDestFileName + ".tmp");
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response");
        }
        final long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                    lastReport = now;
                    report(current, total, now - start);
                }
            }
            out.flush();
        }
        report(current, total > 0 ? total : current, SystemClock.elapsedRealtime() - start);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        if (!partial.renameTo(file)) {
            throw new IOException("cannot move the download to " + file);
        }
        return file;
    }

    private void report(final long current, final long total, long elapsedMs) {
        final float progress = total > 0 ? current * 1f / total : 0f;
        final long speed = elapsedMs > 0 ? current * 1000 / elapsedMs : 0;
        BaseRequest.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
