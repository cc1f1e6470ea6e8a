/*
 * Runs a face-liveness check for the signed-in user and reports the outcome. startLiveNew checks
 * permissions, then the chain runs getFaceUserInfo, setLicence, startLiveNext, requestData and
 * requestLevel, and ends in faceAuthSuccess or faceAuthFail. Each step starts the next from its
 * network callback, so a failure without a call onward ends the flow silently. The singleton's
 * fields hold the state between the asynchronous steps: user identity, the builder, the hack
 * string and the photo. Results go to the optional listener, to the builder's result page, and to
 * keys in the "cloudWalk" SharedPreferences file.
 */
package com.eldero.android.utils;

import android.Manifest;
import com.eldero.android.utils.gm2.SmCryptoUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.LivenessFailActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;

import com.alibaba.fastjson.JSON;
import com.eldero.android.JMASRequest;
import com.eldero.android.utils.http.HttpUtils;
import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utils.request.NewHttpUtils;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.SPUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.TextUtils;
import com.eldero.android.utilslibrary.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudWalk {

    /**
     * Filled from the "sqm" field of the licence response in setLicence and read by startLiveNext
     * for the builder. This is separate from the licence parameter passed down the chain, which
     * ends up as token_type.
     */
    public static String licence = "";
    /**
     * Never reassigned here, so it is always true. It is passed to isServerLive, negated for
     * isFrontHack, and picks setFaceLiveResult over setFaceResult on failure.
     */
    private boolean serverHackFlag = true;
    /**
     * Created in startLiveNext. faceAuthFail, faceAuthSuccess and uploadParameters dereference it,
     * so they may run only after the liveness screen has been started.
     */
    private Builder bulider;
    private Activity mActivity;
    /**
     * Encoded frames and actions built in onLivenessSuccess and sent as the "hack" field by
     * getBizContent.
     */
    private String hack;
    private JsRealFaceListener faceListener;
    /**
     * Base64 JPEG of the captured photo. It is sent as card_photo, returned to the listener on
     * success, and added as "image" for the livenessPortraitAuth source.
     */
    private String picData="";
    /**
     * When true, the builder gets an "algo_log" folder under the app's external pictures directory
     * for log images; otherwise it gets an empty path.
     */
    public boolean saveLogFlag=false;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    /**
     * Caller tag. It is saved as faceFrom and compared with "livenessFaceAuth",
     * "livenessPortraitAuth" and "wiiauth" to choose what is stored or uploaded on success.
     */
    private String fromMsg="";
    /**
     * Set by getFaceUserInfo before the liveness screen opens. authlevel is only filled for user
     * type "1", and requestLevel only reads it in that case.
     */
    private String idCard,realName,phone,userType,authlevel;
    private String publicFilePath;

    /**
     * Holder idiom: the instance is created when Helper is first loaded, which happens on the
     * first getInstance call, and the JVM's class initialization makes this thread-safe.
     */
    private static class Helper {
        @SuppressLint("StaticFieldLeak")
        private static final CloudWalk instance = new CloudWalk();
    }

    public static CloudWalk getInstance() {
        return Helper.instance;
    }

    private CloudWalk() {}

    /**
     * Uses "native" as the source tag, which matches none of the special fromMsg cases, so success
     * just returns picData to the listener.
     */
    public void startLiveNew(Activity activity, String appid, String token, String licence, JsRealFaceListener faceListener) {
        startLiveNew(activity, appid, token, licence, "native", faceListener);
    }

    /**
     * Without a listener, results reach the caller only through the builder's result and the
     * stored preferences.
     */
    public void startLiveNew(Activity activity, String appid, String token, String licence, String fromMsg) {
        startLiveNew(activity, appid, token, licence, fromMsg, null);
    }

    /**
     * Stores the listener, tag and activity for the later asynchronous steps, then starts the
     * chain only once storage and camera permissions are held.
     */
    public void startLiveNew(Activity activity, String appid, String token, String licence, String fromMsg, JsRealFaceListener faceListener) {
        this.faceListener = faceListener;
        this.fromMsg = fromMsg;
        mActivity=activity;
        // Stays null unless a permission is missing, so null means "all granted" in the check
        // below.
        List<String> needPermissions = null;
        if (Build.VERSION.SDK_INT >= 23) {
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (needPermissions == null) {
                    needPermissions = new ArrayList<>();
                }
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (needPermissions == null) {
                    needPermissions = new ArrayList<>();
                }
                needPermissions.add(Manifest.permission.CAMERA);
            }
            // When permissions are missing, this method only requests them with request code 0 and
            // does not continue the flow itself.
            if (needPermissions == null) {
                getFaceUserInfo(appid, token, licence);
            } else {
                String[] permissionArr = new String[needPermissions.size()];
                needPermissions.toArray(permissionArr);
                mActivity.requestPermissions(permissionArr, 0);
            }
        } else {
            getFaceUserInfo(appid, token, licence);
        }
    }

    /**
     * 根据token获取用户信息
     */
    private void getFaceUserInfo(String appid, String token, String licence) {
        // The user type comes from the "user_info" preferences with default 1, and is turned into
        // a string, so a missing value becomes "1". Types other than "1" and "2" send no request
        // and end the flow.
        userType = SPUtils.init("user_info").getInt("type", 1)+"";
        String time = getTime();
        // The request signature is the MD5 of appmark, app word and the 14-digit time from
        // getTime. The same time is sent as a form field, presumably so the server can recompute
        // the signature.
        String sign=EncryptUtils.encryptMD5ToString(Constant.NEW_APPMARK+Constant.NEW_APPWORD+time);
        Map<String,String> map=new HashMap<>();
        map.put("token", token);
        String params = com.alibaba.fastjson.JSON.toJSONString(map);
        if (userType.equals("1")){
            HttpUtils.post(Constant.USER_URL)
                    .upForms("appmark", Constant.NEW_APPMARK)
                    .upForms("time", time)
                    .upForms("sign", sign)
                    .upForms("servicename", "findUserByToken")
                    .upForms("params", params)
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject result = new JSONObject(json);
                                // Only retcode "000000" counts as success. The "data" field is
                                // then decrypted with the app word and parsed as JSON.
                                if (result.optString("retcode", "").equals("000000")) {
                                    String str = CryptoUtils.decrypt(Constant.NEW_APPWORD, result.optString("data",""));
                                    JSONObject data = new JSONObject(str);
                                    realName = data.optString("name", "");
                                    idCard = data.optString("cardid", "");
                                    phone = data.optString("mobile", "");
                                    authlevel = data.optString("authlevel", "");
                                    // The chain continues to the licence step only when name, card
                                    // number and mobile are all present. Parse or decryption
                                    // errors are only printed, with no toast.
                                    if (StringUtils.isEmpty(realName)||StringUtils.isEmpty(idCard)||StringUtils.isEmpty(phone)){
                                        ToastUtils.showShort("用户信息获取失败");
                                    }else {
                                        setLicence(appid, token, licence);
                                    }
                                }else {
                                    ToastUtils.showShort("用户信息获取失败");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String strMsg) {
                            ToastUtils.showShort("用户信息获取失败");
                        }
                    });
        }else if (userType.equals("2")){
            HttpUtils.post(Constant.USER_URL)
                    .upForms("appmark", Constant.NEW_APPMARK)
                    .upForms("time", time)
                    .upForms("sign", sign)
                    .upForms("servicename", "findCorUserByToken")
                    .upForms("params", params)
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject result = new JSONObject(json);
                                if (result.optString("retcode", "").equals("000000")) {
                                    String str = CryptoUtils.decrypt(Constant.NEW_APPWORD, result.optString("data",""));
                                    JSONObject data = new JSONObject(str);
                                    realName = data.optString("name", "");
                                    idCard = data.optString("corusercardid", "");
                                    phone = data.optString("mobile", "");
                                    if (StringUtils.isEmpty(realName)||StringUtils.isEmpty(idCard)||StringUtils.isEmpty(phone)){
                                        ToastUtils.showShort("用户信息获取失败");
                                    }else {
                                        setLicence(appid, token, licence);
                                    }
                                }else {
                                    ToastUtils.showShort("用户信息获取失败");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String strMsg) {
                            ToastUtils.showShort("用户信息获取失败");
                        }
                    });
        }
    }

    /**
     * 获取人脸licence
     */
    private void setLicence(String appid, String token, String licence) {
        // The licence request sends an empty parameter map; createSigh handles signing.
        Map<String,String> params = new HashMap<>();
        JMASRequest.createSigh("khdzyjk", "hqsqmjk", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // The chain goes on only for code "200" with non-null data and a non-empty
                    // "sqm". Any other response, and onFail, end the flow without feedback.
                    if (result.optString("code").equals("200")) {
                        if (!result.isNull("data")){
                            String jsonStr = result.optString("data");
                            CloudWalk.licence = new JSONObject(jsonStr).optString("sqm");
                            if (!StringUtils.isEmpty(CloudWalk.licence)){
                                // The preference is written only when the licence changed, so an
                                // unchanged licence costs no write.
                                if (!CloudWalk.licence.equals(SPUtils.init().getString("licenceCache"))){
                                    SPUtils.init().putString("licenceCache",CloudWalk.licence);
                                }
                                startLiveNext(appid, token, licence);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Configures and launches the liveness activity. Its callbacks turn the captured frames into
     * the hack string and the photo into picData before requestData.
     */
    private void startLiveNext(final String appid,final String token,final String licence) {
        // The four numbers are action codes passed to setLives as given.
        List<Integer> detectType = new ArrayList<Integer>(2);
        // 活体检测动作类型
        detectType.add(1005);
        detectType.add(1000);
        detectType.add(1001);
        detectType.add(1004);

        bulider = new Builder();
        bulider.setLicence(CloudWalk.licence)
                .setFrontDetectCallback(new FrontDetectCallback() {

                    @Override
                    public void onLivenessCancel() {
                    }

                    @Override
                    public void onLivenessSuccess(List<byte[]> data,List<String> action, byte[] msg) {
                        // The frames and action names are paired by index, so both lists must be
                        // non-empty and of equal size; otherwise the failure result is shown and
                        // nothing is sent.
                        if (data == null || data.isEmpty()||action==null||action.isEmpty()||data.size()!=action.size()) {
                            if (serverHackFlag) {
                                bulider.setFaceLiveResult(mActivity, 9, 9);
                            } else {
                                bulider.setFaceResult(mActivity, 6, 0.0, "", "");
                            }
                            return;
                        }
                        // Pairs are joined as Base64(frame),action and separated by "_". For
                        // example, two frames give "F0,1000_F1,1001", with no trailing separator.
                        StringBuilder hackBuilder = new StringBuilder();
                        for(int i=0;i<data.size();i++){
                            hackBuilder.append(Base64Util.encode(data.get(i)));
                            hackBuilder.append(",").append(action.get(i));
                            if (i!=data.size()-1){
                                hackBuilder.append("_");
                            }
                        }
                        hack = hackBuilder.toString();
                        // The full photo bytes are decoded, shrunk by compressImage and then
                        // Base64-encoded for the request.
                        Bitmap source = BitmapFactory.decodeByteArray(msg, 0, msg.length);
                        Bitmap bit= compressImage(source);
                        picData=bitmapToBase64(bit);
                        requestData(picData,appid,token,licence);
                    }

                    @Override
                    public void onLivenessFail(int errorCode) {
                        // Error 30000 adds a toast before the failure result, which is shown for
                        // every error code.
                        if (errorCode==30000){
                            Toast.makeText(mActivity, "此设备可能为Root设备或模拟器设备", Toast.LENGTH_SHORT).show();
                        }
                        if (serverHackFlag) {
                            bulider.setFaceLiveResult(mActivity, 9, 9);
                        } else {
                            bulider.setFaceResult(mActivity, 9, 0.0, "", "");
                        }
                    }

                })
                .isServerLive(serverHackFlag) //true表示要服务器hack
                .isFrontHack(!serverHackFlag)
                .isResultPage(false) //true表示要结果页
                .setPublicFilePath(publicFilePath)
                .setLives(detectType, 2, true, false, Builder.liveLevel) //hack次数 && 难度设置
                .setLiveTime(15) //设置静默活体的时间 单位：秒
                .setLogImagePath(saveLogFlag?(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()+File.separator+"algo_log"):"")  //需要打开日志请保存此路径
                .startActivity(mActivity, LiveStartActivity.class);
        // Only bestCode -8 is handled here, by opening the library's failure activity; all other
        // results are ignored.
        bulider.setResultCallBack((isFullScreen, success, msg, score, bestCode, fullImg, headImg, extras) -> {
            if (bestCode == -8) {
                Intent intent = new Intent(mActivity, LivenessFailActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Posts the SM2-encrypted request body. The response is itself SM2-encrypted and must be
     * decoded with the private key before its retcode can be read.
     */
    private void requestData(String picData,String appid,String token,String licence){
        NewHttpUtils.jpaasPost("jszwfw-face","sm-userFaceAuth")
                .upForms(getBizContent(picData,appid,token,licence))
                .execute(new RequestCallBack<String>() {

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        // The source tag is saved on both outcomes so later readers of
                        // faceErrorMsg or faceSuccessMsg can tell which flow wrote it.
                        SPUtils.init("cloudWalk").putString("faceFrom",fromMsg);
                        faceAuthFail(strMsg);
                    }



                    @Override
                    public void onSuccess(String data) {
                        SPUtils.init("cloudWalk").putString("faceFrom",fromMsg);
                        if (StringUtils.isEmpty(data)){
                            faceAuthFail("核验失败");
                        }else {
                            try {
                                String sm2Str = SmCryptoUtil.sm2Decode(data, "YOUR_SM2_PRIVATE_KEY");
                                JSONObject json = new JSONObject(sm2Str);
                                // On retcode "000000", isRealSuccess is set. The decrypted
                                // response is kept only for the two liveness sources named below,
                                // and the portrait source also stores the photo. Other sources
                                // store nothing before requestLevel.
                                if ("000000".equals(json.optString("retcode"))) {
                                    SPUtils.init().putBoolean("isRealSuccess", true);
                                    if ("livenessFaceAuth".equals(fromMsg)){
                                        SPUtils.init("cloudWalk").putString("faceSuccessMsg",sm2Str);
                                    }else if ("livenessPortraitAuth".equals(fromMsg)){
                                        json.put("image",picData);
                                        SPUtils.init("cloudWalk").putString("faceSuccessMsg",json.toString());
                                    }
                                    requestLevel(token);
                                }else {
                                    String message = json.optString("msg");
                                    faceAuthFail(message);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                // The exception message may be null, and it is passed on as the
                                // failure message as is.
                                faceAuthFail(e.getMessage());
                            }
                        }

                    }
                });
    }

    /**
     * Reports failure three ways: the listener, the "faceErrorMsg" preference, and the builder's
     * failure result (9, 9), the same pair the other failure paths here use.
     */
    private void faceAuthFail(String message){
        if (faceListener!=null){
            faceListener.realFaceResult(message,false,"");
        }
        SPUtils.init("cloudWalk").putString("faceErrorMsg",message);
        bulider.setFaceLiveResult( mActivity, 9, 9);
    }

    /**
     * The "wiiauth" source does not finish here. It uploads a random code first, and that code
     * replaces picData in the success callback.
     */
    private void faceAuthSuccess(){
        if (fromMsg.equals("wiiauth")) {
            uploadParameters(getRandomString());
        } else {
            if (faceListener!=null){
                faceListener.realFaceResult("认证成功",true,picData);
            }
            bulider.setFaceLiveResult( mActivity, 10, 10);
        }
    }


    /**
     * Builds the JSON body from the user token, licence parameter, photo, hack string, app id and
     * local IP. device_number, description and jags_client_ip are sent empty. The whole body is
     * then SM2-encrypted with the fixed public key.
     */
    private String getBizContent(String picData,String appid,String token,String licence){
        String rsa="04832473275ebbde1d227e136d45623213973359e2143a4924c46a4ecddd53844d956a24e8b37009004f4127cf349ef52e2283490623dd9bf500a7d7664dee9f2f";
        Map<String,String> params=new HashMap<>();
        params.put("certify_token",token);
        params.put("token_type",licence);
        params.put("card_photo",picData);
        params.put("hack",hack);
        params.put("app_id",appid);
        params.put("client_ip", TextUtils.getLocalIPAddress(mActivity));
        params.put("device_number","");
        params.put("description","");
        params.put("jags_client_ip","");
        String bizContent = com.alibaba.fastjson.JSON.toJSONString(params);
        String sm2Str = SmCryptoUtil.sm2Encode(bizContent,rsa);
        return sm2Str;
    }

    /**
     * 人脸识别成功后，按认证等级提升实名认证
     */
    private void requestLevel(String token) {
        // Only a type "1" user at authlevel "3" triggers the realNameAuth call that raises the
        // level to "4". Every other case goes straight to faceAuthSuccess.
        if (userType.equals("1")){
            if (authlevel.equals("4")){
                faceAuthSuccess();
            }else if (authlevel.equals("5")){
                faceAuthSuccess();
            }else if (!StringUtils.isEmpty(authlevel)&&authlevel.equals("3")) {
                // Uses the same 14-digit time and MD5 signature scheme as getFaceUserInfo, but the
                // params here are encrypted with the app word before sending.
                String nowTime=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                String nowSign=EncryptUtils.encryptMD5ToString(Constant.NEW_APPMARK+Constant.NEW_APPWORD+nowTime);
                Map<String,String> map=new HashMap<>();
                map.put("token", token);
                map.put("name", realName);
                map.put("paperstype", "1");
                map.put("papersnumber", idCard);
                map.put("level", "4");
                String newParams = null;
                try {
                    newParams = CryptoUtils.encrypt(Constant.NEW_APPWORD,JSON.toJSONString(map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpUtils.post(Constant.USER_URL_Auth)
                        .upForms("appmark", Constant.NEW_APPMARK)
                        .upForms("time", nowTime)
                        .upForms("sign", nowSign)
                        .upForms("servicename", "realNameAuth")
                        .upForms("params", newParams)
                        .execute(new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String json) {
                                // Both callbacks continue to faceAuthSuccess, so the result of the
                                // level upgrade never changes the face result.
                                faceAuthSuccess();
                            }

                            @Override
                            public void onFail(int errorNo, String strMsg) {
                                faceAuthSuccess();
                            }
                        });

            }else {
                faceAuthSuccess();
            }
        }else {
            faceAuthSuccess();
        }
    }

    /**
     * Picks 12 letters uniformly from the 52 ASCII letters. nextInt(52) gives indexes 0 to 51,
     * which exactly covers the alphabet string.
     */
    private static String getRandomString() {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 12; i++) {
            int number = random.nextInt(52);
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    /**
     * 上传验证码
     */
    private void uploadParameters(final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("randomnum",code);
        // Registers the random code with the server. Only response code "0" stores it as
        // "faceCode" and reports success; an empty body, parse error, other code or network
        // failure all report failure.
        JMASRequest.createSigh("khdzyjk", "setverification", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                if (!StringUtils.isEmpty(json)){
                    try {
                        JSONObject result = new JSONObject(json);
                        if (result.optString("code").equals("0")){
                            SPUtils.init("cloudWalk").putString("faceCode",code);
                            if (faceListener!=null){
                                faceListener.realFaceResult("认证成功",true,code);
                            }
                            bulider.setFaceLiveResult( mActivity, 10, 10);
                        }else {
                            if (faceListener!=null){
                                faceListener.realFaceResult("认证失败",false,"");
                            }
                            bulider.setFaceLiveResult( mActivity, 9, 9);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (faceListener!=null){
                            faceListener.realFaceResult("认证失败",false,"");
                        }
                        bulider.setFaceLiveResult( mActivity, 9, 9);
                    }
                }else {
                    if (faceListener!=null){
                        faceListener.realFaceResult("认证失败",false,"");
                    }
                    bulider.setFaceLiveResult( mActivity, 9, 9);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                if (faceListener!=null){
                    faceListener.realFaceResult("认证失败",false,"");
                }
                bulider.setFaceLiveResult( mActivity, 9, 9);
            }
        });
    }






    /**
     * 将Bitmap转换成Base64字符串
     */
    private String bitmapToBase64(Bitmap bit) {
        // Returns null for a null bitmap or a write error. Android's Base64.DEFAULT inserts line
        // breaks in the output.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bit != null) {
                baos = new ByteArrayOutputStream();
                // Re-encodes at quality 100, so the string may be larger than the JPEG that
                // compressImage settled on.
                bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the second flush and close in
            // finally are harmless.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Re-encodes the image with lower JPEG quality until it fits, then decodes the smallest result
     * back into a bitmap for bitmapToBase64.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // The size is counted in whole kilobytes by integer division, so up to 16383 bytes passes
        // as 15. Quality drops in steps of 10, from 90 down to 0 at most. For example, 40 KB at
        // 100, then 25 KB at 90, then 14 KB at 80 stops the loop.
        while ( (baos.toByteArray().length / 1024)>15 && options >= 0) { // 循环判断如果压缩后图片是否大于15kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The stored value is always 10 below the last quality used. In the example it is 70; it
        // is 90 if no re-encoding happened, and -10 after quality 0.
        com.eldero.android.utilslibrary.SPUtils.init().putInt("image_options",options);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    @SuppressLint("SimpleDateFormat")
    private String getTime(){
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }

}
