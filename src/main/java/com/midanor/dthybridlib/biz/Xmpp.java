/*
 * Forwards web-page calls to the SmackManager singleton. Each method parses its JSON string
 * argument, passes the fields to SmackManager and, where it replies, wraps the outcome with
 * ResultCallBack or SuccessResult before handing it to the CallBackFunction. login answers through
 * SmackLoginCall, and disconnect answers right after returning. setSmackReceiveCall invokes its
 * callback once for every received message, while setJid, sendRemoteKey and sendRemoteText never
 * reply. The connection itself is held by SmackManager; this class keeps only the context and web
 * view it was built with.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;

import com.bravinex.module.util.SmackLoginCall;
import com.bravinex.module.util.SmackManager;
import com.bravinex.module.util.SmackReceiveCall;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Xmpp {

    protected Context mContext;
    protected BridgeWebView mBridgeWebView;

    public Xmpp(BridgeWebView webView, Context context) {
        mContext = context;
        mBridgeWebView = webView;
    }

    /**
     * A missing key is not an error: host, service, username and password default to "" and port
     * defaults to 0, and these are passed to SmackManager unchanged.
     */
    public void login(String data, final CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String host = jsonObject.optString("host", "");
            String service = jsonObject.optString("service", "");
            int port = jsonObject.optInt("port",0);

            String username = jsonObject.optString("username", "");
            String password = jsonObject.optString("password", "");

            // The success or failure reply comes only from the SmackLoginCall methods below or
            // from the catch block, never from this method's return.
            SmackManager.getInstance().login(host, service, port,username, password, new SmackLoginCall() {
                @Override
                public void loginSucceed() {
                    String callbackData = new ResultCallBack().onSuccessResult("成功");
                    function.onCallBack(callbackData);
                }

                @Override
                public void loginFail(String msg) {
                    // The msg from SmackManager is discarded, so the page always receives the
                    // fixed "失败" text whatever the cause.
                    String callbackData = new ResultCallBack().onFailResult("失败");
                    function.onCallBack(callbackData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            String callbackData = new ResultCallBack().onFailResult("失败");
            function.onCallBack(callbackData);
        }
    }

    /**
     * data is ignored. function is invoked once per message SmackManager delivers, each time with
     * {"message": msg} wrapped in a SuccessResult, so a single bridge call can yield many replies.
     */
    public void setSmackReceiveCall(String data, final CallBackFunction function) {
        SmackManager.getInstance().setSmackReceiveCall(new SmackReceiveCall() {
            @Override
            public void receive(String msg) {
                JSONObject jsonObject = new JSONObject();
                // put declares JSONException. If it does throw, the empty object is still sent as
                // a success.
                try {
                    jsonObject.put("message", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String callbackData = new SuccessResult(jsonObject).toJson();
                function.onCallBack(callbackData);
            }
        });
    }

    /**
     * An absent jid is forwarded as "". No reply is sent either way, and parse errors are only
     * logged.
     */
    public void setJid(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String jid = jsonObject.optString("jid", "");
            SmackManager.getInstance().setJid(jid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect(String data, CallBackFunction function) {
        // The success reply is sent once disconnect returns. If disconnect throws, the exception
        // leaves this method and no reply is sent.
        SmackManager.getInstance().disconnect();
        String callbackData = new ResultCallBack().onSuccessResult("退出成功");
        function.onCallBack(callbackData);
    }

    public void sendRemoteKey(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing or non-numeric key is forwarded as 0 rather than rejected.
            int key = jsonObject.optInt("key", 0);
            SmackManager.getInstance().sendRemoteKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRemoteText(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing text field is forwarded as an empty string, and nothing is reported back
            // to the page.
            String text = jsonObject.optString("text", "");
            SmackManager.getInstance().sendRemoteText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
