/*
 * Runs a voice search screen: the user holds a microphone button to speak, and the recognized text
 * opens SearchActivity as a search query. initView creates the SpeechRecognizer and requests the
 * RECORD_AUDIO permission; a denial is handled by listener. Pressing the button calls startRecord,
 * which applies setParam, clears the previous results and starts listening with
 * mRecognizerListener. Releasing the button stops listening and turns off the two wave views. Each
 * result is parsed into a VoiceInfo and collected in mResultList, and the last result triggers
 * startSearch.
 */
package com.midanor.dtsearch.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.bean.VoiceInfo;
import com.midanor.dtsearch.view.WaveView;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音搜索页
 */
@Route(path = "/search/SearchVoiceActivity")
public class SearchVoiceActivity extends BaseActivity implements View.OnTouchListener, InitListener {
    /**
     * Intent extra key under which startSearch passes the recognized text to SearchActivity.
     */
    public static final String SEARCH_KEY = "Search_key";
    private static String TAG = SearchVoiceActivity.class.getSimpleName();
    private ImageView ivSearchVoice;
    private ImageView ivClose;
    private WaveView wave1;
    private WaveView wave2;
    /**
     * Created in initView with this activity as its InitListener, used by setParam, startRecord
     * and onTouch, and cancelled and destroyed in onDestroy.
     */
    private SpeechRecognizer mIat;
    /**
     * Parsed results of the current listening session, in arrival order; cleared at each press and
     * joined into the query by startSearch.
     */
    private List<VoiceInfo> mResultList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.dtsearch_activity_voice;
    }

    @Override
    protected void findView() {
        ivClose = findViewById(R.id.iv_close);
        ivSearchVoice = findViewById(R.id.iv_search_voice);
        wave1 = findViewById(R.id.waveView1);
        wave2 = findViewById(R.id.waveView2);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Created before the permission request, so the recognizer exists by the time the first
        // touch calls startRecord; onInit reports whether setup succeeded.
        mIat = SpeechRecognizer.createRecognizer(this, SearchVoiceActivity.this);
        // The waves stay off until onBeginOfSpeech turns them on, and go off again when the finger
        // is released.
        wave1.setEnabled(false);
        wave2.setEnabled(false);
        checkPermission();
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivSearchVoice.setOnTouchListener(SearchVoiceActivity.this);
    }

    private void startRecord() {
        setParam();
        // Clearing here keeps text from an earlier press out of the next search, since onResult
        // only appends.
        mResultList.clear();
        int ret = mIat.startListening(mRecognizerListener);
        Log.d(TAG, "听写码：---------" + ret);
    }

    private void checkPermission() {
        AndPermission.with(this)
                .requestCode(10086)
                .permission(Manifest.permission.RECORD_AUDIO)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to AndPermission, which reports it to listener; only the denial
        // case does anything.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Builds the query by taking, for every result and every ws entry in order, the w of the first
     * cw candidate and appending the non-empty ones. For example, results whose entries carry
     * "he", "llo" and "!" give "hello!". Null results and results with a null or empty ws list are
     * skipped, and the search is still launched when the query ends up empty.
     */
    private void startSearch() {
        StringBuilder sb = new StringBuilder();
        for (VoiceInfo info : mResultList) {
            if (info != null && info.getWs() != null && !info.getWs().isEmpty()) {
                for (VoiceInfo.WsBean wsBean : info.getWs()) {
                    VoiceInfo.WsBean.CwBean cwBean = wsBean.getCw().get(0);
                    if (!TextUtils.isEmpty(cwBean.getW())) {
                        sb.append(cwBean.getW());
                    }
                }
            }
        }
        String key = String.valueOf(sb);
        Log.d(TAG, "搜索结果：" + key);
        Intent intent = new Intent(SearchVoiceActivity.this, SearchActivity.class);
        intent.putExtra(SEARCH_KEY, key);
        startActivity(intent);
    }

    /**
     * Re-applied before every listening session, so each press starts from the same settings. The
     * params reset comes first so that it cannot wipe the values set after it.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press starts a session and a release stops it, so the app listens only while the
        // button is held. Returning true consumes ACTION_DOWN, which Android requires before it
        // delivers the ACTION_UP of the same gesture to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "结束说话");
                wave1.setEnabled(false);
                wave2.setEnabled(false);
                // postInvalidate makes both waves redraw in their disabled state.
                wave1.postInvalidate();
                wave2.postInvalidate();
                // Stopping ends audio capture, but the final results still arrive later through
                // onResult, and that is where the search starts.
                mIat.stopListening();
                break;
        }
        return true;
    }

    /**
     * Receives the outcome of the RECORD_AUDIO request made in checkPermission. On denial it shows
     * a dialog that cannot be cancelled; its positive button opens this app's details page in
     * system settings, and its negative button only dismisses it.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            new AlertDialog.Builder(SearchVoiceActivity.this)
                    .setTitle(R.string.permission)
                    .setMessage(R.string.voice_permission)
                    .setPositiveButton(R.string.permission_setting,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .setCancelable(false)
                    .show();
        }
    };

    /**
     * Callbacks for the listening session started by startRecord; they run the wave animation and
     * collect results.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.d(TAG, "返回音频数据：" + bytes.length);
            // Each volume callback redraws both waves, so they animate while audio is flowing.
            wave1.postInvalidate();
            wave2.postInvalidate();
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
            wave1.setEnabled(true);
            wave2.setEnabled(true);
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            Log.d(TAG, recognizerResult.getResultString());
            Gson gson = new Gson();
            // Each result string is parsed as JSON into a VoiceInfo and kept, because one session
            // can deliver its text in several pieces.
            VoiceInfo info = gson.fromJson(recognizerResult.getResultString(), VoiceInfo.class);
            mResultList.add(info);
            // The flag marks the last result of the session; only then is the collected text
            // turned into a search.
            if (b) {
                startSearch();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.d(TAG, speechError.getPlainDescription(true));
            // Only this one error code shows a toast; every other error is only logged.
            if (speechError.getErrorCode() == 10118) {
                Tools.showToast("您好像没有说话哦");
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    @Override
    public void onInit(int code) {
        Log.d(TAG, "SpeechRecognizer init() code = " + code);
        // A nonzero code is only logged; the recognizer is still used afterwards.
        if (code != 0) {
            Log.d(TAG, "初始化失败，错误码：" + code);
        }
    }
}
