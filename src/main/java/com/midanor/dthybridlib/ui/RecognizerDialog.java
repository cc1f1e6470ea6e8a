/*
 * Bottom dialog for push-to-talk speech input: holding the microphone image starts a
 * SpeechRecognizer, and releasing it stops listening. Words from each result are appended to a
 * buffer, and on the last result the joined text is sent as a success JSON through
 * Hybrid.mCallBackFunction, after which the buffer is emptied. Errors go out through the same
 * callback as failure results. The recognizer is created in onCreate, which runs before
 * onCreateDialog and any touch, and it is cancelled and destroyed in onDestroy.
 */
package com.midanor.dthybridlib.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.VoiceBean;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends DialogFragment implements OnTouchListener, InitListener {
    private TextView mTvTip;
    private ImageView mIvVoice;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Collects text across the onResult calls of one session; it is cleared after the last result
     * is handled, in both the success and the JSON-failure path.
     */
    private StringBuilder mResult = new StringBuilder();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View voiceRecognitionDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dthybrid_dialog_voice_recognition, null);
        TextView tvClose = voiceRecognitionDialog.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvTip = voiceRecognitionDialog.findViewById(R.id.tv_tip);
        mIvVoice = voiceRecognitionDialog.findViewById(R.id.iv_voice);
        mIvVoice.setOnTouchListener(this);
        // The custom style and the full-width, 160dp-high, bottom-gravity window attributes place
        // the dialog as a strip at the bottom of the screen; getWindow may return null, hence the
        // check.
        Dialog dialog = new Dialog(getActivity(), R.style.dthybrid_BottomDialog);
        dialog.setContentView(voiceRecognitionDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = Tools.dp2px(160);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSpeechRecognizer();
    }

    private void initSpeechRecognizer() {
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getContext(), this);
        // Setting PARAMS to null first clears any earlier parameter set, so only the values below
        // apply.
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // VAD_BOS and VAD_EOS are millisecond timeouts: 4000 ms of silence before speech starts,
        // or 1000 ms after it, ends the session. ASR_PTT of 0 asks for text without punctuation.
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the whole gesture, so ACTION_UP reaches this listener. CANCEL is
        // handled like UP so that a gesture taken away by a parent view still stops listening.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTvTip.setText("识别中");
                mIvVoice.setImageResource(R.drawable.dthybrid_bg_voice_recognition_pressed);
                mSpeechRecognizer.startListening(recognizerListener);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTvTip.setText("按住说话");
                mIvVoice.setImageResource(R.drawable.dthybrid_bg_voice_recognition);
                mSpeechRecognizer.stopListening();
                break;
        }
        return true;
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result is JSON with ws word slots, and only the first cw candidate of each slot
            // is kept; for example, slots [{cw:[{w:"ab"}]},{cw:[{w:"c"}]}] append "abc".
            VoiceBean voiceBean = new Gson().fromJson(results.getResultString(), VoiceBean.class);
            if (voiceBean != null && voiceBean.getWs() != null && !voiceBean.getWs().isEmpty()) {
                for (VoiceBean.WsBean wsBean : voiceBean.getWs()) {
                    VoiceBean.WsBean.CwBean cwBean = wsBean.getCw().get(0);
                    mResult.append(cwBean.getW());
                }
            }
            // Only the last result of a session sends the buffer; earlier results just add to it.
            if (isLast) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The JSONObject holds the StringBuilder itself, so the buffer is cleared only
                    // after the reply string has been built from it.
                    jsonObject.put("result", mResult);
                    String sucessCallback = new ResultCallBack().onSuccessResult(jsonObject);
                    Hybrid.mCallBackFunction.onCallBack(sucessCallback);
                    mResult.delete(0, mResult.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                    String failCallback = new ResultCallBack().onFailResult("失败");
                    Hybrid.mCallBackFunction.onCallBack(failCallback);
                    mResult.delete(0, mResult.length());
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onError(SpeechError error) {
            // Code 10118 also shows a toast; every error, including that one, is reported as a
            // failure carrying the SDK's description.
            int errorCode = error.getErrorCode();
            if (errorCode == 10118) {
                Tools.showToast("您好像没有说话哦");
            }
            String failCallback = new ResultCallBack().onFailResult(error.getErrorDescription());
            Hybrid.mCallBackFunction.onCallBack(failCallback);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel ends any session still running before destroy releases the recognizer created in
        // onCreate.
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.destroy();
    }

    @Override
    public void onInit(int i) {

    }
}
