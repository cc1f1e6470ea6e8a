/*
 * Bridges web page calls to device audio: it records the microphone into AAC files in a
 * "recordAudio" folder on external storage, uploads each finished recording, downloads remote
 * audio into the same folder, and plays local files by name. State that outlives one call sits in
 * static fields of Hybrid: the active recorder and player, the current file ids, the elapsed
 * seconds and a single pending callback that onRecordEnd, onPlayEnd and translateVoice each
 * overwrite. A recording runs startRecord, then an optional onRecordEnd, then stopRecord or the
 * automatic stop after 60 seconds. The upload result then arrives through onUploadSuccess or
 * onUploadFail. Playback uses the file name returned by a recording or a download as its
 * localAudioId, and pause, resume and stop act only when that id matches the file now playing.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midanor.dthybridlib.bean.VoiceBean;
import com.midanor.dthybridlib.internal.controller.UploadFileController;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.ui.RecognizerDialog;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is its own upload listener, so the controller created in the constructor reports results back to
 * onUploadSuccess and onUploadFail.
 */
public class Audio implements UploadFileController.UploadCallback {

    private static final String TAG = "Hybrid_Audio";
    private Context context;
    private BridgeWebView webView;
    /**
     * Shared folder for recordings and downloads; playMedia rebuilds the same path on its own, so
     * both must stay in step.
     */
    private File mRecordFileDir;
    private MediaRecorder recorder;
    private UploadFileController mController;

    /**
     * Holds only the latest download caller's callback, which downLoadHandler answers on the main
     * thread.
     */
    private CallBackFunction mDownloadCallback;
    /**
     * Set by stopRecord and answered once the asynchronous upload finishes.
     */
    private CallBackFunction mStopRecordCallback;
    /**
     * Wall-clock start of the current recording, from which the timer derives whole elapsed
     * seconds.
     */
    private long mStartTime;
    /**
     * False after an automatic stop, which keeps onUploadSuccess from notifying the same callback
     * twice.
     */
    private boolean mIsManualStop;

    public Audio(BridgeWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
        mController = new UploadFileController(this);
        // mkdir creates only this last folder, so it relies on the external storage root already
        // existing.
        mRecordFileDir = new File(Environment.getExternalStorageDirectory(), "recordAudio");
        if (!mRecordFileDir.exists()) {
            mRecordFileDir.mkdir();
        }
    }

    public void startRecord(String data, final CallBackFunction function) {
        // Installs this instance's handler as the shared one that the timer reposts on, because
        // stopRecord sets it to null after each recording.
        Hybrid.mHandler = mHandler;
        startRecord(function);
    }

    /**
     * Fails at once when the permission is missing and only asks for it, so the page must call
     * again once it is granted.
     */
    private void startRecord(CallBackFunction function) {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
            // 返回
            function.onCallBack(new FailResult("请先授予录音权限").toJson());

            String permission = Manifest.permission.RECORD_AUDIO;
            String[] permissions = new String[]{permission};
            // Needs the context to be an Activity; the request code 11 has no handler in this
            // class.
            ActivityCompat.requestPermissions((Activity) context, permissions, 11);
            return;
        }

        // 开始录音
        recorder = new MediaRecorder();
        // Stored globally because stopRecord and onRecordEnd check Hybrid.recorder, not this
        // field.
        Hybrid.recorder = recorder;
        // 设置录音来源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 输出格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // 设置音频编码类型
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // 设置录音的文件存放路径
        File outputFile = new File(mRecordFileDir, System.currentTimeMillis() + ".aac");
        // The file name, for example "1700000000000.aac", becomes the localAudioId that is later
        // reported and used to rebuild the upload path.
        Hybrid.mediaId = outputFile.getName();
        // MediaRecorder needs source, format and encoder set before the output file, and prepare
        // before start; a different order throws an illegal state error.
        recorder.setOutputFile(outputFile.getAbsolutePath());

        try {
            recorder.prepare();
            recorder.start();
            mStartTime = System.currentTimeMillis();
            Log.d(TAG, "开始录音");
            Log.d(TAG, "开启定时器==" + Hybrid.mTime);
            // The first timer tick runs after one second and then reschedules itself every second.
            Hybrid.mHandler.postDelayed(runnable, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            function.onCallBack(failResult.toJson());
        }
    }

    public void stopRecord(String data, final CallBackFunction function) {
        // A page call counts as a manual stop, which keeps the timer's last elapsed seconds as the
        // duration.
        stopRecord(function, true);
    }

    private static final int REQUEST_FLAG_SUCCESS = 0;
    private static final int REQUEST_FLAG_FAIL = 1;
    private static final int MAX_RECORD_DURATION = 60;         // 录制最长时间，单位：秒
    private static final int MIN_RECORD_DURATION = 1;         // 录制最短时间，单位：秒
    /**
     * Seconds reported as "duration" once the upload succeeds.
     */
    private int mDuration;                  // 录制时长

    private void stopRecord(CallBackFunction function, boolean isManualStop) {
        // Hybrid.mTime only changes on each one-second tick, so a stop after 1.7 s reads 1, which
        // is not above the minimum of 1 and takes the failure branch.
        mDuration = Hybrid.mTime;
        // An automatic stop reports exactly 60 seconds, whatever the last tick held.
        if (!isManualStop) mDuration = MAX_RECORD_DURATION;
        mIsManualStop = isManualStop;
        // So a recording must reach a timer value of at least 2 seconds before it is stopped and
        // uploaded.
        if (Hybrid.recorder != null && mDuration > MIN_RECORD_DURATION) {
            Log.d(TAG, "录制结束");
            // stop, reset, release in this order ends the recording, finalises the file and frees
            // the recorder before the file is uploaded.
            Hybrid.recorder.stop();
            Hybrid.recorder.reset();
            Hybrid.recorder.release();
            // Upload runs asynchronously; the file path comes from the folder plus the name saved
            // when recording started.
            mController.uploadAudio(mRecordFileDir.getAbsolutePath() + File.separator + Hybrid.mediaId);

            mStopRecordCallback = function;

            Hybrid.recorder = null;
            Hybrid.mTime = 0;

            // Removing every pending message stops the one-second timer; the handler is then
            // cleared so the next startRecord has to install it again.
            Hybrid.mHandler.removeCallbacksAndMessages(null);
            Hybrid.mHandler = null;
        } else {
            function.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Registers a listener for the end of the current recording; it fails at once when no recorder
     * is active.
     */
    public void onRecordEnd(String data, final CallBackFunction function) {
        if (Hybrid.recorder == null) {
            function.onCallBack(new ResultCallBack().onFailResult("没有录制进行中"));
            return;
        }
        Hybrid.mCallBackFunction = function;
    }

    @Override
    public void onUploadSuccess(String mediaId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mediaId", mediaId);
            jsonObject.put("localAudioId", Hybrid.mediaId);
            jsonObject.put("duration", mDuration);
            String callbackData = new ResultCallBack().onSuccessResult(jsonObject);
            if (mStopRecordCallback != null) {
                mStopRecordCallback.onCallBack(callbackData);
            }
            if (mIsManualStop && Hybrid.mCallBackFunction != null) {
                Hybrid.mCallBackFunction.onCallBack(callbackData);
            }
            // Clearing the shared callback and the current file name ends this recording's
            // session.
            Hybrid.mCallBackFunction = null;
            Hybrid.mediaId = "";
        } catch (JSONException e) {
            e.printStackTrace();
            if (mStopRecordCallback != null) {
                mStopRecordCallback.onCallBack(new FailResult().toJson());
            }
        }
    }


    @Override
    public void onUploadFail() {
        if (mStopRecordCallback != null) {
            mStopRecordCallback.onCallBack(new FailResult().toJson());
        }
        Hybrid.mCallBackFunction = null;
    }


    public void download(String data, final CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String mediaId = jsonObject.getString("mediaId");
            if (mediaId.startsWith("https://") || mediaId.startsWith("http://")) {
                mDownloadCallback = function;
                downloadMedia(mediaId);
            } else {
                function.onCallBack(new FailResult("参数内容错误").toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Bound to the main looper so the bridge callback always runs on the UI thread, whatever
     * thread finished the download.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQUEST_FLAG_SUCCESS) {
                Map<String, String> idMaps = new HashMap<>();
                // msg.obj is the saved file name, which the page then passes to play as its
                // localAudioId.
                idMaps.put("localAudioId", (String) msg.obj);
                mDownloadCallback.onCallBack(new SuccessResult(idMaps).toJson());
            } else if (msg.what == REQUEST_FLAG_FAIL) {
                mDownloadCallback.onCallBack(new FailResult("下载失败").toJson());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * OkHttp runs the callbacks below on a background thread, so results travel through
     * downLoadHandler.
     */
    private void downloadMedia(String mediaUrl) {
        final OkHttpClient okHttpClient = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(mediaUrl)//请求接口。如果需要传参拼接到接口后面。
                .build();//构建请求

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = REQUEST_FLAG_FAIL; // 请求失败
                        downLoadHandler.sendMessage(msg);
                    }
                };
                new Thread(runnable).start();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx status takes the same failure path as a network error, so the page
                    // receives one "下载失败" result.
                    onFailure(call, new IOException("Failed to download file: " + response));
                    return;
                }
                // Downloads get the same millisecond-name pattern as recordings, which lets
                // playMedia find them in the shared folder.
                final File fileName = new File(mRecordFileDir, System.currentTimeMillis() + ".aac");
                try {
                    FileOutputStream fos = new FileOutputStream(fileName.getAbsolutePath());


                    // Reads the whole body into memory before writing it.
                    fos.write(response.body().bytes());
                    fos.close();
                } catch (IOException e) {
                    // A write error also goes through onFailure, so one failure message reaches
                    // the page.
                    onFailure(call, e);
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = REQUEST_FLAG_SUCCESS; // 请求成功
                        msg.obj = fileName.getName();
                        downLoadHandler.sendMessage(msg);
                    }
                };
                new Thread(runnable).start();

            }
        });
    }

    /**
     * Only failures send a callback; a successful start reports nothing back.
     */
    public void play(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String localAudioId = jsonObject.getString("localAudioId");

            playMedia(localAudioId);

        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new ResultCallBack().onFailResult("失败"));
        }
    }

    /**
     * Only one player exists at a time: if one is active it is released and the method calls
     * itself once, now taking the first branch.
     */
    private void playMedia(final String localAudioId) {
        if (Hybrid.mMediaPlayer == null) {
            File localFileDir = new File(Environment.getExternalStorageDirectory(), "recordAudio");
            File localFile = new File(localFileDir, localAudioId);
            // The check rejects ids that leave the folder, and the IllegalArgumentException
            // reaches play's catch, which returns "失败".
            if (!isInsideDir(localFileDir, localFile)) {
                throw new IllegalArgumentException("localAudioId");
            }
            final MediaPlayer mediaPlayer = new MediaPlayer();
            Hybrid.mMediaPlayer = mediaPlayer;
            // Recording the id lets pause, resume and stop ignore calls for a file that is not the
            // current one.
            Hybrid.localAudioId = localAudioId;

            try {
                mediaPlayer.setDataSource(localFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();

                // Natural end of playback goes through stopMedia with isAutoEnd true, which
                // notifies any onPlayEnd listener.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d(TAG, "播放完了");
                        stopMedia(localAudioId, true);
                    }
                });
            } catch (IOException e) {
                // A file that fails to prepare is only logged, and the new player stays registered
                // in Hybrid.
                e.printStackTrace();
            }

        } else {
            Hybrid.mMediaPlayer.reset();
            Hybrid.mMediaPlayer.release();
            Hybrid.mMediaPlayer = null;
            playMedia(localAudioId);
        }

    }

    /**
     * Both paths are made canonical so ".." is resolved first, e.g. dir /sdcard/recordAudio with
     * id "../x.aac" gives /sdcard/x.aac, which does not match. The added separator keeps
     * "/sdcard/recordAudio2/a" from passing and rejects an empty id, which would name the folder
     * itself.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    public void pause(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String localAudioId = jsonObject.getString("localAudioId");

            pauseMedia(localAudioId);

        } catch (Exception e) {
            e.printStackTrace();
            String callbackData = new ResultCallBack().onFailResult("失败");
            function.onCallBack(callbackData);
        }
    }

    private void pauseMedia(String localAudioId) {
        // 在 playMedia 里会将localAudioId设置为当前正在播放的录音ID
        // 有可能这个方法拿到的 localAudioId 是上一个语音的ID，故作此判断
        if (localAudioId.equals(Hybrid.localAudioId)) {
            MediaPlayer mediaPlayer = Hybrid.mMediaPlayer;
            // Pausing a player that is not playing would be an illegal state, hence the isPlaying
            // check.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void resume(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String localAudioId = jsonObject.getString("localAudioId");

            resumeMedia(localAudioId);

        } catch (Exception e) {
            e.printStackTrace();
            String callbackData = new ResultCallBack().onFailResult("失败");
            function.onCallBack(callbackData);
        }
    }

    private void resumeMedia(String localAudioId) {
        // 在 playMedia 里会将localAudioId设置为当前正在播放的录音ID
        // 有可能这个方法拿到的 localAudioId 是上一个语音的ID，故作此判断
        if (localAudioId.equals(Hybrid.localAudioId)) {
            MediaPlayer mediaPlayer = Hybrid.mMediaPlayer;
            // Restarts a paused player; a player that is still playing is left alone.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

    }

    public void stop(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String localAudioId = jsonObject.getString("localAudioId");

            // A page-requested stop passes isAutoEnd false, which only affects the log line.
            stopMedia(localAudioId, false);

        } catch (Exception e) {
            e.printStackTrace();
            String callbackData = new ResultCallBack().onFailResult("失败");
            function.onCallBack(callbackData);
        }
    }

    private void stopMedia(final String localAudioId, boolean isAutoEnd) {
        // 在 playMedia 里会将localAudioId设置为当前正在播放的录音ID
        // 有可能这个方法拿到的 localAudioId 是上一个语音的ID，故作此判断
        if (localAudioId.equals(Hybrid.localAudioId)) {
            Log.d(TAG, "是否自动播放完了:" + isAutoEnd);
            // The onPlayEnd listener gets the stopped file's id, whether playback ended on its own
            // or by request, and is then cleared.
            if (Hybrid.mCallBackFunction != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("localAudioId", localAudioId);
                    String callbackData = new ResultCallBack().onSuccessResult(jsonObject);
                    Hybrid.mCallBackFunction.onCallBack(callbackData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    String callbackData = new ResultCallBack().onFailResult("失败");
                    Hybrid.mCallBackFunction.onCallBack(callbackData);
                }
                Hybrid.mCallBackFunction = null;
            }

            MediaPlayer mediaPlayer = Hybrid.mMediaPlayer;
            // stop, reset and release run only while the player is playing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            // Clearing both shared fields lets the next playMedia start fresh.
            Hybrid.mMediaPlayer = null;
            Hybrid.localAudioId = null;
        }
    }

    public void onPlayEnd(String data, final CallBackFunction function) {
        // Overwrites the one shared callback, which recording and voice recognition also use.
        Hybrid.mCallBackFunction = function;
    }


    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds Audio.
     */
    private Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Integer division gives whole seconds: at 60.9 s time is 60 and recording goes
                // on; the first tick at 61 s or later stops it.
                int time = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
                if (time > MAX_RECORD_DURATION) {
                    Log.w(TAG, "time > 60==" + Hybrid.mTime);
                    // The automatic stop passes the onRecordEnd listener as the stop callback, so
                    // that listener receives the upload result.
                    stopRecord(Hybrid.mCallBackFunction, false);
                    Log.d(TAG, "时间过长,已自动停止");
                }else {
                    Hybrid.mTime = time;
                    Log.d(TAG, "当前已录制的时刻：" + Hybrid.mTime);
                    Hybrid.mHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void translateVoice(String param, CallBackFunction function) {
        // Stored before validation, so even a rejected call replaces the shared callback.
        Hybrid.mCallBackFunction = function;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // 缺少 showMode 参数时不启动识别
            jsonObject.getString("showMode");
            startTranslateVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTranslateVoice() {
        RecognizerDialog dialog = new RecognizerDialog();
        // Needs the context to be an AppCompatActivity.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Recognizer");
    }

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            String text;
            // Text is sent only when the boolean flag is true; calls with false are ignored.
            if (b) {
                Log.d("Result:", recognizerResult.getResultString());
                VoiceBean voiceBean = new Gson().fromJson(recognizerResult.getResultString(), VoiceBean.class);
                String temp;
                StringBuilder resultBuffer = new StringBuilder();
                if (voiceBean != null) {
                    if (voiceBean.getWs() != null && !voiceBean.getWs().isEmpty()) {
                        for (VoiceBean.WsBean wsBean : voiceBean.getWs()) {
                            // Keeps the first candidate word of each segment, e.g. segments whose
                            // first words are "hel" and "lo" give "hello".
                            temp = wsBean.getCw().get(0).getW();
                            resultBuffer.append(temp);
                        }
                    }
                }
                text = resultBuffer.toString();
                String callbackData = new ResultCallBack().onSuccessResult(text);
                // Assumes translateVoice already stored a callback.
                Hybrid.mCallBackFunction.onCallBack(callbackData);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Sends the recognition error's description back as the failure message.
            String callbackData = new ResultCallBack().onFailResult(speechError.getErrorDescription());
            Hybrid.mCallBackFunction.onCallBack(callbackData);
        }
    };

}
