/*
 * Implements bridge calls from the web page for encrypt and decrypt, scanning, sharing, Alipay
 * sign-in and payment, HTTP requests, opening links and city selection. Calls that finish later
 * either register the caller's callback with HybridActivity through putCallback, or keep it in
 * mCallBackFunction. In the second case the blocking Alipay SDK work runs on a new thread that
 * posts a message to mRequestHandler on the main looper. That handler turns the SDK result into a
 * success or failure JSON string, invokes the stored callback and clears it, so only one encrypt,
 * decrypt, auth or payment call can be pending at a time; a second call replaces the first one's
 * callback. HTTP requests skip the shared field and post the result to the main thread with the
 * caller's own callback.
 */
package com.midanor.dthybridlib.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.bean.AliPayResult;
import com.midanor.dthybridlib.bean.AuthResult;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUtil {
    protected Context mContext;
    private BridgeWebView mBridgeWebView;
    /**
     * Bound to the main looper, so everything it runs reaches the page on the UI thread, whichever
     * worker thread sent the message.
     */
    private Handler mRequestHandler;

    /**
     * Values matched against the platform field in pay.
     */
    private static final String WEPAY = "2";
    private static final String ALIPAY = "1";
    /**
     * Message.what codes that select the branch in mRequestHandler.
     */
    private static final int SDK_AUTH_FLAG = 0;
    private static final int SDK_PAY_FLAG = 1;
    private static final int REQUEST_FLAG = 2;

    /**
     * Shared by encrypt, decrypt, alipayAuth and pay; set at the start of each call and nulled by
     * the handler after an Alipay result is delivered.
     */
    private CallBackFunction mCallBackFunction;

    public BaseUtil(BridgeWebView webView, Context context) {
        mBridgeWebView = webView;
        mContext = context;
        mRequestHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REQUEST_FLAG:
                        // Delivers a ready-made result string, then clears the callback so it is
                        // not answered twice.
                        mCallBackFunction.onCallBack((String) msg.obj);
                        mCallBackFunction = null;
                        break;
                    case SDK_AUTH_FLAG:
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();
                        // Success needs both status "9000" and result code "200"; for example,
                        // status "9000" with code "202" is still reported as a failure carrying
                        // "9000".
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            HashMap<String, Object> map = new HashMap<>();
                            // The page receives the auth code under the key "code".
                            map.put("code", authResult.getAuthCode());
                            mCallBackFunction.onCallBack(new SuccessResult(map).toJson());
                        } else {
                            // 其他状态值则为授权失败
                            mCallBackFunction.onCallBack(new FailResult(resultStatus).toJson());
                        }
                        // Cleared once answered; the next call must store a fresh callback before
                        // another result message arrives.
                        mCallBackFunction = null;
                        break;
                    case SDK_PAY_FLAG:
                        String result;
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus2 = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus2, "9000")) {
                            result = new ResultCallBack().onSuccessResult("成功");
                        } else {
                            // Any status string other than "9000" is passed back unchanged as the
                            // failure message.
                            result = new ResultCallBack().onFailResult(resultStatus2);
                        }
                        mCallBackFunction.onCallBack(result);
                        mCallBackFunction = null;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }

            ;
        };
    }

    public void encrypt(String data, CallBackFunction function) {
        // Stored before parsing so that both the success branch and the catch branch answer
        // through the shared field.
        mCallBackFunction = function;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // corpId, data, data.h and data.w must all be present: getString throws for a missing
            // key, which sends the call to the "失败" branch.
            String corpId = jsonObject.getString("corpId");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String h = dataObject.getString("h");
            String w = dataObject.getString("w");

            // 仅校验参数，返回固定值
            JSONObject key = new JSONObject();
            key.put("h", "1_1_29ae62f3a655aecd14b639a5aa50d3408e21c1ff668c71ea78f3d5cc340a9880");
            key.put("w", "1_1_62983a28e92e59e2d889eb6bbba872cc141dd7b495e7a076847125fe70472e1e");
            String r = new ResultCallBack().onSuccessResult(key);
            mCallBackFunction.onCallBack(r);
        } catch (Exception e) {
            e.printStackTrace();
            String r = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(r);
        }
    }

    public void decrypt(String data, CallBackFunction function) {
        mCallBackFunction = function;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Same validation as encrypt: a missing corpId, data, data.h or data.w gives the "失败"
            // failure.
            String corpId = jsonObject.getString("corpId");
            JSONObject object1 = jsonObject.getJSONObject("data");
            String h = object1.getString("h");
            String w = object1.getString("w");

            JSONObject object2 = new JSONObject();
            // The reply is the same fixed pair for every input that passes validation.
            object2.put("h", "hello");
            object2.put("w", "world");
            String r = new ResultCallBack().onSuccessResult(object2);
            mCallBackFunction.onCallBack(r);
        } catch (Exception e) {
            e.printStackTrace();
            String r = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(r);
        }
    }

    public void scan(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("type");
            // Only "qrCode" and "barCode" are accepted, and the match is case-sensitive; any other
            // value gets a parameter error, and a missing type key reaches the generic FailResult.
            if (type.equals("qrCode") || type.equals("barCode")) {
                ((HybridActivity) mContext).scan();
                ((HybridActivity) mContext).putCallback("scan", function);
            } else {
                function.onCallBack(new FailResult("参数错误").toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    public void share(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // titleStr, contentStr and shareUrlStr are required inside arg; imageStr is optional
            // and defaults to empty, meaning no image.
            JSONObject object1 = jsonObject.getJSONObject("arg");
            String title = object1.getString("titleStr");
            String content = object1.getString("contentStr");
            String image = object1.optString("imageStr", "");
            String url = object1.getString("shareUrlStr");
            // Catches only an empty string, because a missing key has already thrown in getString.
            if (TextUtils.isEmpty(url)) {
                function.onCallBack(new FailResult("分享链接不能为空").toJson());
                return;
            }
            if (!url.startsWith("http")) {
                function.onCallBack(new FailResult("分享的链接需要以http开头").toJson());
                return;
            }
            // An empty image skips the check; a non-empty one must follow the same prefix rule as
            // the link.
            if (!image.isEmpty() && !image.startsWith("http")) {
                function.onCallBack(new FailResult("分享的图片需要以http开头").toJson());
                return;
            }
            ((HybridActivity) mContext).share(title, content, image, url);
            ((HybridActivity) mContext).putCallback("share", function);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    public void alipayAuth(String data, CallBackFunction function) {
        mCallBackFunction = function;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // bizData is passed as-is to AuthTask.authV2, and the answer arrives later through the
            // SDK_AUTH_FLAG message.
            String content = jsonObject.getString("bizData");
            aliAuth(content);
        } catch (JSONException e) {
            // JSON problems, including a missing bizData, become a parameter error; any other
            // exception gets the generic failure.
            function.onCallBack(new FailResult("参数错误").toJson());
        } catch (Exception e) {
            function.onCallBack(new FailResult().toJson());
        }
    }

    public void pay(String data, CallBackFunction function) {
        mCallBackFunction = function;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String platform = jsonObject.getString("platform");
            JSONObject object = jsonObject.getJSONObject("arg");
            // "1" starts Alipay with arg.credential as the order string; inSandBox defaults to
            // false, which selects the online environment.
            if (ALIPAY.equals(platform)) {
                String content = object.getString("credential");
                alipay(content, function, object.optBoolean("inSandBox", false));
            } else if (WEPAY.equals(platform)) {
                // 微信支付暂不处理
            } else {
                // Any other platform value is rejected; a missing platform or arg throws and lands
                // in the format-error branch.
                function.onCallBack(new ResultCallBack().onFailResult("参数错误"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(new ResultCallBack().onFailResult("参数格式错误"));
        }
    }

    /**
     * authV2 returns its result map directly, so it runs on a fresh thread to keep the UI thread
     * free; the result reaches mRequestHandler as an SDK_AUTH_FLAG message.
     */
    private void aliAuth(final String content) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask((Activity) mContext);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(content, true);

                // obtainMessage targets mRequestHandler, so sendToTarget delivers the message on
                // the main looper.
                Message msg = mRequestHandler.obtainMessage(SDK_AUTH_FLAG, result);

                msg.sendToTarget();
            }
        };

        // 异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Works like aliAuth but calls payV2; the result goes back as SDK_PAY_FLAG and is answered
     * through mCallBackFunction.
     */
    private void alipay(final String orderInfo, final CallBackFunction function, final boolean inSandBox) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //切换支付宝环境
                EnvUtils.setEnv(inSandBox ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
                // Built after this call's environment is set; because every call sets it, a
                // sandbox payment never leaves the next payment in sandbox.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mRequestHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void request(String data, final CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // url, data, header and method are all required keys; a missing one throws
            // JSONException and gives "参数格式错误".
            String url = jsonObject.getString("url");
            if (TextUtils.isEmpty(url)) {
                function.onCallBack(new ResultCallBack().onFailResult("url参数格式错误"));
                return;
            }

            String postData = jsonObject.getString("data");

            String headerJson = jsonObject.getString("header");
            Type type1 = new TypeToken<Map<String, String>>() {
            }.getType();
            // Gson parses the header text as JSON into a string-to-string map for OkHttp's
            // Headers.of.
            Map<String, String> map = new Gson().fromJson(headerJson, type1);
            String method = jsonObject.getString("method");
            try {
                // Method matching is case-sensitive: empty or "GET" sends a GET and ignores data,
                // "POST" sends data as the body, and a value such as "get" is rejected.
                if (TextUtils.isEmpty(method) || method.equals("GET")) {
                    makeGetOrPostRequest(function, url, map, null);
                } else if (method.equals("POST")) {
                    makeGetOrPostRequest(function, url, map, postData);
                } else {
                    function.onCallBack(new ResultCallBack().onFailResult("method参数格式错误"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                function.onCallBack(new ResultCallBack().onFailResult("失败"));
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                function.onCallBack(new ResultCallBack().onFailResult("参数格式错误"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(new ResultCallBack().onFailResult("参数格式错误"));
        }

    }

    /**
     * get请求和post请求
     */
    private void makeGetOrPostRequest(final CallBackFunction function, String url,
                                      Map<String, String> headerMap, String postData) throws IOException {
        // A new client is created for each request; postData decides the method, with null meaning
        // GET.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(Headers.of(headerMap));
        Request request;
        if (postData != null) {
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), postData);
            request = requestBuilder.post(requestBody).build();
        } else {
            request = requestBuilder.build();
        }

        Call call = client.newCall(request);
        // enqueue returns at once and OkHttp runs the callbacks on its own threads; each callback
        // starts another thread and posts the final string to mRequestHandler, so the page's
        // callback runs on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = REQUEST_FLAG;
                        // Every network failure, such as a timeout or refused connection, becomes
                        // the same failure text, whichever method was used.
                        message.obj = new ResultCallBack().onFailResult("GET请求失败");
                        final String resultText = (String) message.obj;
                        mRequestHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                function.onCallBack(resultText);
                            }
                        });
                    }
                };
                new Thread(mRunnable).start();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String text = "";
                        // Success needs a 2xx status and a body that parses as a JSON object; for
                        // example, a 200 with [1,2] or plain text becomes "返回格式错误", and a 404
                        // becomes "失败了".
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // string() reads the whole body here, off the main thread.
                                String res = response.body().string();
                                JSONObject object = new JSONObject(res);
                                text = new ResultCallBack().onSuccessResult(object);
                            } catch (Exception e) {
                                e.printStackTrace();
                                text = new ResultCallBack().onFailResult("返回格式错误");
                            }

                        } else {
                            text = new ResultCallBack().onFailResult("失败了");
                        }
                        Message message = new Message();
                        message.what = REQUEST_FLAG;
                        message.obj = text;
                        final String resultText = text;
                        mRequestHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                function.onCallBack(resultText);
                            }
                        });
                    }
                };
                new Thread(mRunnable).start();
            }
        });
    }

    public void openLink(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string when url is missing, so a missing url and an empty
            // url both get a parameter error; no callback is sent when the link opens.
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                ((HybridActivity) mContext).openInNewWindow(url);
            } else {
                function.onCallBack(new FailResult("参数错误").toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    public void selectLocalCity(String data, CallBackFunction function) {
        // The callback is registered with HybridActivity under "selectLocalCity" before the picker
        // opens; no result is sent from this method.
        try {
            ((HybridActivity) mContext).putCallback("selectLocalCity", function);
            ((HybridActivity) mContext).selectLocalCity();
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }

    public void selectCity(String data, CallBackFunction function) {
        // Registers under "selectCity" and also passes the function straight to selectCity.
        try {
            ((HybridActivity) mContext).putCallback("selectCity", function);
            ((HybridActivity) mContext).selectCity(function);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new FailResult().toJson());
        }
    }
}
