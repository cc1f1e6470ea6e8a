/*
 * Connects JavaScript calls from a Cordova web page to native face verification. execute keeps the
 * latest callback context and reloads the login token, then dispatches by action. Token checks and
 * name/ID-card checks go through getSilentLivenessOut to RealNameUtils. Certify-token requests run
 * as an SM2-encrypted HTTP call on the thread pool. Liveness actions go through getSilentLiveness
 * to CloudWalk. When camera and storage permissions are missing, the flow pauses and resumes in
 * onRequestPermissionResult, using the faceType or fromMsg saved beforehand. CloudWalk results
 * come back as local broadcasts to DefaultBroadcastReceiver, which replies through the same stored
 * callback.
 */
package com.eldero.android.jssdklib.wiiauth;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.CloudWalk;
import com.eldero.android.utils.RealCallBack;
import com.eldero.android.utils.RealNameUtils;
import com.eldero.android.utils.gm2.SmCryptoUtil;
import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utils.request.NewHttpUtils;
import com.eldero.android.utilslibrary.SPUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiiauthPlugin extends CordovaPlugin {
    /**
     * Every execute call replaces this, so each later reply from an async callback or broadcast
     * goes to the most recent JavaScript call, which need not be the one that started that flow.
     */
    private CallbackContext mCallbackContext;
    private DefaultBroadcastReceiver receiver;
    /**
     * realName, idCard and phone are set only by faceAuth and are read later by requestFaceAuth,
     * possibly after a permission prompt.
     */
    private String realName = "";// 真实姓名
    private String idCard = "";//身份证号
    private String phone = "";//手机号
    private String  isAuth = "";
    String token = "";
    String userType = "";
    /**
     * appid, certify_token and token_type are set by the two liveness actions and read when
     * startCloudFace runs, possibly after a permission prompt.
     */
    private String appid ="";
    private String  certify_token ="";
    private String token_type ="";
    /**
     * Holds the action name that is passed to CloudWalk; it is kept so that a permission grant
     * with request code 1 can start the same flow.
     */
    private String fromMsg ="";
    /**
     * A value of 1 selects the token check and any other value the name/ID-card check; it is kept
     * so that a grant with request code 2 resumes the right one.
     */
    private int faceType;


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext mCallbackContext) throws JSONException {
        this.mCallbackContext = mCallbackContext;
        // One receiver serves every call; onDestroy unregisters it.
        if (receiver == null) {
            receiver = new DefaultBroadcastReceiver();
            IntentFilter filter = new IntentFilter("action.broadcast.server");
            LocalBroadcastManager.getInstance(cordova.getActivity()).registerReceiver(receiver, filter);
        }
        // Token and userType are re-read from the saved user info on every call. If it is missing
        // or fails to parse, both stay empty.
        SPUtils spUtils = SPUtils.init("user_info");
        String userinfo = spUtils.getString("userinfo", "");
        token = "";
        userType = "";
        if (!StringUtils.isEmpty(userinfo)) {
          try {
            JSONObject jsonObject = new JSONObject(userinfo);
            token = jsonObject.optString("token", "");
            userType = jsonObject.optString("userType", "");
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // Every branch, and any unknown action, returns true, so Cordova never treats an action as
        // unhandled. Invalid input gets at most a toast and no reply to JavaScript.
        switch (action) {
            // beginFace and liveness behave the same: when there is no token nothing happens and
            // the callback gets no reply.
            case "beginFace":
                //人脸识别校验是否登录
                if (!StringUtils.isEmpty(token)) {
                    //本地有token人脸校验，会绑定人脸
                    getSilentLivenessOut(1);
                }
                return true;
            case "liveness":
                if (!StringUtils.isEmpty(token)) {
                    getSilentLivenessOut(1);
                }
                return true;
            case "faceAuth":
                // optString returns an empty string for a missing position, so the empty checks
                // below also cover arguments that were not passed.
                realName = args.optString(0);
                idCard = args.optString(1);
                phone = !StringUtils.isEmpty(args.optString(2)) ? args.optString(2) : "";
                isAuth = "1";
                if(!StringUtils.isEmpty(realName) && !StringUtils.isEmpty(idCard)){
                    getSilentLivenessOut(2);
                }else{
                    ToastUtils.showShort("无法获取到您的身份信息，请先登录");
                }
                return true;
            case "authFaceCode":
                // Any argument count other than three returns silently. The phone may be empty,
                // but the name and ID card are required, and the ID card must also pass
                // StringUtils.isIDCard.
                if(args.length() == 3){
                    String authName = args.optString(0);
                    String authIdCard = args.optString(1);
                    String authPhone = "";
                    if(!StringUtils.isEmpty(args.optString(2))){
                        authPhone = args.optString(2);
                    }
                    if(StringUtils.isEmpty(authName) || StringUtils.isEmpty(authIdCard)){
                        ToastUtils.showShort("必填参数不能为空");
                    }else{
                        if(!StringUtils.isIDCard(authIdCard)){
                            ToastUtils.showShort("身份证格式有误");
                            return true;
                        }
                        String finalAuthPhone = authPhone;
                        // The request runs on the Cordova thread pool. The phone is copied to
                        // finalAuthPhone because the lambda can only capture an effectively final
                        // variable.
                        cordova.getThreadPool().execute(() -> requestCertifyToken(authName, authIdCard, finalAuthPhone));
                    }
                }
                return true;
            case "livenessFaceAuth":
                // livenessFaceAuth and livenessPortraitAuth differ only in the tag passed to
                // getSilentLiveness; the receiver later compares that tag with CloudWalk's saved
                // faceFrom.
                if(args.length() == 3){
                    appid = args.optString(0);
                    certify_token = args.optString(1);
                    token_type = args.optString(2);
                    if(StringUtils.isEmpty(appid) || StringUtils.isEmpty(certify_token) || StringUtils.isEmpty(token_type)){
                        ToastUtils.showShort("必填参数不能为空");
                    }else{
                       getSilentLiveness("livenessFaceAuth");
                    }
                }
                return true;
            case "livenessPortraitAuth":
                if(args.length() == 3){
                    appid = args.optString(0);
                    certify_token = args.optString(1);
                    token_type = args.optString(2);
                    if(StringUtils.isEmpty(appid) || StringUtils.isEmpty(certify_token) || StringUtils.isEmpty(token_type)){
                        ToastUtils.showShort("必填参数不能为空");
                    }else{
                        getSilentLiveness("livenessPortraitAuth");
                    }
                }
                return true;
        }
        return true;
    }

    /**
     * The form body is SM2-encrypted and the response is SM2-decrypted before parsing. The
     * callback succeeds only when retcode is "000000". Any other code shows msg and fails the
     * callback with it, as do an unparseable response and a failed request; an empty response is
     * dropped without a reply.
     */
    private void requestCertifyToken(String authName,String authIdCard,String authPhone){
        NewHttpUtils.jpaasPost("jszwfw-face", "sm-userFaceAuthInit")
                .upForms(getCreateCodeContent(authName,authIdCard,authPhone))
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isEmpty(response)) {
                    String decodeStr = SmCryptoUtil.sm2Decode(response, "YOUR_SM2_PRIVATE_KEY");
                    try {
                        JSONObject jsonObject = new JSONObject(decodeStr);
                        String retcode = jsonObject.optString("retcode");
                        String msg = jsonObject.optString("msg");
                        if("000000".equals(retcode)){
                            mCallbackContext.success(decodeStr);
                        }else{
                            // The toast is posted to the UI thread, while the JavaScript reply is
                            // sent from whichever thread the callback runs on.
                            cordova.getActivity().runOnUiThread(() -> ToastUtils.showShort(msg));
                            mCallbackContext.error(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallbackContext.error(e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int errCode, final String errMsg) {
                cordova.getActivity().runOnUiThread(() -> ToastUtils.showShort(errMsg));
                mCallbackContext.error(errMsg);
            }
        });
    }

    /**
     * Builds a fastjson object with the keys name, cert_no and mobile, and SM2-encrypts it with
     * the fixed key below. An empty phone is sent as an empty string.
     */
    private String getCreateCodeContent(String authName,String authIdCard,String authPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("name", authName);
        map.put("cert_no", authIdCard);
        map.put("mobile", authPhone);
        return SmCryptoUtil.sm2Encode(JSON.toJSONString(map), "048509d310e0161cfb990e96084623b4db92258d3c3ffe1c7282e41e9e46601450c8222b12496e5abc2095bb3bb867c5e469c20d8912ae9b3fb1fb0f961af510a7");
    }

    /**
     * Request code 2 tells this path apart from getSilentLiveness, which uses 1. Both permissions
     * must already be held to continue at once. Below API 23, permissions are granted at install,
     * so the check runs directly.
     */
    private void getSilentLivenessOut(int type) {
        faceType = type;
        CordovaInterface cordovaInterface = this.cordova;
        // CAMERA权限
        if (Build.VERSION.SDK_INT >= 23) {
            // 判断是否有相机和存储权限
            if (cordovaInterface.hasPermission(Manifest.permission.CAMERA) && cordovaInterface.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                if(1 == type){
                    requestFaceAuthByToken();
                }else{
                    requestFaceAuth();
                }

            } else {
                // 没有权限,去申请相机和存储权限
                cordovaInterface.requestPermissions(this, 2, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});

            }
        } else {
            // 版本低于23不需要动态申请权限
            if(1 == type){
                requestFaceAuthByToken();
            }else{
                requestFaceAuth();
            }
        }
    }

    private void requestFaceAuthByToken() {
        // Failure is also reported through success(), with result "false" and a fixed errorMsg, so
        // JavaScript handles both outcomes in its success handler. The SDK's failure message is
        // not passed on.
        JSONObject jsonObject = new JSONObject();
        RealNameUtils.getInstance().setFaceByToken(cordova.getActivity(), token, userType, new RealCallBack() {
            @Override
            public void onSuccess(String code, String processId) {
                try {
                    jsonObject.put("result", "true");
                    jsonObject.put("code", code);
                    mCallbackContext.success(jsonObject.toString());
                    Log.d("eldero", "给应用传递的参数：" + jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                try {
                    jsonObject.put("errorMsg", "认证失败");
                    jsonObject.put("result", "false");
                    mCallbackContext.success(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestFaceAuth() {
        // Same reply shape as requestFaceAuthByToken. Here "code" is the SDK's first success
        // argument, and the second is not used.
        JSONObject jsonObject = new JSONObject();
        RealNameUtils.getInstance().setFaceData(cordova.getActivity(), realName, idCard, phone, new RealCallBack() {
            @Override
            public void onSuccess(String msg, String data) {

                try {
                    jsonObject.put("result", "true");
                    jsonObject.put("code", msg);
                    mCallbackContext.success(jsonObject.toString());
                    Log.d("eldero", "给应用传递的参数：" + jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                try {
                    jsonObject.put("errorMsg", "认证失败");
                    jsonObject.put("result", "false");
                    mCallbackContext.success(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same permission gate as getSilentLivenessOut but with request code 1, so a later
     * grant resumes with startCloudFace.
     */
    private void getSilentLiveness(String from) {
        fromMsg = from;
        CordovaInterface cordovaInterface = this.cordova;
        // CAMERA权限
        if (Build.VERSION.SDK_INT >= 23) {
            // 判断是否有相机和存储权限
            if (cordovaInterface.hasPermission(Manifest.permission.CAMERA) && cordovaInterface.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  startCloudFace();
            } else {
                // 没有权限,去申请相机和存储权限
                cordovaInterface.requestPermissions(this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});

            }
        } else {
            // 版本低于23不需要动态申请权限
            startCloudFace();
        }
    }


    /**
     * 授权验证结果
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Request code 1 resumes by starting CloudFace, code 2 (getSilentLivenessOut) by the face
        // check of the stored faceType. Any other code or a refusal shows the refusal message.
        // Only the first result, the camera permission, is checked.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCloudFace();
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (1 == faceType) {
                requestFaceAuthByToken();
            } else {
                requestFaceAuth();
            }
        } else {
            ToastUtils.showShort(R.string.refusing_authorization);
        }
    }

    /**
     * The outcome does not come back from this call; it arrives as an "action.broadcast.server"
     * broadcast to DefaultBroadcastReceiver.
     */
    private void startCloudFace() {
        CloudWalk.getInstance().startLiveNew(cordova.getActivity(), appid, certify_token, token_type,fromMsg);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes onDestroy harmless before any execute or on a second call. Clearing
        // the field lets a later execute register a new receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(cordova.getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 人脸认证状态回调
     */
    private class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless CloudWalk's saved faceFrom is one of the two liveness
            // actions. Only result 10 replies, sending the saved faceSuccessMsg. Any other value,
            // including a missing extra (which reads as 0), only shows faceErrorMsg or a default
            // message and leaves the JavaScript call unanswered.
            if("livenessFaceAuth".equals(SPUtils.init("cloudWalk").getString("faceFrom")) || "livenessPortraitAuth".equals(SPUtils.init("cloudWalk").getString("faceFrom"))){
                int result = intent.getIntExtra("result", 0);
                if (10 == result) {
                  mCallbackContext.success(SPUtils.init("cloudWalk").getString("faceSuccessMsg"));
                } else {
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }
    }
}
