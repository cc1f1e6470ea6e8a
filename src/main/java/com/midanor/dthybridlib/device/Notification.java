/*
 * Exposes dialog, toast, vibration, preloader and image-picker operations that a bridged web page
 * calls with a JSON string and a CallBackFunction. Each method parses its JSON and drives an
 * AlertView, Toast or system service. The class itself is the click listener for its alert,
 * confirm, prompt and action-sheet dialogs, so their taps return through onItemClick. One
 * mCallBackFunction slot is shared: each later dialog call overwrites it, so only the most
 * recently stored callback receives a reply.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.CancelResult;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.internal.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知的操作
 */

public class Notification implements OnItemClickListener {
    /**
     * Set only by prompt; onItemClick compares the click source against it to tell a prompt answer
     * from other dialogs, and then reads mEditText, the prompt's input field.
     */
    private AlertView mAlertView;
    private EditText mEditText;
    private ProgressBar mProgressBar;
    /**
     * Fields holding button indexes; onItemClick sends btnStop (1) for every prompt entry,
     * whichever button was pressed.
     */
    private int btnContinue = 0;
    private int btnStop = 1;

    private BridgeWebView mBridgeWebView;
    private Context mContext;

    private CallBackFunction mCallBackFunction;

    /**
     * The context is later cast to Activity, DtHybridActivity or HybridActivity depending on the
     * call, so those methods need an activity of the matching type.
     */
    public Notification(BridgeWebView bridgeWebView, Context context) {
        this.mBridgeWebView = bridgeWebView;
        this.mContext = context;
    }

    /**
     * The title, message and buttonName keys are required, and getString throws if one is missing;
     * the callback is stored only after parsing succeeds, so a failure goes straight to the passed
     * callback as a FailResult.
     */
    public void alert(String s, CallBackFunction callBackFunction) {
        try {
            JSONObject json = new JSONObject(s);
            String title = json.getString("title"); // 标题
            String message = json.getString("message"); // 内容
            String buttonName = json.getString("buttonName"); // 按钮名

            this.mCallBackFunction = callBackFunction;

            // The tap on the single button reaches onItemClick's generic path, which reports the
            // position AlertView gives as buttonIndex.
            new AlertView(title, message, null, new String[]{buttonName}, null,
                    mContext, AlertView.Style.Alert, this).show();
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Stores the callback before parsing, then copies buttonLabels in array order as the dialog's
     * buttons; a tap is answered through onItemClick with the reported position as buttonIndex.
     */
    public void confirm(String s, CallBackFunction callBackFunction) {
        this.mCallBackFunction = callBackFunction;
        try {
            JSONObject json = new JSONObject(s);
            String message = json.getString("message"); // 内容
            String title = json.getString("title"); // 标题
            JSONArray jsonArray = json.getJSONArray("buttonLabels");

            String[] buttonLabels = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                buttonLabels[i] = jsonArray.getString(i);
            }

            new AlertView(title, message, null, null, buttonLabels,
                    mContext, AlertView.Style.Alert, this).show();
        } catch (Exception e) {
            // Parse errors are only logged here, and no result is sent to the callback.
            e.printStackTrace();
        }

    }

    /**
     * text defaults to empty and showIcon to true; a context that is not a DtHybridActivity throws
     * ClassCastException, which is caught and answered as FailResult, while success sends no
     * reply.
     */
    public void showPreloader(String s, CallBackFunction callBackFunction) {
        try {
            JSONObject json = new JSONObject(s);
            String text = json.optString("text", "");
            boolean showIcon = json.optBoolean("showIcon", true);

            ((DtHybridActivity) mContext).showPreLoader(text, showIcon);
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }

    }

    /**
     * Reads the layout stored as a tag on the web view under the preloader key and hides it;
     * neither argument is read and no reply is sent.
     */
    public void hidePreloader(String s, CallBackFunction callBackFunction) {

        LinearLayout preloader = (LinearLayout) mBridgeWebView.getTag(R.string.dthybrid_key_preloader);
        preloader.setVisibility(View.GONE);
    }

    /**
     * 使设备振动
     *
     * @param s
     * @param callBackFunction
     */
    public void vibrate(String s, CallBackFunction callBackFunction) {
        try {
            JSONObject json = new JSONObject(s);
            // A missing duration gives 0 milliseconds.
            long milliseconds = json.optLong("duration", 0);
            this.mCallBackFunction = callBackFunction;
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milliseconds);

        } catch (Exception e) {
            e.printStackTrace();
            // Errors are answered with a cancel result rather than a fail result; a successful
            // vibration sends no reply.
            callBackFunction.onCallBack(new ResultCallBack().onCancelResult("取消"));

        }
    }

    /**
     * The callback is stored before the try so that the catch block can answer through
     * mCallBackFunction.
     */
    public void prompt(String s, CallBackFunction callBackFunction) {
        this.mCallBackFunction = callBackFunction;
        try {
            JSONObject json = new JSONObject(s);
            String message = json.getString("message"); // 内容
            String title = json.getString("title"); // 标题
            String placeholder = json.optString("placeholder", "");
            String inputType = json.optString("inputType", "text");
            String cancelButton = json.getString("cancelButton");
            String otherButton = json.getString("otherButton");

            ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dthybrid_alertext_form, null);
            mEditText = (EditText) extView.findViewById(R.id.etName);
            mEditText.setHint(placeholder);
            // password only masks the text and keeps the layout's input type; number accepts only
            // digits and dots, so "3.5" can be typed but "-3" cannot. Any other value, such as
            // "email", answers FailResult and returns before a dialog is built, leaving mAlertView
            // as it was.
            switch (inputType) {
                case "text":
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "password":
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                case "number":
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                    break;
                default:
                    callBackFunction.onCallBack(new FailResult("参数格式错误").toJson());
                    return;
            }

            // Kept in mAlertView so onItemClick can recognise this dialog; cancelButton becomes
            // the cancel entry and otherButton the only other entry.
            mAlertView = new AlertView(title, message, cancelButton, null, new String[]{otherButton},
                    mContext, AlertView.Style.Alert, this);
            mAlertView.show();
            // The input form is attached after show() and is the field onItemClick reads.
            mAlertView.addExtView(extView);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or inflate failure is answered as a CancelResult.
            mCallBackFunction.onCallBack(new CancelResult().toJson());
        }
    }


    /**
     * Works like confirm but in ActionSheet style, with a cancel entry and no message; parse
     * failures answer FailResult.
     */
    public void actionSheet(String s, CallBackFunction callBackFunction) {

        this.mCallBackFunction = callBackFunction;

        try {
            JSONObject json = new JSONObject(s);
            String title = json.getString("title"); // 标题
            String cancelButton = json.getString("cancelButton");
            JSONArray jsonArray = json.getJSONArray("otherButtons");


            String[] otherButtons = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                otherButtons[i] = jsonArray.getString(i);
            }

            new AlertView(title, null, cancelButton, null, otherButtons,
                    mContext, AlertView.Style.ActionSheet, this).show();

        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }

    }

    /**
     * A duration above 2 selects LENGTH_LONG, so 2 gives a short toast and 2.5 a long one. A
     * missing message or duration throws and answers FailResult, and success is answered as soon
     * as the toast is shown.
     */
    public void toast(String s, CallBackFunction callBackFunction) {
        try {
            JSONObject json = new JSONObject(s);
            String message = json.getString("message"); // 内容
            double duration = json.getDouble("duration");

            Toast.makeText(mContext, message, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                    .show();
            callBackFunction.onCallBack(new SuccessResult().toJson());

        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Registers the callback with the activity under "selectImg", requests permissions, then shows
     * the source sheet with needUpload false; chooseImage differs only in its key "chooseImage"
     * and needUpload true.
     */
    public void selectImg(String s, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("selectImg", callBackFunction);
        checkPermission();
        selectImage(s, callBackFunction, false);
    }


    public void chooseImage(String s, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseImage", callBackFunction);
        checkPermission();
        selectImage(s, callBackFunction, true);
    }

    /**
     * The permission request is asynchronous and the sheet opens at once, so grants are checked
     * again when an entry is tapped; the request code is 0.
     */
    private void checkPermission() {
        ActivityCompat.requestPermissions((Activity) mContext,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
    }

    /**
     * The JSON string is not read, and the callback is used here only to report a failure to build
     * or show the sheet.
     */
    private void selectImage(String s, CallBackFunction callBackFunction, final boolean needUpload) {

        try {
            new AlertView.Builder()
                    .setContext(mContext)
                    .setTitle("选择图片")
                    .setCancelText("取消")
                    .setOthers(new String[]{"拍照", "相册"})
                    .setStyle(AlertView.Style.ActionSheet)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // A position of -1 is ignored without any reply.
                            if (position == -1) {
                                return;
                            }
                            switch (position) {
                                case 0:
                                    // Taking a photo needs both camera and storage permission,
                                    // while the album needs only storage; when one is denied a
                                    // toast is shown and nothing is sent to the callback.
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                            == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        ((HybridActivity) mContext).capture(needUpload);
                                    } else {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行拍照");
                                    }
                                    break;
                                case 1:
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行");
                                    } else {
                                        ((HybridActivity) mContext).chooseImage(needUpload);
                                    }
                                    break;
                            }
                        }
                    }).build().show();

        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Handles taps from every dialog that uses this class as its listener: prompt taps send the
     * typed text, and all others send only the position.
     */
    @Override
    public void onItemClick(Object o, int position) {
        // A prompt tap with position -1 does not take this branch; it falls to the generic reply
        // below with buttonIndex -1 and no text field.
        if (o == mAlertView && position != -1) {
            String username = mEditText.getText().toString();
            // An empty entry is answered too, with empty text.
            if (username.isEmpty()) {
                Log.d("Hybrid", "啥都没填呢");
            } else {
                // 输入可能是密码，只记录长度
                Log.d("Hybrid", "所填写内容长度: " + username.length());
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("buttonIndex", btnStop);
                jsonObject.put("text", username);
                String result = new ResultCallBack().onSuccessResult(jsonObject);
                mCallBackFunction.onCallBack(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Used by alert, confirm, actionSheet and a prompt's -1 position, where the reply carries
        // only buttonIndex.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buttonIndex", position);
            String result = new ResultCallBack().onSuccessResult(jsonObject);
            mCallBackFunction.onCallBack(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
