// Stand-in for the CloudWalk liveness SDK (cn.cloudwalk.libproject.Builder), a vendor SDK not on Maven Central.
// Plain stand-in: there is no liveness detection in this build. startActivity opens no screen and reports
// onLivenessFail(NOT_AVAILABLE) on the main thread; the face results handed back are passed to the result callback
// as not successful. It never reports a pass and sends nothing.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.callback.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    /** The stand-in's own error code: liveness detection is not available in this build. */
    public static final int NOT_AVAILABLE = -1;
    /** Difficulty level of the liveness actions. */
    public static int liveLevel = 1;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mLicence;
    private FrontDetectCallback mFrontDetectCallback;
    private ResultCallBack mResultCallBack;
    private boolean mServerLive;
    private boolean mFrontHack;
    private boolean mResultPage;
    private String mPublicFilePath;
    private String mLogImagePath;
    private final List<Integer> mLives = new ArrayList<>();
    private int mLiveCount;
    private int mLiveTime;

    public Builder setLicence(String licence) {
        mLicence = licence;
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        mFrontDetectCallback = callback;
        return this;
    }

    public Builder isServerLive(boolean serverLive) {
        mServerLive = serverLive;
        return this;
    }

    public Builder isFrontHack(boolean frontHack) {
        mFrontHack = frontHack;
        return this;
    }

    public Builder isResultPage(boolean resultPage) {
        mResultPage = resultPage;
        return this;
    }

    public Builder setPublicFilePath(String path) {
        mPublicFilePath = path;
        return this;
    }

    public Builder setLives(List<Integer> lives, int liveCount, boolean random, boolean rerun, int level) {
        mLives.clear();
        if (lives != null) {
            mLives.addAll(lives);
        }
        mLiveCount = liveCount;
        return this;
    }

    public Builder setLiveTime(int seconds) {
        mLiveTime = seconds;
        return this;
    }

    public Builder setLogImagePath(String path) {
        mLogImagePath = path;
        return this;
    }

    public void setResultCallBack(ResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    /** Opens no screen: reports onLivenessFail(NOT_AVAILABLE). */
    public void startActivity(Activity activity, Class<?> liveActivity) {
        final FrontDetectCallback callback = mFrontDetectCallback;
        if (callback == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onLivenessFail(NOT_AVAILABLE);
            }
        });
    }

    /** Hands the liveness result back; passed to the result callback as not successful. */
    public void setFaceLiveResult(Context context, int resultCode, int bestCode) {
        report("face live result " + resultCode, 0.0, bestCode);
    }

    /** Hands the face comparison result back; passed to the result callback as not successful. */
    public void setFaceResult(Context context, int resultCode, double score, String faceSessionId, String tipMsg) {
        report(tipMsg, score, resultCode);
    }

    private void report(final String msg, final double score, final int code) {
        final ResultCallBack callBack = mResultCallBack;
        if (callBack == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callBack.result(false, false, msg, score, code, null, null, null);
            }
        });
    }
}
